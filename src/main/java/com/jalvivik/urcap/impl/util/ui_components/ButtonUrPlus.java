/*
 * Takes the ButtonUrIcon styling and adds only the plus icon.
 */
package com.jalvivik.urcap.impl.util.ui_components;

import com.jalvivik.urcap.impl.util.IconUR;

public class ButtonUrPlus extends ButtonUrIcon{

    public ButtonUrPlus() {
        super();
        this.setIcon(IconUR.UR_PLUS_ICON.get());
    }
}
