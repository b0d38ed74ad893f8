/*
 * Registers the Insert Screw program node. It provides a fixed id, a title from the text resource
 * for the given locale, a view whose style matches the controller software, and a contribution
 * tying that view to the node's data model. createView runs before createNode, which receives the
 * view it produced, and the node accepts child nodes.
 */
package com.jalvivik.urcap.impl.program_nodes;

import com.jalvivik.urcap.impl.localization.TextResource;
import com.jalvivik.urcap.impl.util.swing.SwingAbstractStyle;
import com.jalvivik.urcap.impl.util.swing.SwingV3Style;
import com.jalvivik.urcap.impl.util.swing.SwingV5Style;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.program.ContributionConfiguration;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.domain.data.DataModel;

import java.util.Locale;

public class InsertScrewProgramNodeService implements SwingProgramNodeService<InsertScrewProgramNodeContribution,
        InsertScrewProgramNodeView> {

    public InsertScrewProgramNodeService() {
    }

    @Override
    public String getId() {
        return "Insert Screw";
    }

    @Override
    public void configureContribution(ContributionConfiguration configuration) {
        configuration.setChildrenAllowed(true);
    }

    @Override
    public String getTitle(Locale locale) {
        return new TextResource(locale).insertScrewTitle();
    }

    @Override
    public InsertScrewProgramNodeView createView(ViewAPIProvider viewAPIProvider) {
        SwingAbstractStyle style;
        // Software major version 5 and above selects the V5 style; any lower major version gets
        // the V3 style.
        if (viewAPIProvider.getSystemAPI().getSoftwareVersion().getMajorVersion() >= 5)
            style = new SwingV5Style();
        else
            style = new SwingV3Style();
        return new InsertScrewProgramNodeView(style);

    }

    @Override
    public InsertScrewProgramNodeContribution createNode(
        ProgramAPIProvider apiProvider, InsertScrewProgramNodeView view, DataModel model, CreationContext context) {
    // The creation context is ignored here; the contribution receives only the API provider, the
    // view and the model.
    return new InsertScrewProgramNodeContribution(apiProvider, view, model);
    }
}
