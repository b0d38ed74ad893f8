/*
 * Hosts the three alternative sub-views of the screw feeder installation node: feeder details,
 * edit feeder and verify position. The constructor creates each sub-view and its panel once.
 * buildUI stacks all three panels in the same grid area, adds the logo and feeder image, and wires
 * each sub-view's listeners to the contribution. setActivePanel then shows exactly one panel at a
 * time. The package-private getters let the contribution reach each sub-view to load data into it
 * before switching panels.
 */
package com.jalvivik.core.installation_node.screw_feeder;

import com.jalvivik.ui.component.ImagePanel;
import com.jalvivik.ui.image.SpinIcon;
import com.jalvivik.ui.image.SpinImage;
import com.jalvivik.ui.layout.UR_MigLayout;
import com.jalvivik.util.api.ExtendedViewAPIProvider;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeView;

import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

public class ScrewFeederView implements SwingInstallationNodeView<ScrewFeederContribution> {

    @NotNull
    private final FeederDetailsView detailsView;
    @NotNull
    private final EditFeederView editFeederView;
    @NotNull
    private final VerifyFeederPositionView verifyPositionView;

    @NotNull
    private final JPanel detailsPanel;
    @NotNull
    private final JPanel editFeederPanel;
    @NotNull
    private final JPanel verifyPositionPanel;

    public ScrewFeederView(@NotNull final ExtendedViewAPIProvider apiProvider) {
        detailsView = new FeederDetailsView(apiProvider);
        editFeederView = new EditFeederView(apiProvider);
        verifyPositionView = new VerifyFeederPositionView(apiProvider);

        detailsPanel = detailsView.createPanel();
        editFeederPanel = editFeederView.createPanel();
        verifyPositionPanel = verifyPositionView.createPanel();
    }

    @Override
    public void buildUI(@NotNull final JPanel panel, @NotNull final ScrewFeederContribution contribution) {
        // The row constraint "[][grow]" gives a natural-height first row and a growing second row.
        // The stacked panels span both rows across columns 0–5, and the image sits in the growing
        // row on the right.
        panel.setLayout(UR_MigLayout.equalColumns(12, 20, "[][grow]"));

        final ImagePanel image = new ImagePanel(SpinImage.SCREW_FEEDER.load());

        // All three panels start at cell 0 0. With hidemode 3, invisible components take no part
        // in the layout, so whichever panel setActivePanel leaves visible gets the whole area.
        panel.add(detailsPanel, "cell 0 0, span 6 2, grow, hidemode 3");
        panel.add(editFeederPanel, "cell 0 0, span 6 2, grow, hidemode 3");
        panel.add(verifyPositionPanel, "cell 0 0, span 6 2, grow, hidemode 3");

        // The logo goes in the first row at the right edge, and the feeder image is bottom-aligned
        // in the second row over columns 6–11.
        panel.add(new ImagePanel(SpinIcon.LOGO_INSTALLATION_NODE.load()), "cell 9 0, span 3, right");
        panel.add(image, "cell 6 1, span 6, bottom, center");

        // Each listener captures the contribution passed here. The components are created only
        // once, so every call to buildUI adds another set of listeners to the same buttons.
        detailsView.registerListeners(contribution);
        editFeederView.registerListeners(contribution);
        verifyPositionView.registerListeners(contribution);
    }

    @NotNull
    FeederDetailsView getDetailsView() {
        return detailsView;
    }

    @NotNull
    EditFeederView getEditView() {
        return editFeederView;
    }

    @NotNull
    VerifyFeederPositionView getVerifyPositionView() {
        return verifyPositionView;
    }

    /**
     * Each flag compares against the requested value, so exactly one panel is visible. For
     * example, VERIFY_POSITION hides the details and edit panels and shows only the verify panel.
     */
    void setActivePanel(@NotNull final ScrewFeederView.Panel activePanel) {
        detailsPanel.setVisible(activePanel == Panel.DETAILS);
        editFeederPanel.setVisible(activePanel == Panel.EDIT_FEEDER);
        verifyPositionPanel.setVisible(activePanel == Panel.VERIFY_POSITION);
    }

    enum Panel {
        DETAILS,
        EDIT_FEEDER,
        VERIFY_POSITION
    }
}
