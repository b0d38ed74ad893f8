/*
 * Takes the ButtonUrIcon styling and adds only the minus icon.
 */
package com.jalvivik.urcap.impl.util.ui_components;

import com.jalvivik.urcap.impl.util.IconUR;

public class ButtonUrMinus extends ButtonUrIcon{

    public ButtonUrMinus() {
        super();
        this.setIcon(IconUR.UR_MINUS_ICON.get());
    }
}
