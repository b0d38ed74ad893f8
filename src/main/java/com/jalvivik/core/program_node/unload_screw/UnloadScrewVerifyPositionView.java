/*
 * A panel for checking the taught pose by moving the robot first above the screw and then onto it,
 * with a cancel button. resetWithPoses must be called before it is used: it sets both target poses
 * and disables the move-to button. That button is enabled again only when the move above the screw
 * completes, which forces the order. Finishing the move to the screw and pressing cancel both call
 * onExitVerifyPosition on the contribution.
 */
package com.jalvivik.core.program_node.unload_screw;

import com.jalvivik.ui.callback.OnMovementCompleteCallback;
import com.jalvivik.ui.component.ButtonMedium;
import com.jalvivik.ui.image.UR_Icon;
import com.jalvivik.ui.layout.UR_MigLayout;
import com.jalvivik.util.api.ExtendedViewAPIProvider;
import com.jalvivik.util.i18n.TextResource;
import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.domain.userinteraction.robot.movement.RobotMovement;
import com.ur.urcap.api.domain.value.Pose;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UnloadScrewVerifyPositionView {
    @NotNull
    private final JButton moveAboveScrewButton;

    @NotNull
    private final JButton moveToScrewButton;

    @NotNull
    private final JButton cancelButton;

    /**
     * Both poses stay null until resetWithPoses is called.
     */
    @Nullable
    private Pose aboveScrewPose = null;

    @Nullable
    private Pose atScrewPose = null;

    UnloadScrewVerifyPositionView(@NotNull ExtendedViewAPIProvider apiProvider) {
        TextResource textResource = apiProvider.getTextResource();

        ImageIcon moveIcon = UR_Icon.MOVE.load();
        ImageIcon cancelIcon = UR_Icon.CANCEL.load();

        moveAboveScrewButton = new ButtonMedium(
                textResource.load(UnloadScrewText.MOVE_ABOVE_SCREW),
                moveIcon
        );
        moveToScrewButton = new ButtonMedium(
                textResource.load(UnloadScrewText.MOVE_TO_SCREW),
                moveIcon
        );
        cancelButton = new ButtonMedium(
                textResource.load(UnloadScrewText.CANCEL),
                cancelIcon
        );
    }

    @NotNull
    JPanel createPanel() {
        // The rows are pushed apart by flexible gaps, with a fixed gap of 10 between the two move
        // buttons.
        JPanel panel = new JPanel(UR_MigLayout.equalColumns(
                12,
                10,
                "push[]10[]push[]push"
        ));

        panel.add(moveAboveScrewButton, "cell 1 0, span 6, grow");
        panel.add(moveToScrewButton, "cell 1 1, span 6, grow");
        // Cancel spans three cells instead of six, so it is narrower than the two move buttons.
        panel.add(cancelButton, "cell 2 2, span 3, grow");

        return panel;
    }

    /**
     * provider.get() is called on each click, not when the listeners are registered, so every
     * action reaches the current contribution.
     */
    void registerListeners(@NotNull ContributionProvider<UnloadScrewContribution> provider ) {
        moveAboveScrewButton.addActionListener(event -> moveAboveScrew(provider.get()));
        moveToScrewButton.addActionListener(event -> moveToScrew(provider.get()));
        cancelButton.addActionListener(event -> provider.get().onExitVerifyPosition());
    }

    void resetWithPoses(@NotNull Pose aboveScrewPose, @NotNull Pose atScrewPose) {
        this.aboveScrewPose = aboveScrewPose;
        this.atScrewPose = atScrewPose;
        // Disabling this button on each reset means a new verification always has to start with
        // the move above the screw.
        moveToScrewButton.setEnabled(false);
    }

    private void moveAboveScrew(@NotNull UnloadScrewContribution contribution) {
        assert aboveScrewPose != null;

        RobotMovement robotMovement = contribution.getUserInteraction().getRobotMovement();
        // The move-to button is enabled again only when this movement completes.
        robotMovement.requestUserToMoveRobot(
                aboveScrewPose,
                new OnMovementCompleteCallback(() -> moveToScrewButton.setEnabled(true))
        );
    }

    private void moveToScrew(@NotNull UnloadScrewContribution contribution) {
        assert atScrewPose != null;

        RobotMovement robotMovement = contribution.getUserInteraction().getRobotMovement();
        // When the robot reaches the screw pose, the view switches back just as cancel does.
        robotMovement.requestUserToMoveRobot(
                atScrewPose,
                new OnMovementCompleteCallback(contribution::onExitVerifyPosition)
        );
    }
}
