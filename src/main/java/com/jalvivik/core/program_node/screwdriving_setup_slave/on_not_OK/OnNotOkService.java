/*
 * Registers the on-not-OK node with the framework. It supplies a fixed id, a localized title, and
 * a view with a label and a check box. Its contribution receives that view, a data wrapper around
 * the node's model, and the creation type. The node is hidden from the insert menu and accepts
 * children, which hold its default error-handling steps.
 */
package com.jalvivik.core.program_node.screwdriving_setup_slave.on_not_OK;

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

public class OnNotOkService implements SwingProgramNodeService<OnNotOkContribution, OnNotOkView> {

    @NotNull
    @Override
    public String getId() {
        // Id the framework uses to match saved nodes to this service; changing it would leave
        // existing saved nodes unmatched.
        return "on_not_ok_slave";
    }

    @Override
    public void configureContribution(@NotNull ContributionConfiguration configuration) {
        // Not user-insertable, so the node appears only where other code creates it; children are
        // allowed so the error-handling subtree can be edited.
        configuration.setUserInsertable(false);
        configuration.setChildrenAllowed(true);
    }

    @NotNull
    @Override
    public String getTitle(@NotNull Locale locale) {
        return TextResource.defaultTextResource(locale).load(OnNotOkText.ON_NOT_OK);
    }

    @Override
    @NotNull
    public OnNotOkView createView(@NotNull ViewAPIProvider apiProvider) {
        final ExtendedViewAPIProvider extendedAPIProvider = new ExtendedViewAPIProvider(apiProvider);
        return new OnNotOkView(extendedAPIProvider.getTextResource());
    }

    @Override
    @NotNull
    public OnNotOkContribution createNode(@NotNull ProgramAPIProvider apiProvider, @NotNull OnNotOkView view, @NotNull DataModel model, @NotNull CreationContext context) {
        // One extended provider is shared by the data wrapper, which takes the undo-redo manager
        // from it, and the contribution, which takes the text resource and program model from it.
        final ExtendedProgramAPIProvider extendedProgramAPIProvider = new ExtendedProgramAPIProvider(apiProvider);
        return new OnNotOkContribution(view, new OnNotOkData(model, extendedProgramAPIProvider), extendedProgramAPIProvider, context.getNodeCreationType());
    }

}
