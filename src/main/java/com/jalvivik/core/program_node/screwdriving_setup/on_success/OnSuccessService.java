/*
 * Registers the on-success node type with the URCap framework by supplying its id, title and
 * configuration. createView builds an OnSuccessView from the wrapped view API. createNode builds
 * an OnSuccessContribution from the wrapped program API and the creation type, which decides
 * whether the default children are built. The user cannot insert the node, but it may hold
 * children.
 */
package com.jalvivik.core.program_node.screwdriving_setup.on_success;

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

public class OnSuccessService implements SwingProgramNodeService<OnSuccessContribution, OnSuccessView>
{

    @Override
    public @NotNull String getId()
    {
        // Identifies this node type to the framework, so changing it breaks recognition of nodes
        // already saved under it.
        return "on_success";
    }


    @Override
    public void configureContribution(@NotNull ContributionConfiguration configuration)
    {
        // Not offered in the insert menu; children are allowed so the node can hold the subtree
        // its contribution builds.
        configuration.setUserInsertable(false);
        configuration.setChildrenAllowed(true);
    }


    @Override
    public @NotNull String getTitle(@NotNull Locale locale)
    {
        return TextResource.defaultTextResource(locale).load(OnSuccessText.ON_SUCCESS);
    }


    @Override
    public @NotNull OnSuccessView createView(@NotNull ViewAPIProvider apiProvider)
    {
        final ExtendedViewAPIProvider extendedAPIProvider = new ExtendedViewAPIProvider(apiProvider);
        return new OnSuccessView(extendedAPIProvider.getTextResource());
    }


    @Override
    public @NotNull OnSuccessContribution createNode(@NotNull ProgramAPIProvider apiProvider, @NotNull OnSuccessView view, @NotNull DataModel model, @NotNull CreationContext context)
    {
        final ExtendedProgramAPIProvider extendedAPIProvider = new ExtendedProgramAPIProvider(apiProvider);
        // Passes the creation type on so only a NEW node builds its default children.
        return new OnSuccessContribution(extendedAPIProvider, context.getNodeCreationType());
    }
}
