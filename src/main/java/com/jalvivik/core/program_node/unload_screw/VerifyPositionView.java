/*
 * Builds a three-button Swing panel that walks the user through moving the robot first to a pose
 * above a screw and then onto the screw itself. resetWithPoses must run before either move button
 * is pressed: it stores both poses and disables the second button. Finishing the move above the
 * screw re-enables that button. Finishing the move onto the screw, like pressing cancel, calls
 * onExitVerifyPosition on the contribution fetched from the provider at click time.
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

public class VerifyPositionView {

  @NotNull private final JButton moveAboveScrewButton;
  @NotNull private final JButton moveToScrewButton;
  @NotNull private final JButton cancelButton;

  /**
   * Both poses stay null until resetWithPoses is called, and the move handlers assert that they
   * have been set.
   */
  @Nullable private Pose aboveScrewPose = null;
  @Nullable private Pose atScrewPose = null;

  VerifyPositionView(@NotNull final ExtendedViewAPIProvider apiProvider) {
    TextResource textResource = apiProvider.getTextResource();
    ImageIcon moveIcon = UR_Icon.MOVE.load();
    ImageIcon cancelIcon = UR_Icon.CANCEL.load();

    this.moveAboveScrewButton =
        new ButtonMedium(textResource.load(UnloadScrewText.MOVE_ABOVE_SCREW), moveIcon);
    this.moveToScrewButton = new ButtonMedium(textResource.load(UnloadScrewText.MOVE_TO_SCREW), moveIcon);
    this.cancelButton = new ButtonMedium(textResource.load(UnloadScrewText.CANCEL), cancelIcon);
  }

  @NotNull
  JPanel createPanel() {
    JPanel panel = new JPanel(UR_MigLayout.equalColumns(12, 20, "push[]10[]push[]push"));

    // MigLayout cells are given as column then row, so the two move buttons span columns 1 to 4 on
    // rows 0 and 1, while cancel spans columns 2 and 3 on row 2.
    panel.add(this.moveAboveScrewButton, "cell 1 0, span 4, grow");
    panel.add(this.moveToScrewButton, "cell 1 1, span 4, grow");
    panel.add(this.cancelButton, "cell 2 2, span 2, grow");

    return panel;
  }

  void registerListeners(
      @NotNull final ContributionProvider<UnloadScrewContribution> provider) {
    // provider.get() runs on every click, so each handler acts on the contribution current at that
    // moment rather than one captured at registration.
    this.moveAboveScrewButton.addActionListener(e -> this.moveAboveScrew(provider.get()));
    this.moveToScrewButton.addActionListener(e -> this.moveToScrew(provider.get()));
    this.cancelButton.addActionListener(e -> provider.get().onExitVerifyPosition());
  }

  void resetWithPoses(@NotNull final Pose aboveScrewPose, @NotNull final Pose atScrewPose) {
    this.aboveScrewPose = aboveScrewPose;
    this.atScrewPose = atScrewPose;
    // Moving to the screw is only possible once the robot has been moved above it
    this.moveToScrewButton.setEnabled(false);
  }


  private void moveAboveScrew(@NotNull final UnloadScrewContribution contribution) {
    assert this.aboveScrewPose != null;

    final RobotMovement robotMovement =
        contribution.getUserInteraction().getRobotMovement();

    // The second button is enabled only inside this completion callback, so the move onto the
    // screw cannot start before this move reports completion.
    robotMovement.requestUserToMoveRobot(
        this.aboveScrewPose,
        new OnMovementCompleteCallback(() -> this.moveToScrewButton.setEnabled(true)));
  }

  private void moveToScrew(@NotNull final UnloadScrewContribution contribution) {
    assert this.atScrewPose != null;

    final RobotMovement robotMovement =
        contribution.getUserInteraction().getRobotMovement();

    // Reaching the screw ends verification through the same exit path as the cancel button.
    robotMovement.requestUserToMoveRobot(
        this.atScrewPose,
        new OnMovementCompleteCallback(contribution::onExitVerifyPosition));
  }

}
