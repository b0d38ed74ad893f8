/*
 * Takes the ButtonUrIcon styling and adds only the delete icon.
 */
package com.jalvivik.urcap.impl.util.ui_components;

import com.jalvivik.urcap.impl.util.IconUR;

public class ButtonUrDelete extends ButtonUrIcon{

    public ButtonUrDelete(){
        super();
        this.setIcon(IconUR.UR_DELETE_ICON.get());
    }

}
