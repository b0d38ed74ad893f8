/*
 * Program node contribution for the drive-screw sub node, which has no interactive view and only
 * matters at script time. Screwdriving setup data is pushed in from outside through setData.
 * generateScript then hands that data, the writer and the API provider to the
 * DriveScrewScriptGenerator built by the service. setData must be called before generateScript,
 * because the data field starts out null.
 */
package com.jalvivik.core.program_node.screwdriving_setup_slave.drive_screw;

import com.jalvivik.core.program_node.screwdriving_setup_slave.DriveScrewScriptGenerator;
import com.jalvivik.core.program_node.screwdriving_setup_slave.ScrewdrivingSetupData;
import com.jalvivik.core.program_node.screwdriving_setup_slave.ScrewdrivingSetupText;
import com.jalvivik.domain.MultiInstall;
import com.jalvivik.util.api.ExtendedProgramAPIProvider;
import com.jalvivik.util.i18n.TextResource;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.domain.script.ScriptWriter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/***
 * drive screw sub node contribution
 */

public class DriveScrewContribution implements ProgramNodeContribution, DriveScrewInterface {
  @NotNull
  private final TextResource textResource;
  @NotNull
  private final DriveScrewScriptGenerator scriptGenerator;
  /**
   * Null from construction until setData is called; generateScript depends on it being set.
   */
  @Nullable
  private ScrewdrivingSetupData data;
  @NotNull
  private final ExtendedProgramAPIProvider extendedAPIProvider;

  DriveScrewContribution(
      @NotNull final ExtendedProgramAPIProvider extendedAPIProvider,
      @NotNull final DriveScrewScriptGenerator scriptGenerator
  ) {
    this.textResource = extendedAPIProvider.getTextResource();
    this.extendedAPIProvider = extendedAPIProvider;
    this.scriptGenerator = scriptGenerator;
  }

  @Override
  public void openView() {
    // needed for this implementation
  }

  @Override
  public void closeView() {
    // needed for this implementation
  }

  @NotNull
  @Override
  public String getTitle() {
    // The localized drive-screw name is given the MultiInstall prefix, so titles of several
    // installations can be told apart in the program tree.
    return MultiInstall.prefix() + textResource.load(ScrewdrivingSetupText.DRIVE_SCREW);
  }

  @Override
  public boolean isDefined() {
    // Always reported as defined, since the node has no user settings that could be left
    // incomplete.
    return true;
  }

  @Override
  public void generateScript(@NotNull final ScriptWriter writer) {
    // The assert is only evaluated when JVM assertions are enabled; callers must have called
    // setData first.
    assert this.data != null;
    this.scriptGenerator.generateScript(writer, this.data, extendedAPIProvider);
  }

  @Override
  public void setData(@NotNull final ScrewdrivingSetupData data){
    this.data = data;
  }

}
