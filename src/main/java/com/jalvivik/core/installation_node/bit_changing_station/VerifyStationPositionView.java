/*
 * Drives the manual check of a station's point B. The left panel offers move above B, move to B
 * and cancel, and the right panel shows a point B image. resetWithPoses loads the two target poses
 * and disables move to B, so the user must first reach the pose above B. Completing that movement
 * enables move to B, and completing the move to B, or pressing cancel, calls onExitVerifyPosition
 * on the contribution.
 */
package com.jalvivik.core.installation_node.bit_changing_station;

import com.jalvivik.ui.callback.OnMovementCompleteCallback;
import com.jalvivik.ui.component.ButtonMedium;
import com.jalvivik.ui.component.ImagePanel;
import com.jalvivik.ui.image.UR_Icon;
import com.jalvivik.util.api.ExtendedViewAPIProvider;
import com.ur.urcap.api.domain.value.Pose;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static com.jalvivik.core.installation_node.bit_changing_station.BitChangingStationText.CANCEL;
import static com.jalvivik.core.installation_node.bit_changing_station.BitChangingStationText.MOVE_ABOVE_B;
import static com.jalvivik.core.installation_node.bit_changing_station.BitChangingStationText.MOVE_TO_B;
import static com.jalvivik.ui.image.SpinImage.BIT_CHANGING_STATION_POINT_B;
import static com.jalvivik.ui.layout.UR_MigLayout.equalColumns;
import static com.jalvivik.ui.layout.UR_MigLayout.singleColumn;

class VerifyStationPositionView {
    private final @NotNull JButton moveAboveBButton;
    private final @NotNull JButton moveToBButton;
    private final @NotNull JButton cancelButton;

    /**
     * Both poses stay null until resetWithPoses runs, and the move handlers require them set, so
     * resetWithPoses must come before any click.
     */
    private @Nullable Pose aboveBPose = null;
    private @Nullable Pose atBPose = null;

    VerifyStationPositionView(@NotNull ExtendedViewAPIProvider apiProvider) {
        var textResource = apiProvider.getTextResource();
        var moveIcon = UR_Icon.MOVE.load();
        var cancelIcon = UR_Icon.CANCEL.load();

        moveAboveBButton = new ButtonMedium(textResource.load(MOVE_ABOVE_B), moveIcon);
        moveToBButton = new ButtonMedium(textResource.load(MOVE_TO_B), moveIcon);
        cancelButton = new ButtonMedium(textResource.load(CANCEL), cancelIcon);
    }

    @NotNull JPanel createLeftPanel() {
        var panel = new JPanel(equalColumns(6, 20, "push[]10[]push[]push"));
        panel.add(moveAboveBButton, "cell 1 0, span 4, grow");
        panel.add(moveToBButton, "cell 1 1, span 4, grow");
        // Cancel spans only the middle columns 2 and 3, so it is narrower than the two move
        // buttons above it.
        panel.add(cancelButton, "cell 2 2, span 2, grow");
        return panel;
    }

    @NotNull JPanel createRightPanel() {
        var panel = new JPanel(singleColumn(20, "[grow]"));
        var imageSize = new Dimension(500, -1);
        var imagePanel = new ImagePanel(BIT_CHANGING_STATION_POINT_B.load(imageSize));
        panel.add(imagePanel, "right");
        return panel;
    }

    void registerListeners(@NotNull BitChangingStationContribution contribution) {
        moveAboveBButton.addActionListener(ign -> moveAboveB(contribution));
        moveToBButton.addActionListener(ign -> moveToB(contribution));
        cancelButton.addActionListener(ign -> contribution.onExitVerifyPosition());
    }

    void resetWithPoses(@NotNull Pose aboveBPose, @NotNull Pose atBPose) {
        this.aboveBPose = aboveBPose;
        this.atBPose = atBPose;
        // Disabling again on every reset restarts the two-step order each time the view is reused
        // for another station.
        moveToBButton.setEnabled(false);
    }

    private void moveAboveB(@NotNull BitChangingStationContribution contribution) {
        assert aboveBPose != null;
        var robotMovement = contribution.getUserInteraction().getRobotMovement();
        // Move to B is enabled only in the completion callback, so the approach above B has
        // finished before the final move is offered.
        robotMovement.requestUserToMoveRobot(aboveBPose, new OnMovementCompleteCallback(() -> moveToBButton.setEnabled(true)));
    }

    private void moveToB(@NotNull BitChangingStationContribution contribution) {
        assert atBPose != null;
        var robotMovement = contribution.getUserInteraction().getRobotMovement();
        // The view is left only after the robot reaches B, not when the movement is requested.
        robotMovement.requestUserToMoveRobot(atBPose, new OnMovementCompleteCallback(contribution::onExitVerifyPosition));
    }
}
