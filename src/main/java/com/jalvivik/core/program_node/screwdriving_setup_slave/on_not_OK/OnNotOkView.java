/*
 * Swing view for the on-not-OK node, with a localized label and a programErrorBlocks check box.
 * The contribution pushes the stored value in through setProgramErrorBlocks when the node opens.
 * The check box's action listener pushes user changes back through the ContributionProvider to the
 * contribution and on to the data model.
 */
package com.jalvivik.core.program_node.screwdriving_setup_slave.on_not_OK;

import com.jalvivik.core.program_node.screwdriving_setup_slave.ScrewdrivingSetupText;
import com.jalvivik.ui.component.CheckBox;
import com.jalvivik.ui.layout.UR_MigLayout;
import com.jalvivik.util.i18n.TextResource;
import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

public class OnNotOkView implements SwingProgramNodeView<OnNotOkContribution> {

    @NotNull
    private final String onFaultText;
    @NotNull
    private final CheckBox programErrorBlocks;

    OnNotOkView(TextResource textResource) {
        this.onFaultText = textResource.load(ScrewdrivingSetupText.ON_FAULT_TEXT);
        // The check-box caption is a fixed string, unlike the label, which comes from the text
        // resource.
        programErrorBlocks = new CheckBox("Program error blocks");
    }

    @Override
    public void buildUI(JPanel panel, ContributionProvider<OnNotOkContribution> provider) {
        panel.setLayout(UR_MigLayout.equalColumns(12, 10, "[][]"));

        panel.add(new JLabel(onFaultText), "span 12");
        panel.add(programErrorBlocks, "span 12");

        // The listener looks up the contribution through provider.get() when it fires, so it
        // writes to whichever node is currently open.
        registerListeners(provider);
    }

    void registerListeners(@NotNull ContributionProvider<OnNotOkContribution> provider) {
        programErrorBlocks.addActionListener(event -> readProgramErrorBlocks(provider));
    }

    private void readProgramErrorBlocks(ContributionProvider<OnNotOkContribution> provider) {
        provider.get().setProgramErrorBlocks(programErrorBlocks.isSelected());
    }

    /**
     * Used by the contribution's openView to show the stored value in the check box.
     */
    void setProgramErrorBlocks(boolean value) {
        programErrorBlocks.setSelected(value);
    }
}
