/*
 * Registers the drive-screw node type: a fixed id, hidden from the insert menu, no children, and a
 * localized title. createView builds a DriveScrewView from the view text resource. createNode
 * builds one extended program API provider and shares it between a new DriveScrewScriptGenerator
 * and the contribution. The passed view, data model and creation context go unused, so nothing is
 * read back from a saved program. The returned contribution still needs setData before it can
 * generate script.
 */
package com.jalvivik.core.program_node.screwdriving_setup.drive_screw;

import com.jalvivik.core.program_node.screwdriving_setup.DriveScrewScriptGenerator;
import com.jalvivik.core.program_node.screwdriving_setup.ScrewdrivingSetupText;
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

public class DriveScrewService implements SwingProgramNodeService<DriveScrewContribution, DriveScrewView> {

    @NotNull
    @Override
    public String getId() {
        // Identifier of this node type for the URCap framework.
        return "drive_screw_sub";
    }

    @Override
    public void configureContribution(@NotNull ContributionConfiguration configuration) {
        // Hidden from the insert menu, so only other code creates this node.
        configuration.setUserInsertable(false);
        // A leaf node: no nodes can be placed below it.
        configuration.setChildrenAllowed(false);
    }

    @NotNull
    @Override
    public String getTitle(@NotNull Locale locale) {
        return TextResource.defaultTextResource(locale).load(ScrewdrivingSetupText.DRIVE_SCREW);
    }

    @NotNull
    @Override
    public DriveScrewView createView(@NotNull ViewAPIProvider viewAPIProvider) {
        var extendedAPIProvider = new ExtendedViewAPIProvider(viewAPIProvider);
        return new DriveScrewView(extendedAPIProvider.getTextResource());
    }

    @NotNull
    @Override
    public DriveScrewContribution createNode(@NotNull ProgramAPIProvider programAPIProvider,
            @NotNull DriveScrewView view, @NotNull DataModel dataModel,
            @NotNull CreationContext creationContext) {
        var extendedAPIProvider = new ExtendedProgramAPIProvider(programAPIProvider);
        // The generator loads its texts from the same text resource as the contribution.
        var scriptGenerator = new DriveScrewScriptGenerator(extendedAPIProvider.getTextResource());

        return new DriveScrewContribution(extendedAPIProvider, scriptGenerator);
    }

}
