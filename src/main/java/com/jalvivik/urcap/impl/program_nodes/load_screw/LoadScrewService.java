/*
 * Registers the load-screw program node with the URCap framework: it gives a fixed id, forbids
 * child nodes, supplies a title for the requested locale, and creates the view and one
 * contribution per node over that node's data model.
 */
package com.jalvivik.urcap.impl.program_nodes.load_screw;

import com.jalvivik.urcap.impl.localization.CommandNamesResource;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.program.ContributionConfiguration;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.domain.data.DataModel;

import java.util.Locale;

public class LoadScrewService implements SwingProgramNodeService<LoadScrewContribution, LoadScrewView> {

    @Override
    public String getId() {
        return "LoadScrewNode";
    }

    @Override
    public void configureContribution(ContributionConfiguration configuration) {
        configuration.setChildrenAllowed(false);
    }

    @Override
    public String getTitle(Locale locale) {
        // Uses the locale passed in, whereas the contribution takes its localization from the
        // system settings.
        return new CommandNamesResource(locale).nodeNameLoadScrew();
    }

    @Override
    public LoadScrewView createView(ViewAPIProvider apiProvider) {
        return new LoadScrewView();
    }

    @Override
    public LoadScrewContribution createNode(ProgramAPIProvider apiProvider, LoadScrewView view, DataModel model,
                                            CreationContext context) {
        // Each node gets its own contribution bound to its own data model, paired with the view
        // built by createView.
        return new LoadScrewContribution(apiProvider, view, model);
    }
}
