/*
 * Registers a program node that users cannot insert from the menu but that can hold child nodes,
 * with a localized title. createView builds an ApproachView from the view text resource.
 * createNode wraps the raw program API twice, once for the contribution and once for its
 * ApproachData, and passes on the node creation type. Any exception thrown while building the node
 * is rethrown unchecked.
 */
package com.jalvivik.core.program_node.screwdriving_setup.approach;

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

public class ApproachService implements SwingProgramNodeService<ApproachContribution, ApproachView> {

    public String getId() {
        // Identifier of this node type for the URCap framework.
        return "approach";
    }

    public void configureContribution(ContributionConfiguration configuration) {
        // Kept out of the insert menu, so other code has to create this node.
        configuration.setUserInsertable(false);
        // Lets nodes be placed below this one.
        configuration.setChildrenAllowed(true);
    }

    public String getTitle(Locale locale) {
        return TextResource.defaultTextResource(locale).load(ApproachText.APPROACH);
    }

    @Override
    public ApproachView createView(ViewAPIProvider apiProvider) {
        var extendedAPIProvider = new ExtendedViewAPIProvider(apiProvider);

        return new ApproachView(extendedAPIProvider.getTextResource());
    }

    @Override
    public ApproachContribution createNode(ProgramAPIProvider apiProvider, ApproachView view, DataModel model,
            CreationContext context) {
        try {
            return new ApproachContribution(
                    new ExtendedProgramAPIProvider(apiProvider),
                    new ApproachData(model, new ExtendedProgramAPIProvider(apiProvider)),
                    context.getNodeCreationType());
        } catch (Exception e) {
            // Wraps checked exceptions, since createNode declares none.
            throw new RuntimeException(e);
        }
    }
}
