/*
 * Keeps the setup node's settings in its DataModel under fixed string keys and resolves the group
 * and program selections against the lists supplied by the installation's ProgramDataProvider.
 * Selections are stored as UUID strings, so selectedGroup and selectedProgram return null once the
 * stored id no longer matches an available entry. Most setters wrap their write in
 * undoRedoManager.recordChanges; setUseSpinTarget and saveSpinTargetVariable write directly. A
 * single consumer forwards provider updates to whichever callback the contribution set.
 */
package com.jalvivik.core.program_node.screwdriving_setup_slave;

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

public class ScrewdrivingSetupData {

    @NotNull
    private final DataModel model;
    @NotNull
    private final UndoRedoManager undoRedoManager;
    @NotNull
    private final SimpleValueFactory simpleValueFactory;
    @NotNull
    private final ProgramDataProvider programDataProvider;
    /**
     * Starts as a no-op, so the consumer can run safely whenever no view callback is set.
     */
    @NotNull
    private Runnable availableProgramsAndGroupsCallback = () -> {
    };

    /**
     * Ignores the delivered programs and groups and runs the current callback, which rereads
     * everything from the provider; one instance is kept so that registration and unregistration
     * use the same object.
     */
    @NotNull
    private final ProgramDataConsumer programDataConsumer = (programs, groups) -> availableProgramsAndGroupsCallback.run();


    ScrewdrivingSetupData(@NotNull DataModel model, @NotNull ExtendedProgramAPIProvider apiProvider) {
        this.model = model;
        ProgramAPI programAPI = apiProvider.getProgramAPIProvider().getProgramAPI();
        undoRedoManager = programAPI.getUndoRedoManager();
        simpleValueFactory = programAPI.getValueFactoryProvider().getSimpleValueFactory();
        programDataProvider = programAPI.getInstallationNode(InstallationContribution.class).getProgramDataProvider();
    }

    /**
     * Replaces any earlier callback and then registers the consumer with the provider.
     */
    void setOnProgramDataChangedCallback(@NotNull Runnable callback) {
        this.availableProgramsAndGroupsCallback = callback;
        programDataProvider.registerConsumer(programDataConsumer);
    }

    void clearOnProgramsDataChangedCallback() {
        this.availableProgramsAndGroupsCallback = () -> {
        };
        programDataProvider.unregisterConsumer(programDataConsumer);
    }

    void saveSpinTargetVariable(Variable variable) {
        model.set("spin_target", variable);
    }

    //********************************************
    //
    // data management
    //
    //********************************************


    @NotNull
    Set<Group> availableGroups() {
        return programDataProvider.getGroups();
    }

    @NotNull // programs depend on the selected group
    Set<Program> availablePrograms() {
        Group selectedGroup = selectedGroup();
        return selectedGroup == null ? getPrograms() : getPrograms(selectedGroup.programs());
    }

    @NotNull
    Set<Program> getPrograms() {
        return programDataProvider.getPrograms();
    }

    /**
     * Keeps the provider's programs whose UUID is in the set, e.g. programs A, B and C with UUIDs
     * of A and C give {A, C}; UUIDs without a matching program are dropped.
     */
    @NotNull
    Set<Program> getPrograms(Set<UUID> programUuids) {
        Set<Program> programs = programDataProvider.getPrograms();
        return programs.stream().filter(program -> programUuids.contains(program.uuid())).collect(Collectors.toSet());
    }


    @Nullable
    Group selectedGroup() {
        UUID selectedGroupUUID = loadSelectedGroupUUID();
        // Resolved anew on each call, so a group removed from the provider yields null even though
        // its UUID stays stored.
        return selectedGroupUUID == null ? null : availableGroups().stream()
                .filter(group -> group.uuid().equals(selectedGroupUUID))
                .findFirst()
                .orElse(null);
    }

    void setSelectedGroup(@Nullable Group group) {
        if (group == null) {
            undoRedoManager.recordChanges(() -> model.remove("group"));
        } else {
            undoRedoManager.recordChanges(() -> model.set("group", group.uuid().toString()));
        }
    }

    @Nullable
    private UUID loadSelectedGroupUUID() {
        String uuidString = model.get("group", (String) null);
        // A stored string that is not a valid UUID makes UUID.fromString throw
        // IllegalArgumentException.
        return uuidString == null ? null : UUID.fromString(uuidString);
    }

    //**********************************


    @Nullable // may not be defined if the UUID is null or not found in the store
    Program selectedProgram() {
        UUID selectedProgramUUID = loadSelectedProgramUUID();
        // The lookup runs over availablePrograms, so a stored program outside the selected group
        // also resolves to null.
        return selectedProgramUUID == null ? null : availablePrograms().stream()
                .filter(program -> program.uuid().equals(selectedProgramUUID))
                .findFirst()
                .orElse(null);
    }

    void setSelectedProgram(@NotNull Program program) {
        undoRedoManager.recordChanges(() -> model.set("program", program.uuid().toString()));
    }

    void clearSelectedProgram() {
        undoRedoManager.recordChanges(() -> model.remove("program"));
    }

    @Nullable
    private UUID loadSelectedProgramUUID() {
        String programId = model.get("program", (String) null);
        return programId == null ? null : UUID.fromString(programId);
    }

    //**********************************

    public @Nullable Pose screwPose() {
        return model.get("pose", (Pose) null);
    }

    void setScrewPose(@NotNull Pose pose) {
        undoRedoManager.recordChanges(() -> model.set("pose", pose));
    }

    void removeScrewPose() {
        undoRedoManager.recordChanges(() -> model.remove("pose"));
    }

    //**********************************

    public boolean useSpinTarget() {
        // Returns false when the key was never written.
        return model.get("useSpinTarget", false);
    }

    /**
     * No recordChanges here; the contribution records this write together with the program-tree
     * change.
     */
    void setUseSpinTarget(boolean selected) {
        model.set("useSpinTarget", selected);
    }

    @NotNull
    Force robotForce() {
        // Falls back to 20 N when no force is stored.
        return model.get("robotForce", simpleValueFactory.createForce(20, Force.Unit.N));
    }

    void setRobotForce(@NotNull Force force) {
        undoRedoManager.recordChanges(() -> model.set("robotForce", force));
    }

    @NotNull
    Length s1Distance() {
        // Falls back to 6 mm when no distance is stored; the allowed range below is 0 to 40 mm.
        return model.get("s1Distance", simpleValueFactory.createLength(6, Length.Unit.MM));
    }

    void setS1Distance(@NotNull Length distance) {
        undoRedoManager.recordChanges(() -> model.set("s1Distance", distance));
    }


    //**********************************

    boolean isValid() {
        // Needs a resolvable program and, in addition, either a taught pose or spin-target mode.
        return selectedProgram() != null && (screwPose() != null || useSpinTarget());
    }


    //*******
    //
    // Other methods
    //
    //*******

    @NotNull
    Length minAllowedS1Distance() {
        return simpleValueFactory.createLength(0, Length.Unit.MM);
    }

    @NotNull
    Length maxAllowedS1Distance() {
        return simpleValueFactory.createLength(40, Length.Unit.MM);
    }


}
