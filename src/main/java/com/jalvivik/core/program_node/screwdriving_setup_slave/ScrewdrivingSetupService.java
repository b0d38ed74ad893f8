/*
 * Acts as the factory that registers the setup node: it reports a fixed id, a localized title and
 * a configuration that allows children. createView wraps the view API provider for a new
 * ScrewdrivingSetupView. createNode wraps the program API provider, builds ScrewdrivingSetupData
 * over the node's DataModel and passes both to the contribution together with the creation type.
 */
package com.jalvivik.core.program_node.screwdriving_setup_slave;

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
import com.ur.urcap.api.domain.program.structure.TreeStructureException;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class ScrewdrivingSetupService implements SwingProgramNodeService<ScrewdrivingSetupContribution, ScrewdrivingSetupView> {

    @NotNull
    @Override
    public String getId() {
        // Returns a fixed id string that identifies this node service.
        return "insert_screw_slave";
    }

    @Override
    public void configureContribution(@NotNull ContributionConfiguration configuration) {
        configuration.setDisplayOrderId(0.0);
        // Children must be allowed, since the contribution adds four default children and can
        // insert an assignment node.
        configuration.setChildrenAllowed(true);
    }

    @NotNull
    @Override
    public String getTitle(Locale locale) {
        // The service title uses the DRIVE_SCREW text with the default text resource for the given
        // locale, while the node's own title uses SCREWDRIVING_SETUP.
        return MultiInstall.prefix()+TextResource.defaultTextResource(locale).load(ScrewdrivingSetupText.DRIVE_SCREW);
    }

    @Override
    public @NotNull ScrewdrivingSetupView createView(@NotNull ViewAPIProvider apiProvider) {
        ExtendedViewAPIProvider extendedAPIProvider = new ExtendedViewAPIProvider(apiProvider);
        return new ScrewdrivingSetupView(extendedAPIProvider);
    }

    @Override
    public ScrewdrivingSetupContribution createNode(@NotNull ProgramAPIProvider apiProvider, @NotNull ScrewdrivingSetupView view, @NotNull DataModel model, @NotNull CreationContext context) {
        ExtendedProgramAPIProvider extendedAPIProvider = new ExtendedProgramAPIProvider(apiProvider);
        ScrewdrivingSetupData data= new ScrewdrivingSetupData(model, extendedAPIProvider);
        try {
            return new ScrewdrivingSetupContribution(view, data, extendedAPIProvider, context.getNodeCreationType());
        } catch (TreeStructureException e) {
            throw new RuntimeException(e);
        }
    }
}
