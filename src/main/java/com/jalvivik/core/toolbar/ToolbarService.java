/*
 * Connects the plugin's toolbar to the URCap Swing toolbar service. It supplies the icon from
 * MultiInstall. Each createToolbar call wraps the platform context in ExtendedToolbarContext and
 * hands it to a new ToolbarContribution. configureContribution leaves the default configuration
 * unchanged.
 */
package com.jalvivik.core.toolbar;

import com.jalvivik.domain.MultiInstall;
import com.jalvivik.util.api.ExtendedToolbarContext;
import com.ur.urcap.api.contribution.toolbar.ToolbarConfiguration;
import com.ur.urcap.api.contribution.toolbar.ToolbarContext;
import com.ur.urcap.api.contribution.toolbar.swing.SwingToolbarContribution;
import com.ur.urcap.api.contribution.toolbar.swing.SwingToolbarService;

import javax.swing.Icon;

public class ToolbarService implements SwingToolbarService {

	@Override
	public Icon getIcon() {
		return MultiInstall.toolbarIcon();
	}

	@Override
	public void configureContribution(ToolbarConfiguration configuration) {}

	@Override
	public SwingToolbarContribution createToolbar(ToolbarContext context) {

		// Wrap the toolbar context to get access to the extended services
		final ExtendedToolbarContext toolbarContext = new ExtendedToolbarContext(context);
		return new ToolbarContribution(toolbarContext);
	}
}
