/*
 * Registers the Extract Screw program node with the program tree. It supplies a fixed id, a title
 * localized through the text resource, a view styled for the running software version, and a
 * contribution that binds that view to the node's data model. The framework calls createView first
 * and then passes that view into createNode. Nodes of this type may hold child nodes.
 */
package com.jalvivik.urcap.impl.program_nodes;

import com.jalvivik.urcap.impl.localization.TextResource;
import com.jalvivik.urcap.impl.util.swing.SwingAbstractStyle;
import com.jalvivik.urcap.impl.util.swing.SwingV3Style;
import com.jalvivik.urcap.impl.util.swing.SwingV5Style;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.program.ContributionConfiguration;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.domain.data.DataModel;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class ExtractScrewProgramNodeService implements SwingProgramNodeService<ExtractScrewProgramNodeContribution,
        ExtractScrewProgramNodeView> {

    public ExtractScrewProgramNodeService() {
    }

    @Override
    public String getId() {
        return "Extract Screw";
    }

    @Override
    public void configureContribution(@NotNull ContributionConfiguration configuration) {
        configuration.setChildrenAllowed(true);
    }

    @Override
    public String getTitle(Locale locale) {
        return new TextResource(locale).extractScrewTitle();
    }

    @Override
    public ExtractScrewProgramNodeView createView(@NotNull ViewAPIProvider viewAPIProvider) {
        SwingAbstractStyle style;
        // Major version 5 or newer gets the V5 style; anything older, say 3.x, falls back to the
        // V3 style.
        if (viewAPIProvider.getSystemAPI().getSoftwareVersion().getMajorVersion() >= 5)
            style = new SwingV5Style();
        else
            style = new SwingV3Style();
        return new ExtractScrewProgramNodeView(style);

    }

    @Override
    public ExtractScrewProgramNodeContribution createNode(
        @NotNull ProgramAPIProvider apiProvider, @NotNull ExtractScrewProgramNodeView view, @NotNull DataModel model, @NotNull CreationContext context) {
    // The creation context is not used, so a node is built the same way whatever the context
    // reports.
    return new ExtractScrewProgramNodeContribution(apiProvider, view, model);
    }
}
