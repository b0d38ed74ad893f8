/*
 * Label pairing the small warning icon with bold text at the main-heading font size.
 * PanelSoftSafety shows it only while safety is switched off.
 */
package com.jalvivik.urcap.impl.util.ui_components;

import com.jalvivik.urcap.impl.util.IconUR;
import com.jalvivik.urcap.impl.util.swing.SwingAbstractStyle;
import com.jalvivik.urcap.impl.util.swing.SwingV5Style;

import java.awt.Font;

import javax.swing.JLabel;

public class LabelLargeWarning extends JLabel {

    /**
     * Set before the constructor body runs, so the font line can read it.
     */
    SwingAbstractStyle style = new SwingV5Style();

    public LabelLargeWarning() {
        super("D-text");
        this.setIcon(IconUR.UR_WARNING_ICON_SMALL_ICON.get());
        this.setFont(new Font(style.getDefaultFontName(), style.getUrFontStyleBold(), style.getURFontSizeMainHeading()));
    }
}
