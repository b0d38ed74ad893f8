/*
 * Stores the node's move distance in its data model under a single key. Each write is recorded
 * with the undo/redo manager.
 */
package com.jalvivik.core.program_node.hidden_nodes.move_away;

import com.jalvivik.util.api.ExtendedProgramAPIProvider;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.api.domain.value.simple.Length;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class MoveAwayData {

  private static final String MOVE_DISTANCE_KEY = "moveDistance";

  private final @NotNull DataModel dataModel;
  private final @NotNull UndoRedoManager undoRedoManager;

  MoveAwayData(@NotNull DataModel dataModel, @NotNull ExtendedProgramAPIProvider apiProvider) {
    this.dataModel = dataModel;
    this.undoRedoManager = apiProvider.getProgramAPIProvider().getProgramAPI().getUndoRedoManager();
  }

  @Nullable Length getMoveDistance() {
    // The null cast selects the Length overload of get as the default, so this returns null while
    // no distance is stored.
    return dataModel.get(MOVE_DISTANCE_KEY, (Length) null);
  }

  void setMoveDistance(@NotNull Length distance) {
    // Wrapping the write in recordChanges makes each new distance a single undoable step.
    undoRedoManager.recordChanges(() -> dataModel.set(MOVE_DISTANCE_KEY, distance));
  }
}
