/*
 * Swing view for the approach node that shows a localized description above the program node logo.
 * It takes a TextResource directly rather than a view API provider, loads the text once, and does
 * not use the contribution provider.
 */
package com.jalvivik.core.program_node.screwdriving_setup.approach;

import com.jalvivik.ui.component.ImagePanel;
import com.jalvivik.ui.image.SpinIcon;
import com.jalvivik.ui.layout.UR_MigLayout;
import com.jalvivik.util.i18n.TextResource;
import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

public class ApproachView implements SwingProgramNodeView<ApproachContribution> {

  @NotNull private final String approachText;

  ApproachView(TextResource textResource) {
    approachText = textResource.load(ApproachText.APPROACH_TEXT);
  }

  @Override
  public void buildUI(JPanel panel, ContributionProvider<ApproachContribution> provider) {

    ImagePanel logo = new ImagePanel(SpinIcon.LOGO_PROGRAM_NODE.load());

    // The row spec "[]push[]" puts a growing gap between the rows, so the label stays at the top
    // and the logo is pushed to the bottom.
    panel.setLayout(UR_MigLayout.equalColumns(12, 10, "[]push[]"));
    panel.add(
        new JLabel(approachText),
        "cell 0 0, span 12");
    panel.add(logo, "cell 0 1, span 4, left");
  }

}
