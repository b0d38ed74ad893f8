/*
 * Registers the load-screw program node with the URCap Swing framework by supplying its id,
 * display order and localized title, and by building its view and its per-node contribution.
 * createView wraps the framework's view provider before it builds LoadScrewView. createNode wraps
 * the program provider once and hands that same wrapper to both LoadScrewData and
 * LoadScrewContribution, together with a new LoadScrewScriptGenerator.
 */
package com.jalvivik.core.program_node.load_screw;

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

public class LoadScrewService implements SwingProgramNodeService<LoadScrewContribution, LoadScrewView> {

	// Set ID for Contribution
	@Override @NotNull
	public String getId() {
		return "load_screw";
	}

	// Set display order
	@Override
	public void configureContribution(@NotNull ContributionConfiguration contributionConfiguration) {
		contributionConfiguration.setDisplayOrderId(3.0);
		// Child nodes may be inserted under this node in the program tree.
		contributionConfiguration.setChildrenAllowed(true);
	}

	@Override @NotNull
	public String getTitle(@NotNull Locale locale) {
		// The text comes from a text resource for the requested locale, with MultiInstall.prefix()
		// in front of it.
		return MultiInstall.prefix() + TextResource.defaultTextResource(locale).load(LoadScrewText.LOAD_SCREW);
	}

	@Override @NotNull
	public LoadScrewView createView(@NotNull ViewAPIProvider apiProvider) {
		ExtendedViewAPIProvider viewProvider = new ExtendedViewAPIProvider(apiProvider);
		return new LoadScrewView(viewProvider);
	}

	@Override @NotNull
	public LoadScrewContribution createNode(
		@NotNull ProgramAPIProvider programAPIProvider,
		@NotNull LoadScrewView view,
		@NotNull DataModel dataModel,
		@NotNull CreationContext creationContext) {
		ExtendedProgramAPIProvider apiProvider = new ExtendedProgramAPIProvider(programAPIProvider);
		LoadScrewData data = new LoadScrewData(dataModel, apiProvider);
		LoadScrewScriptGenerator scriptGenerator = new LoadScrewScriptGenerator();
		try {
			return new LoadScrewContribution(view, data, scriptGenerator, apiProvider, creationContext.getNodeCreationType());
		}
		catch (TreeStructureException treeStructureException) {
			// A TreeStructureException from the contribution constructor is rethrown inside an
			// unchecked RuntimeException, with the original as its cause, so node creation fails
			// instead of returning a node.
			throw new RuntimeException(treeStructureException);
		}
	}
}
