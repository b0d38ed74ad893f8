/*
 * Registers the move-direction node and builds its parts. createView makes the Swing view, which
 * gets its own view-side API wrapper. createNode wraps the program API once and builds a data
 * wrapper and a script generator around the supplied DataModel. It then joins them with that view
 * into a contribution. The node cannot be inserted by the user and takes no children.
 */
package com.jalvivik.core.program_node.hidden_nodes.move_direction;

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

public class MoveDirectionService implements SwingProgramNodeService<MoveDirectionContribution, MoveDirectionView> {

    @Override
    public String getId() {
        // This string identifies the node type to the framework, and the same text also prefixes
        // this node's resource keys.
        return "move_direction";
    }

    @Override
    public void configureContribution(ContributionConfiguration configuration) {
        // The user cannot insert this node from the menu, so it only appears where other code adds
        // it.
        configuration.setUserInsertable(false);
        configuration.setChildrenAllowed(false);
    }

    @Override
    public String getTitle(Locale locale) {
        // No contribution exists when this is called, so the title is loaded from a text resource
        // built for the given locale.
        return TextResource.defaultTextResource(locale).load(MoveDirectionText.MOVE_DIRECTION);
    }

    @Override
    public MoveDirectionView createView(ViewAPIProvider apiProvider) {
        return new MoveDirectionView(new ExtendedViewAPIProvider(apiProvider));
    }

    @Override
    public MoveDirectionContribution createNode(ProgramAPIProvider apiProvider, MoveDirectionView view, DataModel model, CreationContext creationContext) {
        // One wrapper is shared by the data class, for undo/redo, and by the contribution, for
        // text, keypads and the unit converter.
        ExtendedProgramAPIProvider extendedProgramAPIProvider = new ExtendedProgramAPIProvider(apiProvider);
        MoveDirectionData moveDirectionData = new MoveDirectionData(model, extendedProgramAPIProvider);
        MoveDirectionScriptGenerator moveDirectionScriptGenerator = new MoveDirectionScriptGenerator();
        return new MoveDirectionContribution(view, moveDirectionData, moveDirectionScriptGenerator, extendedProgramAPIProvider);
    }
}
