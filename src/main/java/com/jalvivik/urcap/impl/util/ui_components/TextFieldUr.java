/*
 * Right-aligned text field with a thin black border and a plain very-large font. setValidation
 * marks its state by background color: white when valid, light yellow otherwise.
 */
package com.jalvivik.urcap.impl.util.ui_components;

import com.jalvivik.urcap.impl.util.swing.SwingAbstractStyle;
import com.jalvivik.urcap.impl.util.swing.SwingV5Style;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class TextFieldUr extends JTextField {

    /**
     * Set before the constructor body runs, so the font and border lines can read it.
     */
    SwingAbstractStyle style = new SwingV5Style();

    public TextFieldUr() {
        super("d-text");
        this.setFont(new Font(style.getDefaultFontName(), style.getUrFontStylePlain(), style.getURFontSizeVeryLarge()));
        this.setBorder(BorderFactory.createLineBorder(SwingAbstractStyle.URColor.UR_BLACK, style.getUrBorderThin()));
        this.setHorizontalAlignment(SwingConstants.RIGHT);
    }

    /**
     * Only the color changes; the text stays as it is, and callers decide what counts as valid.
     */
    public void setValidation(boolean validation){
        this.setBackground(validation ? SwingAbstractStyle.URColor.UR_WHITE :SwingAbstractStyle.URColor.UR_LIGHT_YELLOW);
    }

}
