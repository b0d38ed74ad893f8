/*
 * Registers the tool action node with the Swing program node API under the id tool_action, at
 * display order 6.0. The view is built first from the view API. createNode then wraps the node's
 * data model with the prefix ta and builds a ToolActionData over it. Finally it builds the
 * contribution around that data and the given view.
 */
package com.jalvivik.core.program_node.tool_action;

import com.jalvivik.domain.MultiInstall;
import com.jalvivik.util.api.ExtendedProgramAPIProvider;
import com.jalvivik.util.api.ExtendedViewAPIProvider;
import com.jalvivik.util.i18n.TextResource;
import com.jalvivik.util.model.PrefixedDataModel;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.program.ContributionConfiguration;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.domain.data.DataModel;

import java.util.Locale;

public class ToolActionService implements SwingProgramNodeService<ToolActionContribution, ToolActionView> {
    public String getId() {
        return "tool_action";
    }

    public void configureContribution(ContributionConfiguration configuration) {
        configuration.setDisplayOrderId(6.0);
    }

    public String getTitle(Locale locale) {
        // The service title comes from the default text resource for the given locale, while the
        // contribution's own title comes from the provider's text resource.
        return MultiInstall.prefix() + TextResource.defaultTextResource(locale).load(ToolActionText.TOOL_ACTION);
    }

    public ToolActionView createView(ViewAPIProvider apiProvider) {
        ExtendedViewAPIProvider extendedAPIProvider = new ExtendedViewAPIProvider(apiProvider);
        return new ToolActionView(extendedAPIProvider);
    }

    public ToolActionContribution createNode(ProgramAPIProvider apiProvider, ToolActionView view, DataModel model, CreationContext context) {
        ExtendedProgramAPIProvider extendedAPIProvider = new ExtendedProgramAPIProvider(apiProvider);
        // Every key that ToolActionData reads or writes, such as function or screw_length, goes
        // through this wrapper with the prefix ta.
        DataModel toolActionModel = new PrefixedDataModel(model, "ta");
        ToolActionData toolActionData = new ToolActionData(toolActionModel, extendedAPIProvider);
        return new ToolActionContribution(view, toolActionData, extendedAPIProvider);
    }
}
