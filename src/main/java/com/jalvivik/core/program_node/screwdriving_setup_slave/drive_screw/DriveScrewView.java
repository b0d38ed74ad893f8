/*
 * Shows one fixed line of drive-screw text spread across a 12-column layout. The text is loaded
 * once when the view is built. The contribution provider is never read, so the panel does not
 * change with node state.
 */
package com.jalvivik.core.program_node.screwdriving_setup_slave.drive_screw;

import com.jalvivik.core.program_node.screwdriving_setup_slave.ScrewdrivingSetupText;
import com.jalvivik.ui.layout.UR_MigLayout;
import com.jalvivik.util.i18n.TextResource;
import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

/***
 * @see DriveScrewContribution
 */

public class DriveScrewView implements SwingProgramNodeView<DriveScrewContribution> {
  @NotNull
  private final String driveScrewText;

  DriveScrewView(final TextResource textResource) {
    this.driveScrewText = textResource.load(ScrewdrivingSetupText.DRIVE_SCREW_TEXT);
  }

  @Override
  public void buildUI(final JPanel panel, final ContributionProvider<DriveScrewContribution> provider) {
    panel.setLayout(UR_MigLayout.equalColumns(12, 10, "[]"));

    // Spanning all 12 columns lets the label use the full panel width.
    panel.add(new JLabel(driveScrewText), "span 12");
  }
}
