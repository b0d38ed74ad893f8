/*
 * Wraps the node's data model with typed accessors for the selected feeder id, the safety force
 * and the safety enabled flag, each stored under a LoadScrewKey constant's name.
 */
package com.jalvivik.urcap.impl.program_nodes.load_screw;

import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.value.simple.Force;

import java.util.Objects;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LoadScrewData {

    DataModel model;

    public LoadScrewData(DataModel model) {
        this.model = model;
    }

    public void saveSelectedFeederId(@Nullable UUID id) {
        // The id is kept as text, so null is written as the string null, which
        // loadSelectedFeederId maps back to null.
        String idString = id == null ? "null" : id.toString();
        model.set(LoadScrewKey.SELECTED_FEEDER.name(), idString);
    }

    @Nullable
    public UUID loadSelectedFeederId() {
        String idString = model.get(LoadScrewKey.SELECTED_FEEDER.name(), (String) null);
        if (Objects.equals(idString, "null") || idString == null) {
            return null;
        }
        // Any other string that is not a valid UUID makes UUID.fromString throw
        // IllegalArgumentException.
        return UUID.fromString(idString);
    }

    public void saveSafetyForce(@NotNull final Force force) {
        model.set(LoadScrewKey.SAFETY_FORCE.name(), force);
    }

    @Nullable
    public Force loadSafetyForce() {
        return model.get(LoadScrewKey.SAFETY_FORCE.name(), (Force) null);
    }

    public void saveSafetyEnabled(boolean enabled) {
        model.set(LoadScrewKey.SAFETY_ENABLED.name(), enabled);
    }

    public boolean loadSafetyEnabled() {
        // Safety counts as enabled when nothing has been stored yet.
        return model.get(LoadScrewKey.SAFETY_ENABLED.name(), true);
    }

    /**
     * Keys are stored by constant name, so renaming a constant loses values saved under the old
     * name.
     */
    enum LoadScrewKey {
        SAFETY_ENABLED,
        SAFETY_FORCE,
        SELECTED_FEEDER;
    }
}
