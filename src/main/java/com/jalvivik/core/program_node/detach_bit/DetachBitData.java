/*
 * Reads and writes the detach-bit node's settings in the URCap DataModel under the keys bit,
 * station and approachEnabled. The stored station id is resolved against the installation node's
 * current stations. Every setter runs inside UndoRedoManager.recordChanges, so each change can be
 * undone.
 */
package com.jalvivik.core.program_node.detach_bit;

import com.jalvivik.core.installation_node.InstallationContribution;
import com.jalvivik.domain.BitChangingStation;
import com.jalvivik.util.api.ExtendedProgramAPIProvider;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;

import java.util.Set;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DetachBitData {
    
    
    private final @NotNull DataModel dataModel;
    private final @NotNull UndoRedoManager undoRedoManager;
    private final @NotNull InstallationContribution installationContribution;
    
    
    DetachBitData(@NotNull DataModel dataModel, @NotNull ExtendedProgramAPIProvider apiProvider) {
        this.dataModel = dataModel;
        undoRedoManager = apiProvider.getProgramAPIProvider().getProgramAPI().getUndoRedoManager();
        installationContribution = apiProvider.getProgramAPIProvider().getProgramAPI().getInstallationNode(InstallationContribution.class);
    }
    
    
    @NotNull Set<BitChangingStation> bitChangingStations() {return installationContribution.getBitChangingStations();}
    
    // The bit is stored by its ordinal, -1 meaning none selected
    @Nullable BitChangingStation.Bit selectedBit() {
        int selectedOrdinal = dataModel.get("bit", -1);
        // A stored value n maps back through values()[n], where n is what bit.ordinal() gave in
        // setSelectedBit.
        return selectedOrdinal == -1 ? null : BitChangingStation.Bit.values()[selectedOrdinal];
    }
    void setSelectedBit(@NotNull BitChangingStation.Bit bit) {undoRedoManager.recordChanges(()->dataModel.set("bit", bit.ordinal()));}
    
    
    /**
     * The station is kept as its UUID string. This returns null when nothing is stored or when no
     * current station has that id, for example after the station is removed from the installation.
     * UUID.fromString throws IllegalArgumentException for a malformed string.
     */
    @Nullable BitChangingStation selectedStation() {
        Set<BitChangingStation> bitChangingStations = installationContribution.getBitChangingStations();
        String stringUUID = dataModel.get("station", (String) null);
        if (stringUUID == null) {return null;}
        
        UUID uuid = UUID.fromString(stringUUID);
        return bitChangingStations.stream().filter(station->station.id().equals(uuid)).findFirst().orElse(null);
    }
    void setSelectedStation(@NotNull BitChangingStation station) {undoRedoManager.recordChanges(()->dataModel.set("station", station.id().toString()));}
    
    
    /**
     * Defaults to true when the key has never been set.
     */
    boolean approachEnabled() {return dataModel.get("approachEnabled", true);}
    void setApproachEnabled(boolean enabled) {undoRedoManager.recordChanges(()->dataModel.set("approachEnabled", enabled));}
    
    
    boolean isValidConfiguration() {
        return selectedBit() != null && selectedStation() != null;
    }
}
