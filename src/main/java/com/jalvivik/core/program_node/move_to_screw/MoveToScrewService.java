/*
 * Registers the node type with the platform under the fixed id "move_to_screw" with display order
 * 5. Its title is loaded from a default text resource for the requested locale. The platform calls
 * createView to build the Swing view and createNode for each node. createNode wraps the API
 * provider and builds a new data wrapper over that node's DataModel and a new script generator. It
 * then hands these, with the view passed in, to a new contribution.
 */
package com.jalvivik.core.program_node.move_to_screw;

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

public class MoveToScrewService implements SwingProgramNodeService<MoveToScrewContribution, MoveToScrewView> {

    @Override
    public String getId() {
        // This literal is the node type's identity and is not derived from any other value, so
        // keep it unchanged.
        return "move_to_screw";
    }

    @Override
    public void configureContribution(ContributionConfiguration configuration) {
        configuration.setDisplayOrderId(5d);
    }

    @Override
    public String getTitle(Locale locale) {
        // No API provider is available here, so the title comes from a default text resource built
        // from the locale alone.
        return TextResource.defaultTextResource(locale).load(MoveToScrewText.MOVE_TO_SCREW_TITLE);
    }

    @Override
    public MoveToScrewView createView(ViewAPIProvider apiProvider) {
        ExtendedViewAPIProvider extendedViewAPIProvider = new ExtendedViewAPIProvider(apiProvider);
        return new MoveToScrewView(extendedViewAPIProvider);
    }

    @Override
    public MoveToScrewContribution createNode(ProgramAPIProvider apiProvider, MoveToScrewView view, DataModel model, CreationContext context) {
        // A new wrapper, data object and generator are built per node, so no node state is shared
        // between nodes through them.
        ExtendedProgramAPIProvider extendedProgramAPIProvider = new ExtendedProgramAPIProvider(apiProvider);
        MoveToScrewData moveToScrewData = new MoveToScrewData(model, extendedProgramAPIProvider);
        MoveToScrewScriptGenerator scriptGenerator = new MoveToScrewScriptGenerator();

        return new MoveToScrewContribution(view, moveToScrewData, scriptGenerator, extendedProgramAPIProvider);
    }
}
