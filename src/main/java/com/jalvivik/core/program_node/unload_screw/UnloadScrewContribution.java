/*
 * Backs the unload-screw program node by tying together its view, its stored data and its script
 * generator. Actions from the view come in through the package-private setters and are passed on
 * to the data. openView fills the view from the installation's feeders and the stored settings.
 * Whether the node is defined and what script it writes both depend only on the data. poseAbove
 * derives the pose that verification moves to first, taken from the stored pose.
 */
package com.jalvivik.core.program_node.unload_screw;

import com.jalvivik.core.installation_node.InstallationContribution;
import com.jalvivik.domain.MultiInstall;
import com.jalvivik.domain.ScrewFeeder;
import com.jalvivik.util.api.ExtendedProgramAPIProvider;
import com.jalvivik.util.i18n.TextResource;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.userinteraction.UserInteraction;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.PoseFactory;
import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.Rotation;
import com.ur.urcap.api.domain.value.simple.Angle;
import com.ur.urcap.api.domain.value.simple.Length;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UnloadScrewContribution implements ProgramNodeContribution {

    @NotNull
    private final UnloadScrewView view;

    @NotNull
    private final UnloadScrewData data;

    @NotNull
    private final UnloadScrewScriptGenerator scriptGenerator;

    @NotNull
    private final TextResource textResource;

    @NotNull
    private final InstallationContribution installationContribution;

    @NotNull
    private final UserInteraction userInteraction;

    @NotNull
    private final PoseFactory poseFactory;


    /**
     * Looks up the text resource, pose factory, installation node and user interaction once, when
     * the node is built, and keeps them for the node's whole life.
     */
    UnloadScrewContribution(
            @NotNull UnloadScrewView view,
            @NotNull UnloadScrewData data,
            @NotNull UnloadScrewScriptGenerator scriptGenerator,
            @NotNull ExtendedProgramAPIProvider apiProvider
    ) {
        this.view = view;
        this.data = data;
        this.scriptGenerator = scriptGenerator;
        textResource = apiProvider.getTextResource();
        poseFactory = apiProvider.getProgramAPIProvider()
                .getProgramAPI()
                .getValueFactoryProvider()
                .getPoseFactory();
        installationContribution = apiProvider.getProgramAPIProvider()
                .getProgramAPI()
                .getInstallationNode(InstallationContribution.class);
        userInteraction = apiProvider.getProgramAPIProvider().getUserInterfaceAPI().getUserInteraction();
    }

    public void openView() {
        // The feeder list comes from the installation each time the view opens, so it shows
        // feeders added or removed since the last time it was shown.
        view.setScrewFeeders(installationContribution.getScrewFeeders());
        view.selectedScrewFeeder(data.selectedScrewFeeder());
        view.setApproachEnabled(data.approachEnabled());
        view.setDepartEnabled(data.departEnabled());

        // Without a stored pose, verification stays disabled, because poseAbove would throw on the
        // missing pose.
        if (data.getPose() == null) {
            view.setButtonStyleAsTeach();
            view.verifyPositionButtonEnabled(false);
        } else {
            view.setButtonStyleAsReTeach();
            view.verifyPositionButtonEnabled(true);
        }
    }

    public void closeView() { }

    @Override
    @NotNull
    public String getTitle() {
        // Uses the same prefix and text key as the service title, so the node's title matches the
        // name shown when inserting it.
        return MultiInstall.prefix() + textResource.load(UnloadScrewText.UNLOAD_SCREW);
    }

    @Override
    public boolean isDefined() {
        // Defined only if the stored feeder id still matches a feeder in the installation and a
        // pose is stored. Removing that feeder from the installation makes the node undefined
        // again.
        return data.isValidConfiguration();
    }

    @Override
    public void generateScript(@NotNull ScriptWriter writer) {
        // The generator throws a NullPointerException if the feeder or the pose is missing.
        scriptGenerator.generateScript(writer, textResource, data);
    }

    /**
     * Reached from the cancel button and after a completed move to the screw, and it switches the
     * view back to its other panel.
     */
    void onExitVerifyPosition() { view.toggleActivePanel(); }

    void selectScrewFeeder(@NotNull ScrewFeeder screwFeeder) { data.setSelectedScrewFeeder(screwFeeder); }

    void setApproachEnabled(boolean isEnabled) { data.setApproachEnabled(isEnabled); }

    void setDepartEnabled(boolean isEnabled) { data.setDepartEnabled(isEnabled); }

    @NotNull UserInteraction getUserInteraction() { return userInteraction; }

    void setPose(@NotNull Pose pose) { data.setPose(pose); }

    /**
     * Precondition: a pose must be stored, or requireNonNull throws. Position is read in mm and
     * rotation in degrees, and the new pose is built in those same units. For example, a pose at z
     * = 200 mm gives one at z = 250 mm with the same rx, ry and rz.
     */
    @NotNull Pose poseAbove() {
        Pose pose = Objects.requireNonNull(data.getPose());

        Position pos = pose.getPosition();
        Rotation rot = pose.getRotation();

        // Same orientation, 50 mm higher along Z
        return poseFactory.createPose(
                pos.getX(Length.Unit.MM),
                pos.getY(Length.Unit.MM),
                pos.getZ(Length.Unit.MM) + 50.0,
                rot.getRX(Angle.Unit.DEG),
                rot.getRY(Angle.Unit.DEG),
                rot.getRZ(Angle.Unit.DEG),
                Length.Unit.MM,
                Angle.Unit.DEG
        );
    }

    /**
     * Returns null until a pose has been taught.
     */
    @Nullable Pose pose() { return data.getPose(); }
}
