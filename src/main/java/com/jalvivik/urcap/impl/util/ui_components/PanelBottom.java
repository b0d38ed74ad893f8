/*
 * Single 110-pixel row of 47-pixel columns. The SpinLogoProgramNode logo spans the first four, and
 * a PanelSoftSafety spans the rest; getPanelSoftSafety hands it out so callers can set its texts
 * and listeners.
 */
package com.jalvivik.urcap.impl.util.ui_components;

import net.miginfocom.swing.MigLayout;

public class PanelBottom extends PanelUr{

    PanelSoftSafety panelSoftSafety = new PanelSoftSafety();

    public PanelBottom() {
        super(new MigLayout("insets 0 0 0 0",
                "[47]10[47]10[47]10[47]10[47]10[47]10[47]10[47]10[47]10[47]10[47]10[47]",
                "[110]"));
        this.add(new SpinLogoProgramNode(), "span 4");
        this.add(panelSoftSafety, "span");
    }

    public PanelSoftSafety getPanelSoftSafety() {
        return panelSoftSafety;
    }
}
