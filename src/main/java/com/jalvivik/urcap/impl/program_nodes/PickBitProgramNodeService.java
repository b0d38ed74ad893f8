/*
 * Registers the Pick Bit program node. It provides a fixed id, a title taken from the command
 * names resource, a version-dependent view style, and a contribution built from the view and the
 * data model. createView's result is handed to createNode, and the node is a leaf because children
 * are disallowed.
 */
package com.jalvivik.urcap.impl.program_nodes;

import com.jalvivik.urcap.impl.localization.CommandNamesResource;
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

public class PickBitProgramNodeService implements SwingProgramNodeService<PickBitProgramNodeContribution,
                                                                         PickBitProgramNodeView> {

    public PickBitProgramNodeService() {
    }

    @Override
    public String getId() {
        return "Pick Bit";
    }

    @Override
    public void configureContribution(ContributionConfiguration configuration) {
        // Disallowing children keeps Pick Bit a leaf in the program tree, so nothing can be nested
        // under it.
        configuration.setChildrenAllowed(false);
    }

    @Override
    public String getTitle(Locale locale) {
        return new CommandNamesResource(locale).nodeNamePickBit();
    }

    @Override
    public PickBitProgramNodeView createView(ViewAPIProvider viewAPIProvider) {
        SwingAbstractStyle style;
        // Controllers reporting major version 5 or higher get the V5 style; older ones get the V3
        // style.
        if (viewAPIProvider.getSystemAPI().getSoftwareVersion().getMajorVersion() >= 5)
            style = new SwingV5Style();
        else
            style = new SwingV3Style();
        return new PickBitProgramNodeView(style);

    }

    @Override
    public PickBitProgramNodeContribution createNode(
        ProgramAPIProvider apiProvider, PickBitProgramNodeView view, DataModel model, CreationContext context) {
        // The creation context is unused; the contribution reads its stored settings from the
        // model when its view opens or its script is generated.
        return new PickBitProgramNodeContribution(apiProvider, view, model);
    }
}
