/*
 * Registers the on-not-OK program node with the URCap framework. It gives the node an id and a
 * localized title, and it blocks inserting the node from the program tree while still allowing
 * child nodes. It also builds the view and the contribution. createNode gets an already built view
 * and connects it to a data wrapper around the node's model.
 */
package com.jalvivik.core.program_node.screwdriving_setup.on_not_OK;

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

public class OnNotOkService implements SwingProgramNodeService<OnNotOkContribution, OnNotOkView> {
	@Override
	@NotNull
	public String getId() {
		return "on_not_ok";
	}

	@Override
	public void configureContribution(@NotNull ContributionConfiguration configuration) {
		// Because the node is not user insertable, it can only be added by code, not from the
		// insert menu.
		configuration.setUserInsertable(false);
		configuration.setChildrenAllowed(true);
	}

	@Override
	public @NotNull String getTitle(@NotNull Locale locale) {
		return TextResource.defaultTextResource(locale).load(OnNotOkText.ON_NOT_OK);
	}

	@Override
	public @NotNull OnNotOkView createView(@NotNull ViewAPIProvider apiProvider) {
		ExtendedViewAPIProvider extendedAPIProvider = new ExtendedViewAPIProvider(apiProvider);
		return new OnNotOkView(extendedAPIProvider.getTextResource());
	}

	@Override
	public @NotNull OnNotOkContribution createNode(@NotNull ProgramAPIProvider apiProvider,
										   @NotNull OnNotOkView view,
										   @NotNull DataModel model,
										   @NotNull CreationContext context) {
		// The data object and the contribution share one extended provider, so both reach the same
		// program API and undo/redo manager.
		ExtendedProgramAPIProvider extendedProgramAPIProvider = new ExtendedProgramAPIProvider(apiProvider);
		return new OnNotOkContribution(view,
				new OnNotOkData(model, extendedProgramAPIProvider),
				extendedProgramAPIProvider,
				context.getNodeCreationType());
	}
}
