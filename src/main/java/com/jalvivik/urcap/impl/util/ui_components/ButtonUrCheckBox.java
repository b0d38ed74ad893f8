/*
 * Gives a Swing check box a white background and an IconUR image for each mix of selected and
 * enabled state. Swing then picks the image on its own as either flag changes.
 */
package com.jalvivik.urcap.impl.util.ui_components;

import com.jalvivik.urcap.impl.util.IconUR;
import com.jalvivik.urcap.impl.util.swing.SwingAbstractStyle;

import javax.swing.JCheckBox;

public class ButtonUrCheckBox extends JCheckBox {
    public ButtonUrCheckBox(){
        super();
        this.setBackground(SwingAbstractStyle.URColor.UR_WHITE);
        // The four setters cover every combination of selected and disabled, so no state falls
        // back to the look-and-feel box.
        this.setIcon(IconUR.UR_G5_CHECK_BOX_DESELECTED_ENABLED_ICON.get());
        this.setSelectedIcon(IconUR.UR_G5_CHECK_BOX_SELECTED_ENABLED_ICON.get());
        this.setDisabledIcon(IconUR.UR_G5_CHECK_BOX_DESELECTED_DISABLED_ICON.get());
        this.setDisabledSelectedIcon(IconUR.UR_G5_CHECK_BOX_SELECTED_DISABLED_ICON.get());
    }
}
