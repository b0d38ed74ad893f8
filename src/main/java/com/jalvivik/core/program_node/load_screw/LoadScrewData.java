/*
 * Holds the load screw node's settings in its DataModel: the selected feeder as a UUID string
 * under "screwFeeder", and three boolean flags. Every setter goes through the UndoRedoManager, so
 * each change can be undone. The selected feeder is resolved against the installation's current
 * feeders on every read. The class also finds or creates the global variable above_feeder_p used
 * by the node's subtree.
 */
package com.jalvivik.core.program_node.load_screw;

import com.jalvivik.core.installation_node.InstallationContribution;
import com.jalvivik.domain.ScrewFeeder;
import com.jalvivik.util.api.ExtendedProgramAPIProvider;
import com.jalvivik.util.logging.SpinLog;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.api.domain.variable.Variable;
import com.ur.urcap.api.domain.variable.VariableException;
import com.ur.urcap.api.domain.variable.VariableModel;

import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LoadScrewData {

    @NotNull private final DataModel dataModel;
    @NotNull private final UndoRedoManager undoRedoManager;
    @NotNull private final InstallationContribution installationContribution;
    @NotNull private final VariableModel variableModel;
    /**
     * The same name is used to look the variable up and to create it, so the two stay consistent.
     */
    private final String aboveFeederVarName = "above_feeder_p";

    LoadScrewData(@NotNull DataModel dataModel, @NotNull ExtendedProgramAPIProvider apiProvider) {
        this.dataModel = dataModel;
        undoRedoManager = apiProvider.getProgramAPIProvider().getProgramAPI().getUndoRedoManager();
        installationContribution = apiProvider.getProgramAPIProvider().getProgramAPI().getInstallationNode(InstallationContribution.class);
        variableModel = apiProvider.getProgramAPIProvider().getProgramAPI().getVariableModel();
    }

    boolean isValidConfiguration() {
        // True only when the stored id matches a feeder in the installation right now.
        return selectedScrewFeeder() != null;
    }

    // Returns null when no screw feeder has been selected
    @Nullable
    private UUID selectedScrewFeederId() {
        String selectedScrewFeederId = dataModel.get("screwFeeder", (String) null);
        if (selectedScrewFeederId != null){
            // UUID.fromString throws IllegalArgumentException for a string that is not a valid
            // UUID.
            return UUID.fromString(selectedScrewFeederId);
        }
        return null;
    }

    @Nullable
    ScrewFeeder selectedScrewFeeder() {
        UUID selectedScrewFeederId = selectedScrewFeederId();
        Set<ScrewFeeder> feeders = installationContribution.getScrewFeeders();
        // With no stored id, the filter compares each feeder id with null, which never matches, so
        // the result is null; the same happens when the stored feeder was deleted.
        return feeders.stream()
                .filter(feeder -> feeder.id().equals(selectedScrewFeederId))
                .findFirst()
                .orElse(null);
    }

    void setSelectedScrewFeeder(@NotNull ScrewFeeder screwFeeder) {
        // Only the id string is stored, not the feeder's fields.
        undoRedoManager.recordChanges(() -> dataModel.set("screwFeeder", screwFeeder.id().toString()));
    }

    boolean approachEnabled() {
        // Defaults to true until set; departEnabled also defaults to true, while useForce defaults
        // to false.
        return dataModel.get("approachEnabled", true);
    }

    void setApproachEnabled(boolean enabled) {
        undoRedoManager.recordChanges(() -> dataModel.set("approachEnabled", enabled));
    }

    boolean departEnabled() {
        return dataModel.get("departEnabled", true);
    }

    void setDepartEnabled(boolean enabled) {
        undoRedoManager.recordChanges(() -> dataModel.set("departEnabled", enabled));
    }

    // Stored value of the "use force" checkbox in the load screw node
    boolean useForce() {
        return dataModel.get("useForce", false);
    }

    void setUseForce(boolean enabled) {
        undoRedoManager.recordChanges(() -> dataModel.set("useForce", enabled));
    }

    // Global variable holding the pose above the feeder
    @NotNull
    Variable aboveFeederVar() {
        // Reuse an existing variable, otherwise create a new one
        return findExistingAboveFeederVar()
                .orElseGet(this::createAboveFeederVariable);
    }

    @NotNull
    Optional<Variable> findExistingAboveFeederVar() {
        // Matches on display name and takes the first match if several variables share it.
        return variableModel.get(variable -> variable.getDisplayName().equals(aboveFeederVarName))
                .stream()
                .findFirst();
    }

    @NotNull
    private Variable createAboveFeederVariable() {
        try {
            // A creation failure is logged and then rethrown unchecked.
            return variableModel.getVariableFactory().createGlobalVariable(aboveFeederVarName);
        } catch (VariableException e) {
            SpinLog.print("Unable to create above_feeder_p");
            throw new RuntimeException(e);
        }
    }

}
