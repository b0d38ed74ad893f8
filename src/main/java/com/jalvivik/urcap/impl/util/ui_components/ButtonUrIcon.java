/*
 * Base for the icon buttons: a white background, a blue line border and a bold very-large font
 * from SwingV5Style. Subclasses such as ButtonUrPlus then set only their icon.
 */
package com.jalvivik.urcap.impl.util.ui_components;

import com.jalvivik.urcap.impl.util.swing.SwingAbstractStyle;
import com.jalvivik.urcap.impl.util.swing.SwingV5Style;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JButton;

public class ButtonUrIcon extends JButton {
    public ButtonUrIcon() {
        super();
        // A new style object is made per button; only its font name, sizes and border thickness
        // are read here.
        SwingAbstractStyle style = new SwingV5Style();
        this.setBackground(SwingAbstractStyle.URColor.UR_WHITE);
        this.setBorder(BorderFactory.createLineBorder(SwingAbstractStyle.URColor.UR_BLUE, style.getButtonBorderThickness()));
        this.setFont(new Font(style.getDefaultFontName(), style.getUrFontStyleBold(), style.getURFontSizeVeryLarge()));
    }

}
