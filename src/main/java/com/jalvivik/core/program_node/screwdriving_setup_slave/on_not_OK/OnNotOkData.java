/*
 * Stores the on-not-OK node's single boolean setting in its data model under the key
 * programErrorBlocks. Each write is wrapped in an undo-redo recording.
 */
package com.jalvivik.core.program_node.screwdriving_setup_slave.on_not_OK;

import com.jalvivik.util.api.ExtendedProgramAPIProvider;
import com.ur.urcap.api.domain.ProgramAPI;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;

import org.jetbrains.annotations.NotNull;

public class OnNotOkData {

    @NotNull
    private final DataModel model;
    @NotNull
    private final UndoRedoManager undoRedoManager;

    OnNotOkData(@NotNull DataModel model, @NotNull ExtendedProgramAPIProvider apiProvider) {
        this.model = model;
        ProgramAPI programAPI = apiProvider.getProgramAPIProvider().getProgramAPI();
        this.undoRedoManager = programAPI.getUndoRedoManager();
    }

    void setProgramErrorBlocks(boolean value) {
        // Recording the change lets the user undo a check-box toggle as a program edit.
        undoRedoManager.recordChanges(() -> model.set("programErrorBlocks", value));
    }

    boolean getProgramErrorBlocks() {
        // A model without the key, as for a newly created node, reads as true.
        return model.get("programErrorBlocks", true);
    }

}
