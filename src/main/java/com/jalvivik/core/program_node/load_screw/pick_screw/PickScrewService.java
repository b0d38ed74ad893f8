/*
 * Registers the pick-screw program node with the URCap framework by supplying its id, localized
 * title, configuration and factory methods. createView wraps the view API provider and builds the
 * Swing view. createNode wraps the program API provider, binds the node's DataModel inside a
 * PickScrewData, and hands the view, that data and the provider to a new PickScrewContribution.
 */
package com.jalvivik.core.program_node.load_screw.pick_screw;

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

public class PickScrewService implements SwingProgramNodeService<PickScrewContribution, PickScrewView> {

    @Override
    public String getId() {
        // Fixed identifier the framework uses to associate this service with its program nodes.
        return "pick_screw";
    }

    @Override
    public void configureContribution(ContributionConfiguration configuration) {
        // Marks the node as not user insertable, so it cannot be added directly from the program
        // tree's node list.
        configuration.setUserInsertable(false);
    }

    @NotNull
    @Override
    public String getTitle(@NotNull Locale locale) {
        // Resolves the title for the requested locale through the default text resource, using the
        // TITlE key as spelled.
        return TextResource.defaultTextResource(locale).load(PickScrewText.TITlE);
    }

    @NotNull
    @Override
    public PickScrewView createView(ViewAPIProvider apiProvider) {
        ExtendedViewAPIProvider extendedApiProvider = new ExtendedViewAPIProvider(apiProvider);
        return new PickScrewView(extendedApiProvider);
    }

    @Override
    public PickScrewContribution createNode(ProgramAPIProvider apiProvider, PickScrewView view, DataModel model, CreationContext context) {
        ExtendedProgramAPIProvider extendedApiProvider = new ExtendedProgramAPIProvider(apiProvider);
        PickScrewData pickScrewData = new PickScrewData(model, extendedApiProvider);
        return new PickScrewContribution(view, pickScrewData, extendedApiProvider);
    }
}
