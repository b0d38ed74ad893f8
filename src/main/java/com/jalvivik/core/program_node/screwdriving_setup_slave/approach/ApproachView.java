/*
 * Shows the approach node's panel, which holds only its translated title because the node has no
 * settings to edit.
 */
package com.jalvivik.core.program_node.screwdriving_setup_slave.approach;

import com.jalvivik.ui.layout.UR_MigLayout;
import com.jalvivik.util.i18n.TextResource;
import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

import static com.jalvivik.core.program_node.screwdriving_setup_slave.approach.ApproachText.APPROACH;

public class ApproachView implements SwingProgramNodeView<ApproachContribution>
{
    private final @NotNull String approachText;

    ApproachView(TextResource tr)
    {
        approachText = tr.load(APPROACH);
    }

    @Override
    public void buildUI(JPanel panel, ContributionProvider<ApproachContribution> provider)
    {
        panel.setLayout(UR_MigLayout.equalColumns(12, 10, "[]"));

        // span 12 lets the label run across all twelve columns of the layout.
        panel.add(new JLabel(approachText), "span 12");
    }
}
