/*
 * Keeps the node's settings in the DataModel under the keys screwFeeder, approachEnabled,
 * departEnabled and pose. Every setter runs inside recordChanges, so each edit becomes one
 * undoable step. The feeder is stored only as its UUID string and is looked up again in the
 * installation on every read, so renaming a feeder or changing its length takes effect without
 * saving it here again.
 */
package com.jalvivik.core.program_node.unload_screw;

import com.jalvivik.core.installation_node.InstallationContribution;
import com.jalvivik.domain.ScrewFeeder;
import com.jalvivik.util.api.ExtendedProgramAPIProvider;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.api.domain.value.Pose;

import java.util.Set;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UnloadScrewData {
    @NotNull
    private final DataModel dataModel;

    @NotNull
    private final UndoRedoManager undoRedoManager;

    @NotNull
    private final InstallationContribution installationContribution;


    UnloadScrewData(@NotNull DataModel dataModel, @NotNull ExtendedProgramAPIProvider apiProvider) {
        this.dataModel = dataModel;
        undoRedoManager = apiProvider.getProgramAPIProvider()
                .getProgramAPI()
                .getUndoRedoManager();
        installationContribution = apiProvider.getProgramAPIProvider()
                .getProgramAPI()
                .getInstallationNode(InstallationContribution.class);
    }

    /**
     * Both values must resolve. A feeder id that no longer matches any installation feeder counts
     * as missing.
     */
    boolean isValidConfiguration() {
        return selectedScrewFeeder() != null
                && getPose() != null;
    }

    /**
     * Returns null when nothing has been selected yet. A stored string that is not a valid UUID
     * makes UUID.fromString throw an IllegalArgumentException.
     */
    private @Nullable UUID selectedScrewFeederId() {
        String selectedScrewFeederId = dataModel.get("screwFeeder", (String) null);

        if (selectedScrewFeederId != null) {
            return UUID.fromString(selectedScrewFeederId);
        }

        return null;
    }

    /**
     * With no stored id, nothing matches, because equals with null is false, so the result is
     * null. If several feeders shared an id, the match would depend on the set's iteration order.
     */
    @Nullable ScrewFeeder selectedScrewFeeder() {
        UUID selectedScrewFeederId = selectedScrewFeederId();
        Set<ScrewFeeder> feeders = installationContribution.getScrewFeeders();
        return feeders.stream()
                .filter(feeder -> feeder.id().equals(selectedScrewFeederId))
                .findFirst()
                .orElse(null);
    }

    void setSelectedScrewFeeder(@NotNull ScrewFeeder screwFeeder) {
        undoRedoManager.recordChanges(() -> dataModel.set("screwFeeder", screwFeeder.id().toString()));
    }

    /**
     * Defaults to true until the user changes it; departEnabled works the same way.
     */
    boolean approachEnabled() { return dataModel.get("approachEnabled", true); }

    void setApproachEnabled(boolean approachEnabled) {
        undoRedoManager.recordChanges(() -> dataModel.set("approachEnabled", approachEnabled));
    }

    boolean departEnabled() { return dataModel.get("departEnabled", true); }

    void setDepartEnabled(boolean departEnabled) {
        undoRedoManager.recordChanges(() -> dataModel.set("departEnabled", departEnabled));
    }

    @Nullable Pose getPose() { return dataModel.get("pose", (Pose) null); }

    void setPose(@NotNull Pose pose) { undoRedoManager.recordChanges(() -> dataModel.set("pose", pose)); }

}
