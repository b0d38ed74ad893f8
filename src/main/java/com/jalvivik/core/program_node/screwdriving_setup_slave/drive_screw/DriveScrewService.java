/*
 * Registers the drive-screw sub node with the URCap framework. It supplies a fixed id, a title
 * loaded from the locale's default text resource, and a configuration that makes the node neither
 * user-insertable nor able to hold children. The framework calls createView and then createNode.
 * createView builds the view from a view-side extended provider. createNode wraps the program API
 * provider, builds a script generator from that provider's text resource, and hands both to the
 * contribution. The DataModel and CreationContext are ignored, so the node keeps no persisted
 * state of its own; its setup data arrives later through setData.
 */
package com.jalvivik.core.program_node.screwdriving_setup_slave.drive_screw;

import com.jalvivik.core.program_node.screwdriving_setup_slave.DriveScrewScriptGenerator;
import com.jalvivik.core.program_node.screwdriving_setup_slave.ScrewdrivingSetupText;
import com.jalvivik.util.api.ExtendedProgramAPIProvider;
import com.jalvivik.util.api.ExtendedViewAPIProvider;
import com.jalvivik.util.i18n.TextResource;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.program.ContributionConfiguration;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.domain.data.DataModel;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * Drive_Screw sub node service
 */
public class DriveScrewService implements SwingProgramNodeService<DriveScrewContribution, DriveScrewView> {
  //_______________________________________________________________________________________________________________
  // General information for the program tree
  //------------------
  @NotNull
  @Override
  public String getId() {
    // Fixed identifier the framework uses to tie program nodes of this type to this service, so
    // changing it breaks the link to nodes already in saved programs.
    return "drive_screw_slave_sub";
  }

  @Override
  public void configureContribution(@NotNull final ContributionConfiguration configuration) { // Defines contribution behavior in the UI and structure
    configuration.setUserInsertable(false); //Block this program node insertable in the UI
    configuration.setChildrenAllowed(false); //Must not contain any children
  }

  @NotNull
  @Override
  public String getTitle(@NotNull final Locale locale) {
    // Uses the default text resource for the requested locale, because no API provider is
    // available when the framework asks for the title.
    return TextResource.defaultTextResource(locale).load(ScrewdrivingSetupText.DRIVE_SCREW);
  }

  //_______________________________________________________________________________________________________________
  // Instantiation
  //------------------
  @Override
  @NotNull
  public DriveScrewView createView(@NotNull final ViewAPIProvider apiProvider) {
    final ExtendedViewAPIProvider extendedAPIProvider = new ExtendedViewAPIProvider(apiProvider);
    return new DriveScrewView(extendedAPIProvider.getTextResource());
  }

  @Override
  @NotNull
  public DriveScrewContribution createNode(
      @NotNull final ProgramAPIProvider apiProvider,
      @NotNull final DriveScrewView view,
      @NotNull final DataModel model,
      @NotNull final CreationContext context
  ) {
    final ExtendedProgramAPIProvider extendedAPIProvider = new ExtendedProgramAPIProvider(apiProvider);
    // The generator shares the contribution's text resource, so any text it writes into the script
    // uses the same localization as the node title.
    final DriveScrewScriptGenerator scriptGenerator = new DriveScrewScriptGenerator(extendedAPIProvider.getTextResource());
    return new DriveScrewContribution(extendedAPIProvider, scriptGenerator);
  }
}
