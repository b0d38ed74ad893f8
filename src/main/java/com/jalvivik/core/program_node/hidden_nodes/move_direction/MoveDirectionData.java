/*
 * Keeps the move distance in the node's DataModel under the key "moveDistance". Every write goes
 * through the program's undo/redo manager, and reads fall back to null when the key has never been
 * set.
 */
package com.jalvivik.core.program_node.hidden_nodes.move_direction;

import com.jalvivik.util.api.ExtendedProgramAPIProvider;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.api.domain.value.simple.Length;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class MoveDirectionData {

    @NotNull private final DataModel dataModel;
    @NotNull private final UndoRedoManager undoRedoManager;

    MoveDirectionData(@NotNull DataModel dataModel,
                      @NotNull ExtendedProgramAPIProvider apiProvider) {
        this.dataModel = dataModel;
        undoRedoManager = apiProvider.getProgramAPIProvider().getProgramAPI().getUndoRedoManager();
    }

    @Nullable Length getMoveDistance() {
        // The null default makes an unset distance read as null, which isDefined and the script
        // generator rely on.
        return dataModel.get("moveDistance", (Length) null);
    }

    void setMoveDistance(@NotNull Length moveDistance) {
        // Wrapping the set in recordChanges makes each edit a single step the user can undo.
        undoRedoManager.recordChanges(() -> dataModel.set("moveDistance", moveDistance));
    }
}
