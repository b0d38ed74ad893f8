/*
 * Takes the ButtonUrIcon styling and adds only the edit icon.
 */
package com.jalvivik.urcap.impl.util.ui_components;

import com.jalvivik.urcap.impl.util.IconUR;

public class ButtonUrEdit extends ButtonUrIcon{

    public ButtonUrEdit(){
        super();
        this.setIcon(IconUR.UR_EDIT_ICON.get());
    }

}
