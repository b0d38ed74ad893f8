/*
 * Registers the on-OK node with the URCap program-node framework. It supplies a fixed id, a
 * localized title, a view holding one label, and a contribution built from a wrapped program API
 * provider. The node cannot be inserted by the user, so it appears only where other code places
 * it, and it accepts children.
 */
package com.jalvivik.core.program_node.screwdriving_setup_slave.on_OK;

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
        // Id the framework uses to match saved nodes to this service, so changing it stops
        // existing saved nodes from matching.
        return "on_ok_slave";
    }

    @Override
    public void configureContribution(@NotNull ContributionConfiguration configuration) {
        // Hidden from the insert menu, while children are allowed so the OK-handling subtree can
        // hold further nodes.
        configuration.setUserInsertable(false);
        configuration.setChildrenAllowed(true);
    }

    @NotNull
    @Override
    public String getTitle(@NotNull Locale locale) {
        return TextResource.defaultTextResource(locale).load(OnOkText.ON_OK);
    }

    @Override
    @NotNull
    public OnOkView createView(@NotNull ViewAPIProvider apiProvider) {
        final ExtendedViewAPIProvider extendedAPIProvider = new ExtendedViewAPIProvider(apiProvider);
        return new OnOkView(extendedAPIProvider.getTextResource());
    }

    @Override
    @NotNull
    public OnOkContribution createNode(@NotNull ProgramAPIProvider apiProvider, @NotNull OnOkView view, @NotNull DataModel model, @NotNull CreationContext context) {
        // The node keeps no settings, so neither the data model nor the view is handed to the
        // contribution; only the creation type is passed.
        return new OnOkContribution(new ExtendedProgramAPIProvider(apiProvider), context.getNodeCreationType());
    }

}
