package com.jalvivik.core.program_node.screwdriving_setup;

import com.jalvivik.bridge_communication.program_data.ProgramDataConsumer;
import com.jalvivik.bridge_communication.program_data.ProgramDataProvider;
import com.jalvivik.core.installation_node.InstallationContribution;
import com.jalvivik.domain.Group;
import com.jalvivik.domain.Program;
import com.jalvivik.util.api.ExtendedProgramAPIProvider;
import com.ur.urcap.api.domain.ProgramAPI;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.simple.Force;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.domain.value.simple.SimpleValueFactory;
import com.ur.urcap.api.domain.variable.Variable;

import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Wraps the node's DataModel under the keys "group", "program", "pose", "useSpinTarget",
 * "robotForce", "s1Distance" and "spin_target". Most setters go through recordChanges so that each
 * change becomes an undoable step. setUseSpinTarget and saveSpinTargetVariable write outside it.
 */
public class ScrewdrivingSetupData {

    private final @NotNull DataModel model;
    private final @NotNull UndoRedoManager undoRedoManager;
    private final @NotNull SimpleValueFactory simpleValueFactory;
    private final @NotNull ProgramDataProvider programDataProvider;
    private @NotNull Runnable availableProgramsAndGroupsCallback;
    private final @NotNull ProgramDataConsumer programDataConsumer;

    ScrewdrivingSetupData(
            @NotNull DataModel model,
            @NotNull ExtendedProgramAPIProvider apiProvider
    ) {

        // This no-op default lets the consumer run safely before a callback is set and after it is
        // cleared.
        this.availableProgramsAndGroupsCallback = () -> {
        };
        // The consumer reads the callback field each time it runs. Swapping the callback therefore
        // needs no re-registration, and this same instance is what gets unregistered later.
        this.programDataConsumer = (programs, groups) -> this.availableProgramsAndGroupsCallback.run();
        this.model = model;
        ProgramAPI programAPI = apiProvider.getProgramAPIProvider().getProgramAPI();
        this.undoRedoManager = programAPI.getUndoRedoManager();
        this.simpleValueFactory = programAPI.getValueFactoryProvider().getSimpleValueFactory();
        this.programDataProvider = programAPI.getInstallationNode(InstallationContribution.class).getProgramDataProvider();
    }

    void setOnProgramDataChangedCallback(
            @NotNull Runnable callback
    ) {
        this.availableProgramsAndGroupsCallback = callback;
        // Registers the single shared consumer, which clearOnProgramsDataChangedCallback later
        // removes.
        this.programDataProvider.registerConsumer(this.programDataConsumer);
    }

    void clearOnProgramsDataChangedCallback() {
        this.availableProgramsAndGroupsCallback = () -> {
        };
        this.programDataProvider.unregisterConsumer(this.programDataConsumer);
    }

    /**
     * Written outside recordChanges.
     */
    void saveSpinTargetVariable(Variable variable) {
        this.model.set("spin_target", variable);
    }

    /* Group Methods */

    /**
     * @return A set with all available groups in the current installation.
     */
    @NotNull Set<Group>
    availableGroups() {
        return programDataProvider.getGroups();
    }

    /* Programs Methods */

    /**
     * <p>
     * This method will get the programs. And in this case if there is a selected package it will
     * only get the programs belonging to the package. If no package is selected all
     * the available programs will be obtained.
     * </p>
     *
     * @return A set containing the available programs.
     */
    @NotNull Set<Program>
    availablePrograms() {
        // The group is null both when none is stored and when the stored UUID matches no current
        // group. In either case every program is listed.
        Group selectedGroup = selectedGroup();
        if (selectedGroup == null) {
            return getPrograms();
        }

        return getPrograms(selectedGroup.programs());
    }

    /**
     * @return A set with all available programs in the current installation.
     */
    @NotNull Set<Program>
    getPrograms() {
        return programDataProvider.getPrograms();
    }

    /**
     * @param programUuids A collection containing the program uuids to include in the returned subset.
     * @return The Programs matching the ProgramUUID from the {@link ProgramDataProvider}.
     */
    @NotNull Set<Program>
    getPrograms(Set<UUID> programUuids) {
        // Keeps only programs whose uuid is in the set. UUIDs with no matching program are
        // ignored, and an empty set yields an empty result.
        Set<Program> programs = programDataProvider.getPrograms();
        return programs.stream()
                .filter(program -> programUuids.contains(program.uuid()))
                .collect(Collectors.toSet());
    }

    /**
     * @return The currently selectedGroup package or <code>null</code>.
     */
    @Nullable Group
    selectedGroup() {
        // A stored UUID that no longer matches any available group reads as null.
        UUID selectedGroupUUID = loadSelectedGroupUUID();
        return selectedGroupUUID == null
                ? null
                : availableGroups().stream()
                .filter(group -> group.uuid().equals(selectedGroupUUID))
                .findFirst()
                .orElse(null);
    }

    /**
     * @param selectedGroup The newly selected package or <code>null</code> if not selectedGroup.
     */
    void setSelectedGroup(@Nullable Group selectedGroup) {
        if (selectedGroup == null) {
            // Null removes the key, so selectedGroup() then returns null.
            undoRedoManager.recordChanges(() -> model.remove("group"));
            return;
        }
        undoRedoManager.recordChanges(() -> model.set("group", selectedGroup.uuid().toString()));
    }

    private @Nullable UUID
    loadSelectedGroupUUID() {
        // UUID.fromString throws IllegalArgumentException if the stored string is not a valid
        // UUID.
        String uuidString = model.get("group", (String) null);
        return uuidString == null ? null : UUID.fromString(uuidString);
    }

    /**
     * @return The currently selectedProgram program or <code>null</code>.
     */
    @Nullable Program
    selectedProgram() {
        // The program is looked up only among availablePrograms(). A stored program outside the
        // selected group therefore reads as null, which makes isValid() false.
        UUID selectedProgramUUID = loadSelectedProgramUUID();
        return selectedProgramUUID == null
                ? null
                : availablePrograms().stream()
                .filter(program -> program.uuid().equals(selectedProgramUUID))
                .findFirst()
                .orElse(null);
    }

    /**
     * @param selectedProgram The newly selected program.
     */
    void setSelectedProgram(@NotNull Program selectedProgram) {
        undoRedoManager.recordChanges(() ->
                model.set("program", selectedProgram.uuid().toString())
        );
    }

    void clearSelectedProgram() {
        undoRedoManager.recordChanges(() ->
                model.remove("program")
        );
    }

    private @Nullable UUID
    loadSelectedProgramUUID() {
        String programId = model.get("program", (String) null);
        return programId == null ? null : UUID.fromString(programId);
    }

    /* Screw Pose Methods */

    /**
     * @return The screw pose.
     */
    public @Nullable Pose screwPose() {
        return model.get("pose", (Pose) null);
    }

    /**
     * @param pose The screw pose.
     */
    void setScrewPose(@NotNull Pose pose) {
        undoRedoManager.recordChanges(() -> model.set("pose", pose));
    }

    /**
     * Removes the screw pose from memory. This is used when the user selects the spinTarget on yes.
     */
    void removeScrewPose() {
        undoRedoManager.recordChanges(() -> model.remove("pose"));
    }

    /**
     * @return Whether the spin target is used instead of a taught screw pose.
     */
    public boolean
    useSpinTarget() {
        // False when the key has never been written.
        return model.get("useSpinTarget", false);
    }

    /**
     * @param selected The state of the checkbox UI selection to be saved if the user has it selected or not.
     */
    void
    setUseSpinTarget(boolean selected) {
        // Not recorded through the undo manager.
        this.model.set("useSpinTarget", selected);
    }

    /* Robot Force Methods */

    /**
     * @return The currently set robot force.
     */
    @NotNull Force
    robotForce() {
        // The 20 N default is returned, not stored, when no force has been saved.
        return model.get("robotForce", simpleValueFactory.createForce(20.0, Force.Unit.N));
    }

    /**
     * @param newForce The new robot force.
     */
    void setRobotForce(@NotNull Force newForce) {
        undoRedoManager.recordChanges(() -> model.set("robotForce", newForce));
    }

    /* S1 Distance Methods */

    /**
     * @return The s1Distance.
     */
    @NotNull Length s1Distance() {
        // The 6 mm default is returned, not stored, when no distance has been saved.
        return model.get("s1Distance", simpleValueFactory.createLength(6.0, Length.Unit.MM));
    }

    /**
     * @param distance The new s1Distance.
     */
    void setS1Distance(@NotNull Length distance) {
        undoRedoManager.recordChanges(() -> model.set("s1Distance", distance));
    }

    /* Misc */

    /**
     * Check that the program node contribution is valid.
     *
     * @return <code>true</code> If the program node contribution is valid, <code>false</code> otherwise.
     */
    boolean
    isValid() {
        // Requires a program that resolves within the selected group, plus either a taught pose or
        // the spin target.
        return selectedProgram() != null && (screwPose() != null || useSpinTarget());
    }

    /**
     * @return The minimum allowed s1Distance.
     */
    @NotNull Length
    minAllowedS1Distance() {
        // Lower bound of the 0 to 40 mm range. setS1Distance does not check it.
        return simpleValueFactory.createLength(0.0, Length.Unit.MM);
    }

    /**
     * @return The maximum allowed s1Distance.
     */
    @NotNull Length
    maxAllowedS1Distance() {
        // Upper bound of the 0 to 40 mm range. setS1Distance does not check it.
        return simpleValueFactory.createLength(40.0, Length.Unit.MM);
    }
}
