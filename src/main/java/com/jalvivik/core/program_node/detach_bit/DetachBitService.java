/*
 * Registers the detach-bit program node with the URCap framework. It supplies the node id, display
 * order and localized title, and builds the Swing view in createView. createNode wraps the program
 * API, then wires a new DetachBitData and DetachBitScriptGenerator, together with the view it is
 * given, into each new DetachBitContribution.
 */
package com.jalvivik.core.program_node.detach_bit;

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

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class DetachBitService implements SwingProgramNodeService<DetachBitContribution, DetachBitView> {
    
    
    @Override public @NotNull String getId() {return "detach_bit";}
    
    
    @Override public void configureContribution(@NotNull ContributionConfiguration configuration) {
        // Sets this node's position in the display order of program nodes.
        configuration.setDisplayOrderId(2);
    }
    
    @Override public @NotNull String getTitle(@NotNull Locale locale) {
        // Uses the default text resource for the locale, as no API provider is passed here. The
        // result matches DetachBitContribution.getTitle without the bit suffix.
        return MultiInstall.prefix() + TextResource.defaultTextResource(locale).load(DetachBitText.DETACH_BIT);
    }
    
    
    @Override public @NotNull DetachBitView createView(@NotNull ViewAPIProvider apiProvider) {
        ExtendedViewAPIProvider extendedAPIProvider = new ExtendedViewAPIProvider(apiProvider);
        return new DetachBitView(extendedAPIProvider);
    }
    
    @Override public @NotNull DetachBitContribution createNode(@NotNull ProgramAPIProvider apiProvider,
                                                               @NotNull DetachBitView view,
                                                               @NotNull DataModel model,
                                                               @NotNull CreationContext context) {
        // A single ExtendedProgramAPIProvider is shared by the data object and the contribution.
        ExtendedProgramAPIProvider extendedAPIProvider = new ExtendedProgramAPIProvider(apiProvider);
        DetachBitData detachBitData = new DetachBitData(model, extendedAPIProvider);
        DetachBitScriptGenerator scriptGenerator = new DetachBitScriptGenerator();
        return new DetachBitContribution(view, detachBitData, scriptGenerator, extendedAPIProvider);
    }
    
}
