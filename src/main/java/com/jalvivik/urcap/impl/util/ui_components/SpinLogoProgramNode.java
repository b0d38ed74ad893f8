/*
 * Text-free label showing the IconSR.SR_LOGO_200_50 image; PanelBottom places it across four
 * columns.
 */
package com.jalvivik.urcap.impl.util.ui_components;

import com.jalvivik.urcap.impl.util.IconSR;

import javax.swing.JLabel;

public class SpinLogoProgramNode extends JLabel {
    public SpinLogoProgramNode() {
        super();
        this.setIcon(IconSR.SR_LOGO_200_50.get());
    }
}
