/*
 * Registers the program node for the OK outcome, mirroring the fault node service with the id
 * "on_ok" and its own title key. The framework first calls createView, then hands that view to
 * createNode. Each factory method wraps the raw API provider in an extended provider: the view
 * takes only the text resource from it, while the contribution receives the whole extended
 * provider together with the node's creation type.
 */
package com.jalvivik.core.program_node.screwdriving_setup.on_OK;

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

public class OnOkService implements SwingProgramNodeService<OnOkContribution, OnOkView> {

    @NotNull
    @Override
    public String getId() {
        // The framework uses this id to recognize the node type, so it should stay unchanged once
        // programs using the node exist.
        return "on_ok";
    }

    @Override
    public void configureContribution(@NotNull ContributionConfiguration configuration) {

        // The node is hidden from the user's insert menu, so it can only be created
        // programmatically.
        configuration.setUserInsertable(false);
        // Children are permitted, so other nodes can sit under this node in the program tree.
        configuration.setChildrenAllowed(true);
    }

    @NotNull
    @Override
    public String getTitle(@NotNull Locale locale) {
        // The title is looked up on each call with the caller's locale, so it follows the active
        // language.
        return TextResource.defaultTextResource(locale).load(OnOkText.ON_OK);
    }

    @NotNull
    @Override
    public OnOkView createView(@NotNull ViewAPIProvider apiProvider) {


        final ExtendedViewAPIProvider extendedAPIProvider = new ExtendedViewAPIProvider(apiProvider);

        return new OnOkView(extendedAPIProvider.getTextResource());

    }

    @NotNull
    @Override
    public OnOkContribution createNode(@NotNull ProgramAPIProvider apiProvider, @NotNull OnOkView view, @NotNull DataModel model, @NotNull CreationContext context) {

        final ExtendedProgramAPIProvider extendedAPIProvider = new ExtendedProgramAPIProvider(apiProvider);
        // Passing the creation type lets the contribution distinguish a brand-new node from one
        // that is loaded.
        return new OnOkContribution(extendedAPIProvider, context.getNodeCreationType());
    }

}
