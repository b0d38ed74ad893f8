/*
 * Lets the user check a taught feeder position with two robot moves, first above the screw and
 * then onto it. resetWithPoses must run before either move button is pressed, because the move
 * handlers assert that the stored poses are set. It also disables the second button until the
 * first move completes. Completing the move to the screw, or pressing cancel, calls the
 * contribution's onExitVerifyPosition.
 */
package com.jalvivik.core.installation_node.screw_feeder;

import com.jalvivik.ui.callback.OnMovementCompleteCallback;
import com.jalvivik.ui.component.ButtonMedium;
import com.jalvivik.ui.image.UR_Icon;
import com.jalvivik.ui.layout.UR_MigLayout;
import com.jalvivik.util.api.ExtendedViewAPIProvider;
import com.jalvivik.util.i18n.TextResource;
import com.ur.urcap.api.domain.userinteraction.robot.movement.RobotMovement;
import com.ur.urcap.api.domain.value.Pose;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class VerifyFeederPositionView {

    @NotNull
    private final JButton moveAboveScrewButton;
    @NotNull
    private final JButton moveToScrewButton;
    @NotNull
    private final JButton cancelButton;

    /**
     * Both poses stay null until resetWithPoses supplies them, and they are replaced on every
     * reset.
     */
    @Nullable
    private Pose aboveScrewPose = null;
    @Nullable
    private Pose atScrewPose = null;

    VerifyFeederPositionView(@NotNull final ExtendedViewAPIProvider apiProvider) {
        final TextResource textResource = apiProvider.getTextResource();
        final ImageIcon moveIcon = UR_Icon.MOVE.load();
        final ImageIcon cancelIcon = UR_Icon.CANCEL.load();

        moveAboveScrewButton = new ButtonMedium(textResource.load(ScrewFeederText.MOVE_ABOVE_SCREW), moveIcon);
        moveToScrewButton = new ButtonMedium(textResource.load(ScrewFeederText.MOVE_TO_SCREW), moveIcon);
        cancelButton = new ButtonMedium(textResource.load(ScrewFeederText.CANCEL), cancelIcon);
    }

    @NotNull
    JPanel createPanel() {
        // The rows are pushed apart so the two move buttons sit together with a 10-pixel gap and
        // the cancel button sits lower. Each move button spans four of the six columns, and cancel
        // spans the middle two.
        final JPanel panel = new JPanel(UR_MigLayout.equalColumns(6, 20, "push[]10[]push[]push"));

        panel.add(moveAboveScrewButton, "cell 1 0, span 4, grow");
        panel.add(moveToScrewButton, "cell 1 1, span 4, grow");
        panel.add(cancelButton, "cell 2 2, span 2, grow");

        return panel;
    }

    void registerListeners(@NotNull final ScrewFeederContribution contribution) {
        moveAboveScrewButton.addActionListener(event -> moveAboveScrew(contribution));
        moveToScrewButton.addActionListener(event -> moveToScrew(contribution));
        cancelButton.addActionListener(event -> contribution.onExitVerifyPosition());
    }

    void resetWithPoses(@NotNull final Pose aboveScrewPose, @NotNull final Pose atScrewPose) {
        this.aboveScrewPose = aboveScrewPose;
        this.atScrewPose = atScrewPose;

        // Disabling the button on every reset means each new verification must complete the
        // above-screw move again before the user can approach the screw.
        moveToScrewButton.setEnabled(false);
    }

    private void moveAboveScrew(@NotNull final ScrewFeederContribution contribution) {
        assert aboveScrewPose != null;

        final RobotMovement robotMovement = contribution.getUserInteraction().getRobotMovement();
        // The completion callback enables the move-to-screw button, which enforces the order of
        // the two steps.
        robotMovement.requestUserToMoveRobot(aboveScrewPose, new OnMovementCompleteCallback(() -> moveToScrewButton.setEnabled(true)));
    }

    private void moveToScrew(@NotNull final ScrewFeederContribution contribution) {
        assert atScrewPose != null;

        final RobotMovement robotMovement = contribution.getUserInteraction().getRobotMovement();
        // Reaching the screw ends verification through the same contribution call as the cancel
        // button.
        robotMovement.requestUserToMoveRobot(atScrewPose, new OnMovementCompleteCallback(contribution::onExitVerifyPosition));
    }

}
