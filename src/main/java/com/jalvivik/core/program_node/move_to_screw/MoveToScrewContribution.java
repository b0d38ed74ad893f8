/*
 * Links this node's view, its stored settings and its script output. openView copies the stored
 * flags into the view and picks the teach or re-teach button style by whether a pose is stored.
 * The package-private setters, called from the view's listeners, write changes back into the data.
 * isDefined treats the node as complete once a pose exists, and generateScript hands writer, text
 * resource and data to the generator. moveToScrew moves the robot to the stored pose, so a pose
 * must have been taught first.
 */
package com.jalvivik.core.program_node.move_to_screw;

import com.jalvivik.ui.callback.DoNothingMovementCallback;
import com.jalvivik.util.api.ExtendedProgramAPIProvider;
import com.jalvivik.util.i18n.TextResource;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.userinteraction.UserInteraction;
import com.ur.urcap.api.domain.userinteraction.robot.movement.RobotMovement;
import com.ur.urcap.api.domain.value.Pose;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MoveToScrewContribution implements ProgramNodeContribution {

    @NotNull private final MoveToScrewView view;
    @NotNull private final MoveToScrewData data;
    @NotNull private final MoveToScrewScriptGenerator scriptGenerator;
    @NotNull private final TextResource textResource;
    @NotNull private final UserInteraction userInteraction;
    @NotNull private final RobotMovement robotMovement;

    MoveToScrewContribution(
            @NotNull MoveToScrewView moveToScrewView,
            @NotNull MoveToScrewData data,
            @NotNull MoveToScrewScriptGenerator scriptGenerator,
            @NotNull ExtendedProgramAPIProvider apiProvider
    ) {
        this.view = moveToScrewView;
        this.data = data;
        this.scriptGenerator = scriptGenerator;

        this.textResource = apiProvider.getTextResource();
        this.userInteraction = apiProvider.getProgramAPIProvider().getUserInterfaceAPI().getUserInteraction();
        // Taken from the same UserInteraction chain as the field above and used only by
        // moveToScrew.
        this.robotMovement = apiProvider.getProgramAPIProvider().getUserInterfaceAPI().getUserInteraction().getRobotMovement();
    }

    @Override
    public void openView() {
        this.view.setReverseDirection(data.reverseDirection());
        this.view.setIgnoreSafetyShield(data.ignoreSafetyShield());
        this.view.setApproachEnabled(data.approachEnabled());

        // With no taught pose, the teach label gets its call-to-action style and verify stays
        // disabled, because moveToScrew would have no pose to move to.
        if(data.getPose() == null) {
            this.view.setButtonStyleAsTeach();
            this.view.verifyPositionButtonEnabled(false);
        } else {
            this.view.setButtonStyleAsReTeach();
            this.view.verifyPositionButtonEnabled(true);
        }
    }

    @Override
    public void closeView() {
        //We don't have anything do to here
    }

    @Override
    public String getTitle() {
        return textResource.load(MoveToScrewText.MOVE_TO_SCREW_TITLE);
    }

    @Override
    public boolean isDefined() {
        // Only the pose can be missing; the reverse, safety shield and approach flags always fall
        // back to defaults in the data.
        return data.isValidConfiguration();
    }

    @Override
    public void generateScript(ScriptWriter writer) {
        // The generator reads the pose and flags straight from the data and asserts that a pose is
        // stored.
        scriptGenerator.generateScript(writer, textResource, data);
    }

    /*
    Basic Interface Methods
     */

    void setReverseDirection(boolean reverseDirection) {
        // Each of these setters delegates to the data, which records the write as one undoable
        // change.
        this.data.setReverseDirection(reverseDirection);
    }

    void setIgnoreSafetyShield(boolean ignoreSafetyShield) {
        this.data.setIgnoreSafetyShield(ignoreSafetyShield);
    }

    void setApproachEnabled(boolean enabled) {
        this.data.setApproachEnabled(enabled);
    }

    void setPose(@NotNull Pose pose) {
        this.data.setPose(pose);
    }

    @Nullable
    Pose pose() {
        return this.data.getPose();
    }

    @NotNull
    UserInteraction getUserInteraction() {
        return userInteraction;
    }

    void moveToScrew() {
        Pose screwPose = this.pose();
        // Verify is enabled only after a pose exists, in openView or the teach callback, so the
        // pose should be non-null here. With assertions off, a null would be passed on.
        assert screwPose != null;
        this.robotMovement.requestUserToMoveRobot(screwPose, new DoNothingMovementCallback());
    }
}
