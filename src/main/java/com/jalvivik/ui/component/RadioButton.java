/*
 * Radio button that is not opaque, so its parent's background shows through. Every constructor
 * reaches the three-argument one, with text and icon null and the button unselected unless they
 * are given.
 */
package com.jalvivik.ui.component;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JRadioButton;

public class RadioButton extends JRadioButton {

    // ----------------------------- constructors

    public RadioButton() {
        this(null, null, false);
    }

    public RadioButton(Icon icon) {
        this(null, icon, false);
    }

    public RadioButton(Action action) {
        this();
        // setAction then takes the text and other properties from the action.
        setAction(action);
    }

    public RadioButton(Icon icon, boolean isSelected) {
        this(null, icon, isSelected);
    }

    public RadioButton(String text) {
        this(text, null, false);
    }

    public RadioButton(String text, boolean isSelected) {
        this(text, null, isSelected);
    }

    public RadioButton(String text, Icon icon) {
        this(text, icon, false);
    }

    public RadioButton(String text, Icon icon, boolean isSelected) {
        super(text, icon, isSelected);
        setOpaque(false);
    }

}
