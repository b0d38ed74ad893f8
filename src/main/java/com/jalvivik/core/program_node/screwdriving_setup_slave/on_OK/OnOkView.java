/*
 * Swing view for the on-OK node that shows one localized label and has no inputs, so it never
 * calls back into the contribution.
 */
package com.jalvivik.core.program_node.screwdriving_setup_slave.on_OK;

import com.jalvivik.core.program_node.screwdriving_setup_slave.ScrewdrivingSetupText;
import com.jalvivik.ui.layout.UR_MigLayout;
import com.jalvivik.util.i18n.TextResource;
import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

public class OnOkView implements SwingProgramNodeView<OnOkContribution> {

    @NotNull
    private final String onSuccessText;

    /**
     * The label text is loaded once here, so it stays in the language of the resource passed at
     * creation.
     */
    OnOkView(TextResource textResource) {
        this.onSuccessText = textResource.load(ScrewdrivingSetupText.ON_SUCCESS_TEXT);
    }

    @Override
    public void buildUI(@NotNull JPanel panel, @NotNull ContributionProvider<OnOkContribution> provider) {
        // Twelve equal columns and one row; the label spans all twelve.
        panel.setLayout(UR_MigLayout.equalColumns(12, 10, "[]"));

        panel.add(new JLabel(onSuccessText), "span 12");
    }

}
