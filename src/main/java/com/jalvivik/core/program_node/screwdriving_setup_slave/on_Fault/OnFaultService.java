/*
 * Registers the on-fault node with the URCap framework. It has a fixed id, cannot be inserted by
 * users, but may hold children, and its title comes from the locale's default text resource.
 * createView builds a label-only view from the view provider's text resource. createNode wraps the
 * program API provider and passes on the node creation type. The contribution uses that type to
 * decide whether to build its default subtree.
 */
package com.jalvivik.core.program_node.screwdriving_setup_slave.on_Fault;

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

/***
 *  On_Fault node service
 *  */

public class OnFaultService implements SwingProgramNodeService<OnFaultContribution, OnFaultView> {
  //_______________________________________________________________________________________________________________
  // General information for the program tree
  //------------------
  @Override
  public String getId() {
    return "on_fault_slave";
  }


  @Override
  public void configureContribution(final ContributionConfiguration configuration) {
    configuration.setUserInsertable(false);
    // Children must be allowed, because OnFaultContribution adds its default assignment, comment
    // and halt nodes beneath this node.
    configuration.setChildrenAllowed(true);
  }

  @Override
  public String getTitle(final Locale locale) {
    // The locale's default text resource is used because no API provider is available for the
    // title lookup.
    return TextResource.defaultTextResource(locale).load(OnFaultText.ON_FAULT);
  }

  //_______________________________________________________________________________________________________________
  // Instantiation
  //------------------
  @Override
  public OnFaultView createView(final ViewAPIProvider apiProvider) {
    final ExtendedViewAPIProvider extendedAPIProvider = new ExtendedViewAPIProvider(apiProvider);
    return new OnFaultView(extendedAPIProvider.getTextResource());
  }

  @Override
  public OnFaultContribution createNode(
      final ProgramAPIProvider apiProvider,
      final OnFaultView view,
      final DataModel model,
      final CreationContext context
  ) {
    // The DataModel is not used, so the node's behaviour comes only from its children and the
    // creation type.
    return new OnFaultContribution(new ExtendedProgramAPIProvider(apiProvider), context.getNodeCreationType());
  }
}
