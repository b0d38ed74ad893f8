/*
 * Supplies the two global variables used by the safe approach node, the target pose and the cover
 * distance, from the program's variable model. Each public accessor first searches the variables
 * for an exact display-name match. It calls the variable factory only when that search is empty,
 * so callers get either the existing variable or a newly created global one. Creation failures are
 * logged and then rethrown as unchecked exceptions.
 */
package com.jalvivik.core.program_node.safe_approach;

import com.jalvivik.util.api.ExtendedProgramAPIProvider;
import com.jalvivik.util.logging.SpinLog;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.api.domain.variable.Variable;
import com.ur.urcap.api.domain.variable.VariableException;
import com.ur.urcap.api.domain.variable.VariableModel;

import java.util.Optional;

import org.jetbrains.annotations.NotNull;

public class SafeApproachData {

  @NotNull private final DataModel model;
  @NotNull private final UndoRedoManager undoRedoManager;
  @NotNull private final VariableModel variableModel;
  /**
   * These names are matched with exact, case-sensitive equals by the lookups and are also passed
   * to the factory on creation. If a name changes, variables saved under the old name are no
   * longer found and a new one is created.
   */
  @NotNull private final String safeApproachVariableName = "safe_approach_p";
  @NotNull private final String safeApproachCoverDistVariableName = "ss_cover_dist";

  SafeApproachData(@NotNull DataModel model,
      @NotNull ExtendedProgramAPIProvider apiProvider) {
    this.model = model;
    undoRedoManager = apiProvider.getProgramAPIProvider().getProgramAPI().getUndoRedoManager();
    variableModel = apiProvider.getProgramAPIProvider().getProgramAPI().getVariableModel();
  }

  public @NotNull Variable safeApproachTargetPose() {
    SpinLog.print("data: finding safe");
    // orElseGet defers creation, so the factory runs only when the lookup comes back empty; orElse
    // would create a variable on every call.
    return findExistingSafeApproachTargetPose().orElseGet(this::createSafeApproachTargetPose);
  }

  public @NotNull Variable safeApproachCoverDist() {
    SpinLog.print("data: finding cover dist");
    return findExistingSafeApproachCoverDist().orElseGet(this::createSafeApproachCoverDist);
  }

  private @NotNull Optional<Variable> findExistingSafeApproachTargetPose() {
    // If several variables share this display name, findFirst returns whichever one the model's
    // collection yields first.
    return variableModel.get(v -> v.getDisplayName().equals(safeApproachVariableName)).stream().findFirst();
  }

  private @NotNull Optional<Variable> findExistingSafeApproachCoverDist() {
    return variableModel.get(v -> v.getDisplayName().equals(safeApproachCoverDistVariableName)).stream().findFirst();
  }

  private @NotNull Variable createSafeApproachTargetPose() {
    try {
      return variableModel.getVariableFactory().createGlobalVariable(safeApproachVariableName);
    } catch (VariableException e) {
      SpinLog.print("Unable to create " + safeApproachVariableName + " variable");
      // VariableException is checked, so it is wrapped in RuntimeException to fit the orElseGet
      // supplier and the @NotNull return.
      throw new RuntimeException(e);
    }
  }

  private @NotNull Variable createSafeApproachCoverDist() {
    try {
      return variableModel.getVariableFactory().createGlobalVariable(safeApproachCoverDistVariableName);
    } catch (VariableException e) {
      SpinLog.print("Unable to create " + safeApproachCoverDistVariableName + " variable");
      throw new RuntimeException(e);
    }
  }

}
