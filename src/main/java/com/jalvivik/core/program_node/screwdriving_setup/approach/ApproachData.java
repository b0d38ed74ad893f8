/*
 * Supplies the two global pose variables used by the approach subtree. program_start_p receives
 * the program start pose, and above_program_s is handed to the safe approach folder. Each public
 * accessor searches the variable model by exact display name and creates a global variable with
 * that name only when no match exists. Creation errors are logged and rethrown unchecked.
 */
package com.jalvivik.core.program_node.screwdriving_setup.approach;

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

public class ApproachData {
  @NotNull private final DataModel model;
  @NotNull private final UndoRedoManager undoRedoManager;
  @NotNull private final SimpleValueFactory simpleValueFactory;
  @NotNull private final VariableModel variableModel;

  ApproachData(@NotNull DataModel model, @NotNull ExtendedProgramAPIProvider apiProvider){
    this.model = model;
    undoRedoManager =
        apiProvider.getProgramAPIProvider().getProgramAPI().getUndoRedoManager();
    simpleValueFactory = apiProvider.getProgramAPIProvider().getProgramAPI().getValueFactoryProvider().getSimpleValueFactory();
    variableModel = apiProvider.getProgramAPIProvider().getProgramAPI().getVariableModel();
  }

  public @NotNull Variable screwProgramStartPoseVariable() {
    // orElseGet means the factory runs only when no variable named program_start_p exists, so an
    // existing variable is reused rather than duplicated.
    return findExistingScrewProgramStartPoseVariable()
        .orElseGet(this::createScrewProgramStartPoseVariable);
  }

  public @NotNull Variable aboveProgramStartPoseVariable() {
    return findExistingAboveProgramStartPoseVariable()
        .orElseGet(this::createAboveProgramStartPoseVariable);
  }

  /**
   * Package-private, unlike the other lookup, so code in this package can check whether the
   * variable exists without creating it.
   */
  @NotNull Optional<Variable> findExistingAboveProgramStartPoseVariable() {
    return variableModel.get(variable -> variable.getDisplayName().equals("above_program_s"))
        .stream()
        .findFirst();
  }

  private @NotNull Optional<Variable> findExistingScrewProgramStartPoseVariable() {
    // equals makes the match exact and case-sensitive. If there are several matches, findFirst
    // takes whichever one the model's collection returns first.
    return variableModel.get(variable -> variable.getDisplayName().equals("program_start_p"))
        .stream()
        .findFirst();
  }

  private @NotNull Variable createAboveProgramStartPoseVariable() {
    try {
      return variableModel.getVariableFactory().createGlobalVariable("above_program_s");
    } catch (VariableException e) {
      SpinLog.print("Unable to create above_program_s variable");
      // VariableException is checked, so it is wrapped to fit the supplier passed to orElseGet.
      throw new RuntimeException(e);
    }
  }

  private @NotNull Variable createScrewProgramStartPoseVariable() {
    try {
      return variableModel.getVariableFactory().createGlobalVariable("program_start_p");
    } catch (VariableException e) {
      SpinLog.print("Unable to create program_start_p variable");
      throw new RuntimeException(e);
    }
  }
}
