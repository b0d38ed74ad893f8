/*
 * Static panel that shows one localized drive-screw text. The text is loaded once at construction,
 * and buildUI never uses the contribution provider.
 */
package com.jalvivik.core.program_node.screwdriving_setup.drive_screw;

import com.jalvivik.core.program_node.screwdriving_setup.ScrewdrivingSetupText;
import com.jalvivik.ui.layout.UR_MigLayout;
import com.jalvivik.util.i18n.TextResource;
import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

public class DriveScrewView implements SwingProgramNodeView<DriveScrewContribution> {

    @NotNull
    private final String driveScrewText;

    DriveScrewView(TextResource textResource) {
        // Loaded once per view instance and reused by every buildUI call.
        this.driveScrewText = textResource.load(ScrewdrivingSetupText.DRIVE_SCREW_TEXT);
    }

    @Override
    public void buildUI(JPanel jPanel, ContributionProvider<DriveScrewContribution> contributionProvider) {
        jPanel.setLayout(UR_MigLayout.equalColumns(12, 10, "[]"));
        // Spans 12 columns, matching the 12 passed to the layout, so the label fills the row.
        jPanel.add(new JLabel(this.driveScrewText), "span 12");
    }
}
