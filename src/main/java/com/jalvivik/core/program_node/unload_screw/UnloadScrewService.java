/*
 * Registers the unload-screw node type with the URCap API: its id, its place in the node list and
 * its localized title. It builds one view through createView and then a contribution for each node
 * through createNode. createNode wraps the raw providers, creates new data and a new generator,
 * and passes in the view it is given.
 */
package com.jalvivik.core.program_node.unload_screw;

import com.jalvivik.domain.MultiInstall;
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

public class UnloadScrewService implements SwingProgramNodeService<UnloadScrewContribution, UnloadScrewView> {

    @Override
    @NotNull
    public String getId() {
        return "unload_screw";
    }

    @Override
    public void configureContribution(@NotNull ContributionConfiguration configuration) {
        // Sets where this node appears among the contributed program nodes; lower values come
        // first.
        configuration.setDisplayOrderId(4.0);
    }

    @Override
    @NotNull
    public String getTitle(@NotNull Locale locale) {
        // No node exists yet at this point, so the title is loaded from the default text resource
        // for the requested locale, using the same prefix and key as the contribution's getTitle.
        return MultiInstall.prefix()
                + TextResource
                .defaultTextResource(locale)
                .load(UnloadScrewText.UNLOAD_SCREW);
    }

    @Override
    @NotNull
    public UnloadScrewView createView(@NotNull ViewAPIProvider apiProvider) {
        ExtendedViewAPIProvider extendedViewAPIProvider = new ExtendedViewAPIProvider(apiProvider);
        return new UnloadScrewView(extendedViewAPIProvider);
    }

    @Override
    @NotNull
    public UnloadScrewContribution createNode(
            @NotNull ProgramAPIProvider apiProvider,
            @NotNull UnloadScrewView view,
            @NotNull DataModel model,
            @NotNull CreationContext context
    ) {
        // Each node gets its own data around its own DataModel and its own generator, while the
        // view is whatever instance the API passes in.
        ExtendedProgramAPIProvider extendedProgramAPIProvider = new ExtendedProgramAPIProvider(apiProvider);
        UnloadScrewData unloadScrewData = new UnloadScrewData(model, extendedProgramAPIProvider);
        UnloadScrewScriptGenerator scriptGenerator = new UnloadScrewScriptGenerator();

        return new UnloadScrewContribution(view, unloadScrewData, scriptGenerator, extendedProgramAPIProvider);
    }
}
