/*
 * Text-free label showing the IconSR.SR_LOGO_SCALED image.
 */
package com.jalvivik.urcap.impl.util.ui_components;

import com.jalvivik.urcap.impl.util.IconSR;

import javax.swing.JLabel;

public class SpinLogoInstallationNode extends JLabel {
    public SpinLogoInstallationNode() {
        super();
        this.setIcon(IconSR.SR_LOGO_SCALED.get());
    }
}
