/*
 * Registers the screw-driving program node with the URCap framework under the fixed id
 * "insert_screw", listed at display order 0.0 and allowed to hold child nodes. Its title is the
 * multi-install prefix followed by the localized DRIVE_SCREW text. createView wraps the
 * framework's view API provider and builds a ScrewdrivingSetupView. createNode wraps the program
 * API provider, builds a ScrewdrivingSetupData over the node's DataModel, and passes the view,
 * data, provider and node creation type to ScrewdrivingSetupContribution.
 */
package com.jalvivik.core.program_node.screwdriving_setup;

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

public class ScrewdrivingSetupService implements
        SwingProgramNodeService<ScrewdrivingSetupContribution, ScrewdrivingSetupView> {

    @Override
    public @NotNull String getId() {
        return "insert_screw";
    }

    @Override
    public void configureContribution(@NotNull ContributionConfiguration configuration) {
        // Display order 0.0 sorts this node ahead of contributions that use a higher display order
        // id.
        configuration.setDisplayOrderId(0.0);
        // Lets other program nodes be inserted beneath this one in the program tree.
        configuration.setChildrenAllowed(true);
    }

    @Override
    public @NotNull String getTitle(Locale locale) {
        return MultiInstall.prefix() + TextResource.defaultTextResource(locale).load(ScrewdrivingSetupText.DRIVE_SCREW);
    }

    @Override
    public @NotNull ScrewdrivingSetupView createView(@NotNull ViewAPIProvider url_api_provider) {
        ExtendedViewAPIProvider apiProvider = new ExtendedViewAPIProvider(url_api_provider);
        return new ScrewdrivingSetupView(apiProvider);
    }

    @Override
    public ScrewdrivingSetupContribution createNode(
            @NotNull ProgramAPIProvider url_api_provider,
            @NotNull ScrewdrivingSetupView view,
            @NotNull DataModel model,
            @NotNull CreationContext creationContext
    ) {
        ExtendedProgramAPIProvider extendedAPIProvider = new ExtendedProgramAPIProvider(url_api_provider);
        ScrewdrivingSetupData data = new ScrewdrivingSetupData(model, extendedAPIProvider);
        try {
            // The contribution constructor can throw the checked TreeStructureException, which
            // createNode's inherited signature does not declare, so it is rethrown wrapped in a
            // RuntimeException.
            return new ScrewdrivingSetupContribution(view, data, extendedAPIProvider, creationContext.getNodeCreationType());
        } catch (TreeStructureException e) {
            throw new RuntimeException(e);
        }
    }

}
