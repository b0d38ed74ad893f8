/*
 * Check box that is not opaque, so its parent's background shows through. Every constructor
 * reaches the three-argument one, with text and icon null and the box unselected unless they are
 * given.
 */
package com.jalvivik.ui.component;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBox;

public class CheckBox extends JCheckBox {

    // ----------------------------- constructors

    public CheckBox() {
        this(null, null, false);
    }

    public CheckBox(Icon icon) {
        this(null, icon, false);
    }

    public CheckBox(Icon icon, boolean isSelected) {
        this(null, icon, isSelected);
    }

    public CheckBox(String text) {
        this(text, null, false);
    }

    public CheckBox(Action action) {
        this();
        // setAction then takes the text and other properties from the action.
        setAction(action);
    }

    public CheckBox(String text, boolean isSelected) {
        this(text, null, isSelected);
    }

    public CheckBox(String text, Icon icon) {
        this(text, icon, false);
    }

    public CheckBox(String text, Icon icon, boolean isSelected) {
        super(text, icon, isSelected);
        setOpaque(false);
    }

}
