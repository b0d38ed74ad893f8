/*
 * A label that shows the PICK_SCREW icon from IconSR, set once in the constructor.
 */
package com.jalvivik.urcap.impl.program_nodes.load_screw.load_screw_ui_components;

import com.jalvivik.urcap.impl.util.IconSR;

import javax.swing.JLabel;

public class LoadScrewDrawing extends JLabel {

    public LoadScrewDrawing() {
        setIcon(IconSR.PICK_SCREW.get());
    }
}
