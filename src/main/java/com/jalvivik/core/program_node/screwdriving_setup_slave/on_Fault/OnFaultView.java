/*
 * Shows the localized on-fault title as one label across a 12-column layout. The text is loaded
 * once when the view is built. The contribution provider is not read, so the panel never changes
 * with node state.
 */
package com.jalvivik.core.program_node.screwdriving_setup_slave.on_Fault;

import com.jalvivik.ui.layout.UR_MigLayout;
import com.jalvivik.util.i18n.TextResource;
import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

/***
 * The View for the On_Fault node
 * @see OnFaultContribution
 */
public class OnFaultView implements SwingProgramNodeView<OnFaultContribution> {
  @NotNull
  private final String onFaultText;

  OnFaultView(final TextResource textResource) {
    this.onFaultText = textResource.load(OnFaultText.ON_FAULT);
  }

  @Override
  public void buildUI(
      @NotNull final JPanel panel,
      @NotNull final ContributionProvider<OnFaultContribution> provider
  ) {
    panel.setLayout(UR_MigLayout.equalColumns(12, 10, "[]"));

    // Spanning all 12 columns lets the label use the full panel width.
    panel.add(new JLabel(onFaultText), "span 12");
  }
}
