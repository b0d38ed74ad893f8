/*
 * Registers the safe approach node type under the id "safe_approach" and builds its view and
 * contribution. The node is not user-insertable, so it cannot be picked from the insert list.
 * createNode wraps the platform provider in ExtendedProgramAPIProvider, builds the data object and
 * the script generator from it, and passes both to the contribution. The view is built separately
 * from the view API provider.
 */
package com.jalvivik.core.program_node.safe_approach;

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

public class SafeApproachService
    implements SwingProgramNodeService<SafeApproachContribution, SafeApproachView> {

  @Override
  public String getId() {
    // The platform uses this id to identify the node type in saved programs, so it must stay
    // stable.
    return "safe_approach";
  }

  @Override
  public void configureContribution(ContributionConfiguration configuration) {
    configuration.setUserInsertable(false);
  }

  @Override
  public String getTitle(Locale locale) {
    // Only a locale is available here, not an API provider, so the default text resource for that
    // locale is used.
    return TextResource.defaultTextResource(locale).load(SafeApproachText.SAFE_APPROACH_TITLE);
  }

  @Override
  public SafeApproachView createView(ViewAPIProvider apiProvider) {
    ExtendedViewAPIProvider spinApiProvider = new ExtendedViewAPIProvider(apiProvider);
    return new SafeApproachView(spinApiProvider);
  }

  @Override
  public SafeApproachContribution createNode(ProgramAPIProvider apiProvider,
      SafeApproachView view, DataModel model, CreationContext context) {
    ExtendedProgramAPIProvider spinApiProvider = new ExtendedProgramAPIProvider(apiProvider);
    // Each node gets its own script generator and data object.
    SafeApproachScriptGenerator scriptGenerator = new SafeApproachScriptGenerator(spinApiProvider.getTextResource());
    return new SafeApproachContribution(view, new SafeApproachData(model, spinApiProvider), scriptGenerator, spinApiProvider);
  }

}
