/*
 * Label with a plain very-large font; PanelSoftSafety uses it for its enable, force and unit
 * texts.
 */
package com.jalvivik.urcap.impl.util.ui_components;

import com.jalvivik.urcap.impl.util.swing.SwingAbstractStyle;
import com.jalvivik.urcap.impl.util.swing.SwingV5Style;

import java.awt.Font;

import javax.swing.JLabel;

public class LabelUrSmall extends JLabel {

    /**
     * Set before the constructor body runs, so the font line can read it.
     */
    SwingAbstractStyle style = new SwingV5Style();

    public LabelUrSmall() {
        super("D-text");
        this.setFont(new Font(style.getDefaultFontName(), style.getUrFontStylePlain(), style.getURFontSizeVeryLarge()));
    }
}
