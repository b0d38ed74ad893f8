/*
 * Large button: every constructor reaches the text-and-icon one, which pins the height at 85
 * pixels through setHeight, and the Action form assigns the action after that.
 */
package com.jalvivik.ui.component;

import javax.swing.Action;
import javax.swing.Icon;

public class ButtonLarge extends AbstractButton {

    // ----------------------------- constructors

    public ButtonLarge() {
        this(null, null);
    }

    public ButtonLarge(Icon icon) {
        this(null, icon);
    }

    public ButtonLarge(String text) {
        this(text, null);
    }

    public ButtonLarge(Action action) {
        this();
        setAction(action);
    }

    public ButtonLarge(String text, Icon icon) {
        super(text, icon);
        setHeight(85);
    }

}
