/*
 * Text button with the same white background, blue border and bold very-large font as
 * ButtonUrIcon, built around text rather than an icon.
 */
package com.jalvivik.urcap.impl.util.ui_components;

import com.jalvivik.urcap.impl.util.swing.SwingAbstractStyle;
import com.jalvivik.urcap.impl.util.swing.SwingV5Style;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JButton;

public class ButtonUrSmall extends JButton {

    /**
     * Field initialisers run after super(...) but before the constructor body, so style is ready
     * when the body reads it.
     */
    SwingAbstractStyle style = new SwingV5Style();

    public ButtonUrSmall() {
        super("D text");
        this.setBackground(SwingAbstractStyle.URColor.UR_WHITE);
        this.setBorder(BorderFactory.createLineBorder(SwingAbstractStyle.URColor.UR_BLUE, style.getButtonBorderThickness()));
        this.setFont(new Font(style.getDefaultFontName(), style.getUrFontStyleBold(), style.getURFontSizeVeryLarge()));
    }

}
