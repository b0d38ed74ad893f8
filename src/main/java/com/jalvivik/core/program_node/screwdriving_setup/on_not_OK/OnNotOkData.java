/*
 * Stores the single boolean setting of the on-not-OK program node in the node's data model, with
 * every write recorded by the undo/redo manager.
 */
package com.jalvivik.core.program_node.screwdriving_setup.on_not_OK;

import com.jalvivik.util.api.ExtendedProgramAPIProvider;
import com.ur.urcap.api.domain.ProgramAPI;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;

import org.jetbrains.annotations.NotNull;

public class OnNotOkData {
	@NotNull private final DataModel model;
	@NotNull private final UndoRedoManager undoRedoManager;

	OnNotOkData(@NotNull DataModel model,
				@NotNull ExtendedProgramAPIProvider apiProvider) {
		this.model = model;
		ProgramAPI programAPI = apiProvider.getProgramAPIProvider().getProgramAPI();
		this.undoRedoManager = programAPI.getUndoRedoManager();
	}

	void setProgramErrorBlocks(boolean programErrorBlocks) {
		// Wrapping the write in recordChanges lets the user undo the toggle, and the key must
		// match the one read by getProgramErrorBlocks.
		undoRedoManager.recordChanges(() -> this.model.set("programErrorBlocks", programErrorBlocks));
	}

	boolean getProgramErrorBlocks() {
		// If the key was never stored, as on a new node, the value is true.
		return this.model.get("programErrorBlocks", true);
	}
}
