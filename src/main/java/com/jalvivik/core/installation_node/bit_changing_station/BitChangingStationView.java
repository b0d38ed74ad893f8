/*
 * Swing view for the bit changing station node. Each of its three sub-views supplies a left panel
 * and a right panel. All left panels share one grid cell and all right panels share another.
 * setActivePanel toggles visibility so only one pair shows at a time. The panels are created once
 * in the constructor and laid out and wired to the contribution in buildUI. The contribution then
 * reaches each sub-view through the package-private getters.
 */
package com.jalvivik.core.installation_node.bit_changing_station;

import com.jalvivik.ui.component.ImagePanel;
import com.jalvivik.ui.image.SpinIcon;
import com.jalvivik.ui.layout.UR_MigLayout;
import com.jalvivik.util.api.ExtendedViewAPIProvider;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeView;

import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

public class BitChangingStationView implements SwingInstallationNodeView<BitChangingStationContribution> {
    private final @NotNull StationDetailsView detailsView;
    private final @NotNull EditStationView editStationView;
    private final @NotNull VerifyStationPositionView verifyPositionView;

    private final @NotNull JPanel leftDetailsPanel;
    private final @NotNull JPanel rightDetailsPanel;
    private final @NotNull JPanel leftEditStationPanel;
    private final @NotNull JPanel rightEditStationPanel;
    private final @NotNull JPanel leftVerifyPositionPanel;
    private final @NotNull JPanel rightVerifyPositionPanel;

    public BitChangingStationView(
            final @NotNull ExtendedViewAPIProvider apiProvider
    ) {
        // Sub-views and their panels are created here, once, so buildUI and setActivePanel work on
        // the same JPanel instances.
        this.detailsView = new StationDetailsView(apiProvider);
        this.editStationView = new EditStationView(apiProvider);
        this.verifyPositionView = new VerifyStationPositionView(apiProvider);

        this.leftDetailsPanel = detailsView.createLeftPanel();
        this.rightDetailsPanel = detailsView.createRightPanel();

        this.leftEditStationPanel = editStationView.createLeftPanel();
        this.rightEditStationPanel = editStationView.createRightPanel();

        this.leftVerifyPositionPanel = verifyPositionView.createLeftPanel();
        this.rightVerifyPositionPanel = verifyPositionView.createRightPanel();
    }

    @Override
    public void buildUI(
            final @NotNull JPanel panel,
            final @NotNull BitChangingStationContribution contribution
    ) {
        // Left panels take columns 0 to 5 across both rows; on the right, row 0 holds the logo and
        // the growing row 1 holds the active right panel.
        panel.setLayout(UR_MigLayout.equalColumns(12, 20, "[][grow]"));

        // The three left panels are stacked in the same cell; MigLayout's "hidemode 3" gives
        // hidden components no size, so only the visible panel takes up the space.
        panel.add(leftDetailsPanel, "cell 0 0, span 6 2, grow, hidemode 3");
        panel.add(leftEditStationPanel, "cell 0 0, span 6 2, grow, hidemode 3");
        panel.add(leftVerifyPositionPanel, "cell 0 0, span 6 2, grow, hidemode 3");

        ImagePanel spinLogo = new ImagePanel(SpinIcon.LOGO_INSTALLATION_NODE.load());
        panel.add(spinLogo, "cell 6 0, span 6, right");

        panel.add(rightDetailsPanel, "cell 6 1, span 6, grow, hidemode 3");
        panel.add(rightEditStationPanel, "cell 6 1, span 6, grow, hidemode 3");
        panel.add(rightVerifyPositionPanel, "cell 6 1, span 6, grow, hidemode 3");

        // Listeners are attached here because the contribution is first available in buildUI.
        detailsView.registerListeners(contribution);
        editStationView.registerListeners(contribution);
        verifyPositionView.registerListeners(contribution);
    }


    // panel references

    @NotNull StationDetailsView getDetailsView() {
        return detailsView;
    }

    @NotNull EditStationView getEditView() {
        return editStationView;
    }

    @NotNull VerifyStationPositionView getVerifyPositionView() {
        return verifyPositionView;
    }


    // utility

    void setActivePanel(@NotNull Panel activePanel) {
        // Each panel is shown only when the argument matches its own enum value, so exactly one
        // left/right pair is visible.
        leftDetailsPanel.setVisible(activePanel == Panel.DETAILS);
        rightDetailsPanel.setVisible(activePanel == Panel.DETAILS);
        leftEditStationPanel.setVisible(activePanel == Panel.EDIT_STATION);
        rightEditStationPanel.setVisible(activePanel == Panel.EDIT_STATION);
        leftVerifyPositionPanel.setVisible(activePanel == Panel.VERIFY_POSITION);
        rightVerifyPositionPanel.setVisible(activePanel == Panel.VERIFY_POSITION);
    }


    // inner classes

    enum Panel {
        DETAILS,
        EDIT_STATION,
        VERIFY_POSITION
    }

}
