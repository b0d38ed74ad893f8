/*
 * Small button: every constructor reaches the text-and-icon one, which pins the height at 40
 * pixels through setHeight, and the Action form assigns the action after that.
 */
package com.jalvivik.ui.component;

import javax.swing.Action;
import javax.swing.Icon;

public class ButtonSmall extends AbstractButton {

    // ----------------------------- constructors

    public ButtonSmall() {
        this(null, null);
    }

    public ButtonSmall(Icon icon) {
        this(null, icon);
    }

    public ButtonSmall(String text) {
        this(text, null);
    }

    public ButtonSmall(Action action) {
        this();
        setAction(action);
    }

    public ButtonSmall(String text, Icon icon) {
        super(text, icon);
        setHeight(40);
    }

}
