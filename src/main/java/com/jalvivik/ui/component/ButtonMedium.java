/*
 * Medium button: every constructor reaches the text-and-icon one, which pins the height at 50
 * pixels through setHeight, and the Action form assigns the action after that.
 */
package com.jalvivik.ui.component;

import javax.swing.Action;
import javax.swing.Icon;

public class ButtonMedium extends AbstractButton {

    // ------------------- constructors

    public ButtonMedium() {
        this(null, null);
    }

    public ButtonMedium(Icon icon) {
        this(null, icon);
    }

    public ButtonMedium(String text) {
        this(text, null);
    }

    public ButtonMedium(Action action) {
        this();
        setAction(action);
    }

    public ButtonMedium(String text, Icon icon) {
        super(text, icon);
        setHeight(50);
    }

}
