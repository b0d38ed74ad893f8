/*
 * Registers the move-away node type with the platform: its id, its configuration and its localized
 * title. The factory methods wrap the platform providers in the extended providers, then wire
 * data, script generator and view into one contribution. The node is configured as not
 * user-insertable and without children.
 */
package com.jalvivik.core.program_node.hidden_nodes.move_away;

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

public class MoveAwayService
        implements SwingProgramNodeService<MoveAwayContribution, MoveAwayView> {

  @Override
  public String getId() {
    return "move_away";
  }

  @Override
  public void configureContribution(ContributionConfiguration configuration) {
    // Without user insertion the node is not offered for insertion by users, and it can hold no
    // child nodes.
    configuration.setUserInsertable(false);
    configuration.setChildrenAllowed(false);
  }

  @Override
  public String getTitle(Locale locale) {
    // Uses the default text resource for the requested locale, since no API provider is available
    // in this method.
    return TextResource.defaultTextResource(locale).load(MoveAwayText.MOVE_AWAY);
  }

  @Override
  public MoveAwayView createView(ViewAPIProvider apiProvider) {
    return new MoveAwayView(new ExtendedViewAPIProvider(apiProvider));
  }

  @Override
  public MoveAwayContribution createNode(
          ProgramAPIProvider apiProvider,
          MoveAwayView view,
          DataModel data,
          CreationContext context
  ) {
    // A single extended provider is shared by the data object and the contribution.
    final ExtendedProgramAPIProvider extendedProgramAPIProvider =
            new ExtendedProgramAPIProvider(apiProvider);
    final MoveAwayData moveAwayData = new MoveAwayData(data, extendedProgramAPIProvider);
    final MoveAwayScriptGenerator moveAwayScriptGenerator = new MoveAwayScriptGenerator();
    return new MoveAwayContribution(
            view, moveAwayData, moveAwayScriptGenerator, extendedProgramAPIProvider
    );
  }
}
