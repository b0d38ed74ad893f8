/*
 * Service that declares the attach-bit program node and builds its view and contribution. Each
 * createNode call wraps the API provider, creates a fresh AttachBitData on the supplied DataModel
 * and a new AttachBitScriptGenerator, and passes them with the given view to a new
 * AttachBitContribution.
 */
package com.jalvivik.core.program_node.attach_bit;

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

public class AttachBitService implements SwingProgramNodeService<AttachBitContribution, AttachBitView> {

    @Override
    public @NotNull String getId() {
        return "attach_bit";
    }

    @Override
    public void configureContribution(@NotNull ContributionConfiguration configuration) {
        // Sets this node's position among this contribution's program nodes in the node list.
        configuration.setDisplayOrderId(1);
    }

    @Override
    public @NotNull String getTitle(@NotNull Locale locale) {
        // Loads the text from the default resource for the requested locale, so this title carries
        // no bit suffix, unlike AttachBitContribution.getTitle.
        return MultiInstall.prefix() + TextResource.defaultTextResource(locale).load(AttachBitText.ATTACH_BIT);
    }

    @Override
    public @NotNull AttachBitView createView(@NotNull ViewAPIProvider apiProvider) {
        ExtendedViewAPIProvider extendedAPIProvider = new ExtendedViewAPIProvider(apiProvider);
        return new AttachBitView(extendedAPIProvider);
    }

    @Override
    public @NotNull AttachBitContribution createNode(@NotNull ProgramAPIProvider apiProvider, @NotNull AttachBitView view, @NotNull DataModel model, @NotNull CreationContext context) {
        ExtendedProgramAPIProvider extendedAPIProvider = new ExtendedProgramAPIProvider(apiProvider);
        AttachBitData attachBitData = new AttachBitData(model, extendedAPIProvider);
        AttachBitScriptGenerator scriptGenerator = new AttachBitScriptGenerator();
        return new AttachBitContribution(view, attachBitData, scriptGenerator, extendedAPIProvider);
    }
}
