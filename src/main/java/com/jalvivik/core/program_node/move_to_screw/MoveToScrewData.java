/*
 * Keeps the node's settings in the platform DataModel under fixed string keys. Every write goes
 * through the undo/redo manager's recordChanges, so each change becomes a separate undoable step.
 * Unset keys fall back to defaults: reverse direction and ignoring the safety shield are false,
 * approach is true, and the pose is null until taught.
 */
package com.jalvivik.core.program_node.move_to_screw;

import com.jalvivik.util.api.ExtendedProgramAPIProvider;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.api.domain.value.Pose;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MoveToScrewData {

    @NotNull private final DataModel dataModel;
    @NotNull private final UndoRedoManager undoRedoManager;

    MoveToScrewData(@NotNull DataModel dataModel, @NotNull ExtendedProgramAPIProvider apiProvider) {
        this.dataModel = dataModel;
        this.undoRedoManager = apiProvider.getProgramAPIProvider().getProgramAPI().getUndoRedoManager();
    }

    boolean isValidConfiguration() {
        // Validity depends on the pose alone; nothing in this class removes the pose key, so once
        // taught the node stays valid.
        return this.getPose() != null;
    }

    boolean reverseDirection() {
        return dataModel.get("reverseDirection",false);
    }

    void setReverseDirection(boolean reverseDirection) {
        undoRedoManager.recordChanges(() -> dataModel.set("reverseDirection", reverseDirection));
    }

    boolean ignoreSafetyShield() {
        return dataModel.get("ignoreSafetyShield", false);
    }

    void setIgnoreSafetyShield(boolean ignoreSafetyShield) {
        undoRedoManager.recordChanges(() -> dataModel.set("ignoreSafetyShield", ignoreSafetyShield));
    }

    boolean approachEnabled() {
        return dataModel.get("approachEnabled",true);
    }

    void setApproachEnabled(boolean enabled) {
        undoRedoManager.recordChanges(() -> dataModel.set("approachEnabled", enabled));
    }

    @Nullable Pose getPose() {
        // The Pose cast picks the typed get overload, and the null default stands for a pose that
        // is not yet taught.
        return dataModel.get("pose", (Pose) null);
    }

    void setPose(@NotNull Pose pose) {
        undoRedoManager.recordChanges(() -> dataModel.set("pose", pose));
    }
}
