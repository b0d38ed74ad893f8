/*
 * Registers the program node for fault handling with the Swing program framework under a fixed id
 * and a localized title. The framework first builds the view through createView, then passes it to
 * createNode along with the data model and creation context. Both factory methods wrap the raw API
 * provider in an extended provider: the view gets its text resource from it, and the contribution
 * receives the provider itself plus the node's creation type.
 */
package com.jalvivik.core.program_node.screwdriving_setup.on_Fault;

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

public class OnFaultService implements SwingProgramNodeService<OnFaultContribution, OnFaultView> {

    @Override
    public String getId() {
        // The framework identifies this node type by this id, so changing it can stop saved
        // programs that contain the node from loading.
        return "on_fault";
    }

    @Override
    public void configureContribution(ContributionConfiguration configuration) {

        // Because the node is not user-insertable, it never appears in the insert menu, and only
        // code can add it to a program.
        configuration.setUserInsertable(false);
        // Allowing children lets program nodes be nested beneath this node in the tree.
        configuration.setChildrenAllowed(true);
    }

    @Override
    public String getTitle(Locale locale) {
        return TextResource.defaultTextResource(locale).load(OnFaultText.ON_FAULT);
    }

    @Override
    public OnFaultView createView(ViewAPIProvider viewAPIProvider) {


        final ExtendedViewAPIProvider extendedAPIProvider = new ExtendedViewAPIProvider(viewAPIProvider);

        return new OnFaultView(extendedAPIProvider.getTextResource());

    }

    @Override
    public OnFaultContribution createNode(ProgramAPIProvider programAPIProvider, OnFaultView onFaultView, DataModel dataModel, CreationContext creationContext) {

        final ExtendedProgramAPIProvider extendedAPIProvider = new ExtendedProgramAPIProvider(programAPIProvider);
        // The creation type tells the contribution how the node arose, such as newly created
        // versus loaded.
        return new OnFaultContribution(extendedAPIProvider, creationContext.getNodeCreationType());
    }

}
