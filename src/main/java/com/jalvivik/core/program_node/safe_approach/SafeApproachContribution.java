/*
 * Program node contribution with no editable settings. It reports a localized title, always counts
 * as defined, and passes its data object to the script generator when the program is generated.
 * Through SafeApproachInterface it also exposes the two global variables the node depends on,
 * which SafeApproachData looks up or creates on demand.
 */
package com.jalvivik.core.program_node.safe_approach;

import com.jalvivik.util.api.ExtendedProgramAPIProvider;
import com.jalvivik.util.i18n.TextResource;
import com.jalvivik.util.logging.SpinLog;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.variable.Variable;

import org.jetbrains.annotations.NotNull;

public class SafeApproachContribution implements ProgramNodeContribution, SafeApproachInterface {

  @NotNull private final SafeApproachView view;
  @NotNull private final SafeApproachData data;
  @NotNull private final SafeApproachScriptGenerator scriptGenerator;
  @NotNull private final TextResource textResource;

  /**
   * The text resource is taken from the provider once here, so getTitle does not go back to the
   * API on each call.
   */
  SafeApproachContribution(@NotNull SafeApproachView view, @NotNull SafeApproachData data,
      @NotNull SafeApproachScriptGenerator scriptGenerator,
      @NotNull ExtendedProgramAPIProvider apiProvider) {
    this.view = view;
    this.data = data;
    this.scriptGenerator = scriptGenerator;
    this.textResource = apiProvider.getTextResource();
  }

  @Override
  public void openView() {
  }

  @Override
  public void closeView() {
  }

  @Override
  public String getTitle() {
    return textResource.load(SafeApproachText.SAFE_APPROACH_TITLE);
  }

  @Override
  public boolean isDefined() {
    // Always true, since the node has nothing a user must fill in before the program can run.
    return true;
  }

  @Override
  public void generateScript(ScriptWriter writer) {
    scriptGenerator.generateScript(writer, data);
  }

  /**
   * Each call goes through SafeApproachData, which searches for a global variable by display name
   * and creates one only when the search finds none.
   */
  @Override
  public @NotNull Variable getSafeApproachTarget() {
    SpinLog.print("safe get safe");
    return data.safeApproachTargetPose();
  }

  @Override
  public @NotNull Variable getSafeApproachCoverDist() {
    SpinLog.print("safe get cover dist");
    return data.safeApproachCoverDist();
  }

}
