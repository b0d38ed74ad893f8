/*
 * Shows one fixed explanatory label for the on-success node. Its text is loaded once in the
 * constructor from the screwdriving setup texts, not from OnSuccessText, and buildUI places it on
 * the panel.
 */
package com.jalvivik.core.program_node.screwdriving_setup.on_success;

import com.jalvivik.core.program_node.screwdriving_setup.ScrewdrivingSetupText;
import com.jalvivik.ui.layout.UR_MigLayout;
import com.jalvivik.util.i18n.TextResource;
import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

public class OnSuccessView implements SwingProgramNodeView<OnSuccessContribution>
{
    @NotNull private final String onSuccessText;


    OnSuccessView(TextResource textResource)
    {
        this.onSuccessText = textResource.load(ScrewdrivingSetupText.ON_SUCCESS_TEXT);
    }


    @Override
    public void buildUI(@NotNull JPanel panel, @NotNull ContributionProvider<OnSuccessContribution> provider)
    {
        panel.setLayout(UR_MigLayout.equalColumns(12, 10, "[]"));
        // The layout has 12 equal columns and the label spans all 12, so it takes the full row.
        panel.add(new JLabel(onSuccessText), "span 12");
    }

}
