/*
 * Opaque label with a gray background and a bold very-large font. setOpaque(true) is needed
 * because a JLabel is transparent by default and would not paint the gray.
 */
package com.jalvivik.urcap.impl.util.ui_components;

import com.jalvivik.urcap.impl.util.swing.SwingAbstractStyle;
import com.jalvivik.urcap.impl.util.swing.SwingV5Style;

import java.awt.Font;

import javax.swing.JLabel;

public class LabelCardHeader extends JLabel {
    public LabelCardHeader() {
        super("D text");
        this.setOpaque(true);
        this.setBackground(SwingAbstractStyle.URColor.UR_GRAY4);
        SwingAbstractStyle style = new SwingV5Style();
        this.setFont(new Font(style.getDefaultFontName(), style.getUrFontStyleBold(), style.getURFontSizeVeryLarge()));
    }
}
