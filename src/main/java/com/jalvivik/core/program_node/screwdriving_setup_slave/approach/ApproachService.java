/*
 * Registers the approach node with the URCap framework: it supplies the node's id, title and
 * configuration, and creates its view and contribution. Users cannot insert the node from the
 * program tree, so only code creates it. It accepts children so the subtree built by
 * ApproachContribution can live under it.
 */
package com.jalvivik.core.program_node.screwdriving_setup_slave.approach;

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

import static com.jalvivik.core.program_node.screwdriving_setup_slave.approach.ApproachText.APPROACH;

public class ApproachService implements SwingProgramNodeService<ApproachContribution, ApproachView>
{
    @Override
    public String getId()
    {
        // Stable identifier of this node type within the URCap.
        return "approach_slave";
    }

    @Override
    public void configureContribution(ContributionConfiguration configuration)
    {
        configuration.setUserInsertable(false);
        // Needed for the assignment and safe approach children that ApproachContribution adds.
        configuration.setChildrenAllowed(true);
    }

    @Override
    public String getTitle(Locale locale)
    {
        return TextResource.defaultTextResource(locale).load(APPROACH);
    }

    @Override
    public ApproachView createView(ViewAPIProvider apiProvider)
    {
        var extendedApiProvider = new ExtendedViewAPIProvider(apiProvider);

        return new ApproachView(extendedApiProvider.getTextResource());
    }

    @Override
    public ApproachContribution createNode(
        ProgramAPIProvider apiProvider,
        ApproachView view,
        DataModel model,
        CreationContext context
    ) {
        try {
            // Any construction failure, such as a TreeStructureException from building the
            // subtree, is rethrown unchecked, because this override declares no checked
            // exceptions.
            return new ApproachContribution(
                new ExtendedProgramAPIProvider(apiProvider),
                new ApproachData(model, new ExtendedProgramAPIProvider(apiProvider)),
                context.getNodeCreationType()
            );
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
