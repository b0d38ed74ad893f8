/*
 * Builds the on-OK node's panel: a caption from ScrewdrivingSetupText.ON_SUCCESS_TEXT above the
 * program-node logo, in the same grid as the on-fault and not-OK views.
 */
package com.jalvivik.core.program_node.screwdriving_setup.on_OK;

import com.jalvivik.core.program_node.screwdriving_setup.ScrewdrivingSetupText;
import com.jalvivik.ui.component.ImagePanel;
import com.jalvivik.ui.image.SpinIcon;
import com.jalvivik.ui.layout.UR_MigLayout;
import com.jalvivik.util.i18n.TextResource;
import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

public class OnOkView implements SwingProgramNodeView<OnOkContribution> {
    @NotNull private final String onSuccessText;

    OnOkView(TextResource textResource) {
        // The caption is loaded once when the view is created and reused each time buildUI runs.
        this.onSuccessText = textResource.load(ScrewdrivingSetupText.ON_SUCCESS_TEXT);
    }

    @Override
    public void buildUI(@NotNull final JPanel panel, @NotNull final ContributionProvider<OnOkContribution> provider) {
        final ImagePanel logo = new ImagePanel(SpinIcon.LOGO_PROGRAM_NODE.load());

        panel.setLayout(UR_MigLayout.equalColumns(12, 10, "[]push[]"));

        // The caption spans all 12 columns of row 0, and the logo takes the first four columns of
        // row 1, aligned left.
        panel.add(new JLabel(onSuccessText), "cell 0 0, span 12");
        panel.add(logo,                      "cell 0 1, span 4, left");
    }
}
