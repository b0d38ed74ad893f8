/*
 * Stores the attach-bit node's settings in the node's DataModel and reads the available
 * bit-changing stations from the installation contribution. Every setter wraps its DataModel write
 * in the undo/redo manager so the change can be undone, and the getters fall back to defaults when
 * a key was never written.
 */
package com.jalvivik.core.program_node.attach_bit;

import com.jalvivik.core.installation_node.InstallationContribution;
import com.jalvivik.domain.BitChangingStation;
import com.jalvivik.util.api.ExtendedProgramAPIProvider;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;

import java.util.Set;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AttachBitData {

    private final @NotNull DataModel dataModel;
    private final @NotNull UndoRedoManager undoRedoManager;
    private final @NotNull InstallationContribution installationContribution;

    AttachBitData(@NotNull DataModel dataModel, @NotNull ExtendedProgramAPIProvider apiProvider) {
        this.dataModel = dataModel;
        this.undoRedoManager = apiProvider.getProgramAPIProvider().getProgramAPI().getUndoRedoManager();
        //noinspection DataFlowIssue can't be null because it is "present" (defined)
        this.installationContribution = apiProvider.getProgramAPIProvider().getProgramAPI().getInstallationNode(InstallationContribution.class);
    }

    @NotNull Set<BitChangingStation> bitChangingStations() {
        return installationContribution.getBitChangingStations();
    }

    /**
     * The bit is stored as its enum ordinal, with -1 meaning nothing selected; ordinal 0 maps back
     * to the first constant of Bit.values(), so reordering Bit's constants would change which bit
     * saved programs load.
     */
    public @Nullable BitChangingStation.Bit selectedBit() {
        int selectedOrdinal = dataModel.get("bit", -1);
        return selectedOrdinal == -1 ? null : BitChangingStation.Bit.values()[selectedOrdinal];
    }

    void setSelectedBit(@NotNull BitChangingStation.Bit bit) {
        undoRedoManager.recordChanges(() -> dataModel.set("bit", bit.ordinal()));
    }

    /**
     * The station is stored as its UUID string and resolved against the installation's current
     * stations; a station that no longer exists there yields null, which makes the configuration
     * invalid. A stored string that is not a valid UUID makes UUID.fromString throw.
     */
    public @Nullable BitChangingStation selectedStation() {
        Set<BitChangingStation> bitChangingStations = installationContribution.getBitChangingStations();
        String stringUUID = dataModel.get("station", (String) null);
        if (stringUUID == null) { // if not defined
            return null;
        }
        UUID uuid = UUID.fromString(stringUUID);
        return bitChangingStations.stream().filter(station -> station.id().equals(uuid)).findFirst().orElse(null);
    }

    void setSelectedStation(@NotNull BitChangingStation station) {
        undoRedoManager.recordChanges(() -> dataModel.set("station", station.id().toString()));
    }

    /**
     * Approach and depart both default to enabled when the node has never stored a value for them.
     */
    boolean approachEnabled() {
        return dataModel.get("approachEnabled", true);
    }

    void setApproachEnabled(boolean enabled) {
        undoRedoManager.recordChanges(() -> dataModel.set("approachEnabled", enabled));
    }

    public boolean departEnabled() {
        return dataModel.get("departEnabled", true);
    }

    void setDepartEnabled(boolean enabled) {
        undoRedoManager.recordChanges(() -> dataModel.set("departEnabled", enabled));
    }

    boolean isValidConfiguration() {
        return selectedBit() != null && selectedStation() != null;
    }
}
