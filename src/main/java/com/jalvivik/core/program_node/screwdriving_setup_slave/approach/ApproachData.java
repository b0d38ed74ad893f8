/*
 * Supplies the global variable program_start_p, which ApproachContribution uses as the target of
 * its start pose assignment. An existing variable with that display name is reused. Otherwise one
 * is created through the variable factory, and a failure there is logged and rethrown unchecked.
 */
package com.jalvivik.core.program_node.screwdriving_setup_slave.approach;

import com.jalvivik.util.api.ExtendedProgramAPIProvider;
import com.jalvivik.util.logging.SpinLog;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.api.domain.value.simple.SimpleValueFactory;
import com.ur.urcap.api.domain.variable.Variable;
import com.ur.urcap.api.domain.variable.VariableException;
import com.ur.urcap.api.domain.variable.VariableModel;

import java.util.Optional;

import org.jetbrains.annotations.NotNull;

public class ApproachData
{
    private final @NotNull DataModel model;
    private final @NotNull UndoRedoManager undoRedoManager;
	private final @NotNull SimpleValueFactory simpleValueFactory;
    private final @NotNull VariableModel variableModel;

    ApproachData(@NotNull DataModel model, @NotNull ExtendedProgramAPIProvider apiProvider)
    {
        this.model = model;
        this.undoRedoManager = apiProvider.getProgramAPIProvider().getProgramAPI().getUndoRedoManager();
        this.simpleValueFactory = apiProvider.getProgramAPIProvider().getProgramAPI().getValueFactoryProvider().getSimpleValueFactory();
        this.variableModel = apiProvider.getProgramAPIProvider().getProgramAPI().getVariableModel();
    }

    /**
     * Looking up before creating lets several approach nodes share one variable instead of trying
     * to create a second global with the same name.
     */
    public @NotNull Variable screwProgramStartPoseVariable()
    {
        // Reuse an existing program_start_p variable, otherwise create it
        return findExistingScrewProgramStartPoseVariable()
                .orElseGet(this::createScrewProgramStartPoseVariable);
    }

    private @NotNull Optional<Variable> findExistingScrewProgramStartPoseVariable()
    {
        // Matches the display name exactly and case-sensitively; if several variables match, the
        // first one the model returns is used.
        return variableModel.get(variable -> variable.getDisplayName().equals("program_start_p"))
                            .stream()
                            .findFirst();
    }

    private @NotNull Variable createScrewProgramStartPoseVariable()
    {
        try
        {
            // Created as a global variable, so the whole program can use it, not only this node.
            return variableModel.getVariableFactory().createGlobalVariable("program_start_p");
        }
        catch (VariableException e)
        {
            SpinLog.print("Unable to create program_start_p variable");
            // We don't expect an exception to happen. If it does, crash the application.
            throw new RuntimeException(e);
        }
    }

}
