/*
 * Text button with ButtonUrSmall's border thickness and bold font, but filled blue with black
 * text. Because the border is the same blue as the fill, the edge and the face read as one block.
 */
package com.jalvivik.urcap.impl.util.ui_components;

import com.jalvivik.urcap.impl.util.swing.SwingAbstractStyle;
import com.jalvivik.urcap.impl.util.swing.SwingV5Style;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JButton;

public class ButtonUrSmallCta extends JButton {

    public ButtonUrSmallCta() {
        super("D text");
        SwingAbstractStyle style = new SwingV5Style();
        this.setBackground(SwingAbstractStyle.URColor.UR_BLUE);
        this.setBorder(BorderFactory.createLineBorder(SwingAbstractStyle.URColor.UR_BLUE, style.getButtonBorderThickness()));
        this.setFont(new Font(style.getDefaultFontName(), style.getUrFontStyleBold(), style.getURFontSizeVeryLarge()));
        this.setForeground(SwingAbstractStyle.URColor.UR_BLACK);
    }

}
