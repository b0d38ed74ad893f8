/*
 * Transparent label with a bold very-large font from SwingV5Style; it matches LabelCardHeader's
 * font without its gray background.
 */
package com.jalvivik.urcap.impl.util.ui_components;

import com.jalvivik.urcap.impl.util.swing.SwingAbstractStyle;
import com.jalvivik.urcap.impl.util.swing.SwingV5Style;

import java.awt.Font;

import javax.swing.JLabel;

public class LabelUrMainHeading extends JLabel {

    public LabelUrMainHeading() {
        super("D text");
        SwingAbstractStyle style = new SwingV5Style();
        this.setFont(new Font(style.getDefaultFontName(), style.getUrFontStyleBold(), style.getURFontSizeVeryLarge()));
    }

}
