/*
 * Builds the load-screw screen on a MigLayout grid. A feeder combo box sits above the message
 * panel on the left, the screw drawing sits on the right, and a bottom panel is docked under the
 * grid. Callers reach the combo, bottom panel and message panel through the getters, while the
 * drawing stays internal to the constructor.
 */
package com.jalvivik.urcap.impl.program_nodes.load_screw.load_screw_ui_components;

import com.jalvivik.urcap.impl.installation_node.feeder.Feeder;
import com.jalvivik.urcap.impl.util.ui_components.ComboBoxUR;
import com.jalvivik.urcap.impl.util.ui_components.PanelBottom;
import com.jalvivik.urcap.impl.util.ui_components.PanelUr;

import net.miginfocom.swing.MigLayout;

@SuppressWarnings("FieldCanBeLocal")
public class LoadScrewMainPanel extends PanelUr {

    // UI components.
    private final ComboBoxUR<Feeder> combo;
    private final PanelBottom panelBottom = new PanelBottom();
    private final LoadScrewMessagePanel messagePanel = new LoadScrewMessagePanel();

    /**
     * The grid has twelve 47-pixel columns with 10-pixel gaps, 12*47 + 11*10 = 674 px wide. The
     * combo and the message panel each fill columns 0 to 5.
     */
    public LoadScrewMainPanel() {

        // Use MigLayout as layout manager.
        super(new MigLayout(
                "insets 0 0 0 0",
                "[47]10[47]10[47]10[47]10[47]10[47]10[47]10[47]10[47]10[47]10[47]10[47]",
                "[35][grow]push[grow]"
        ));


        combo = new ComboBoxUR<>();

        // Add UI components.
        LoadScrewDrawing drawing = new LoadScrewDrawing();

        add(panelBottom, "dock south");
        add(combo, "span 6, grow");
        // skip leaves column 6 empty as a gap, and span 5 2 stretches the drawing over columns 7
        // to 11 across both the combo row and the message row.
        add(drawing, "skip, span 5 2, grow, wrap");
        add(messagePanel, "span 6, grow, wrap");
    }

    // -----------------------------------------------------------------------------------
    // Getters.
    // -----------------------------------------------------------------------------------

    public ComboBoxUR<Feeder> getCombo() {
        return combo;
    }

    public PanelBottom getPanelBottom() {
        return panelBottom;
    }

    public LoadScrewMessagePanel getMessagePanel() {
        return messagePanel;
    }
}
