/*
 * Swing view for the safe approach node that shows a fixed localized description above the program
 * node logo. It has no inputs and does not read the contribution provider. The text is loaded once
 * in the constructor, and every buildUI call reuses it.
 */
package com.jalvivik.core.program_node.safe_approach;

import com.jalvivik.ui.component.ImagePanel;
import com.jalvivik.ui.image.SpinIcon;
import com.jalvivik.ui.layout.UR_MigLayout;
import com.jalvivik.util.api.ExtendedViewAPIProvider;
import com.jalvivik.util.i18n.TextResource;
import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

public class SafeApproachView implements SwingProgramNodeView<SafeApproachContribution> {

  @NotNull private final String safeApproachText;

  SafeApproachView(ExtendedViewAPIProvider apiProvider) {
    TextResource textResource = apiProvider.getTextResource();
    safeApproachText = textResource.load(SafeApproachText.SAFE_APPROACH_TEXT);
  }

  @Override
  public void buildUI(JPanel panel, ContributionProvider<SafeApproachContribution> provider) {

    ImagePanel logo = new ImagePanel(SpinIcon.LOGO_PROGRAM_NODE.load());

    // The row spec "[]push[]" puts a growing gap between the two rows, so the label sits at the
    // top and the logo is pushed to the bottom.
    panel.setLayout(UR_MigLayout.singleColumn(10, "[]push[]"));
    panel.add(
        new JLabel(safeApproachText),
        "cell 0 0, span 12");
    panel.add(logo, "cell 0 1, span 4, left");
  }

}
