/*
 * Builds the not-OK node's panel: a caption loaded once from ScrewdrivingSetupText.ON_FAULT_TEXT,
 * shown above the program-node logo in the same grid as the other result views.
 */
package com.jalvivik.core.program_node.screwdriving_setup.on_not_OK;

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

public class OnNotOkView implements SwingProgramNodeView<OnNotOkContribution> {
    @NotNull private final String onFaultText;

    OnNotOkView(TextResource textResource) {
        this.onFaultText = textResource.load(ScrewdrivingSetupText.ON_FAULT_TEXT);
    }

    @Override
    public void buildUI(JPanel panel, ContributionProvider<OnNotOkContribution> provider) {
        final ImagePanel logo = new ImagePanel(SpinIcon.LOGO_PROGRAM_NODE.load());

        panel.setLayout(UR_MigLayout.equalColumns(12, 10, "[]push[]"));

        // The caption spans all 12 columns of row 0, and the logo takes the first four columns of
        // row 1, aligned left.
        panel.add(new JLabel(onFaultText), "cell 0 0, span 12");
        panel.add(logo,                    "cell 0 1, span 4, left");
    }
}
