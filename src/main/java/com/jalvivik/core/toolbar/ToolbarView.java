/*
 * Composes the toolbar from three sub-views (connection status, tool control and a result data
 * table), built from the context's text resource and unit converter. buildUI stacks their panels
 * in three rows, starts with tool control disabled and then registers listeners. The remaining
 * methods turn bridge, tool and result events into calls on the matching sub-view.
 */
package com.jalvivik.core.toolbar;

import com.jalvivik.domain.BridgeInfo;
import com.jalvivik.domain.ProgramResult;
import com.jalvivik.domain.ToolInfo;
import com.jalvivik.ui.layout.UR_MigLayout;
import com.jalvivik.ui.unit.UnitConverter;
import com.jalvivik.util.api.ExtendedToolbarContext;
import com.jalvivik.util.i18n.TextResource;

import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

public class ToolbarView {

	@NotNull private final ToolbarConnectionView connectionView;
	@NotNull private final ToolbarToolControlView toolControlView;
	@NotNull private final ToolbarDataTableView dataTableView;

	/**
	 * Toolbar View class
	 * 
	 * Abstracts the different plugin sections of the toolbar into their respective Views.
	 */
	ToolbarView(@NotNull ExtendedToolbarContext context, @NotNull ToolbarContribution contribution) {

		final TextResource textResource = context.getTextResource();
		final UnitConverter unitConverter = context.getUnitConverter();

		this.connectionView = new ToolbarConnectionView();
		this.toolControlView = new ToolbarToolControlView(contribution, textResource);
		this.dataTableView = new ToolbarDataTableView(textResource, unitConverter);
	}

	void buildUI(@NotNull JPanel panel) {

		// Panels to be added to the toolbar UI built below
		JPanel connectionPanel = new JPanel();
		JPanel toolControlPanel = new JPanel();
		JPanel dataPanel = new JPanel();

		// Build and add views to their panels
		this.connectionView.buildUI(connectionPanel);
		this.toolControlView.buildUI(toolControlPanel);
		this.dataTableView.buildUI(dataPanel);

		// Add view panels to the toolbar panel
		panel.setLayout(UR_MigLayout.equalColumns(12, 5, "[top]16[]1[]"));
		// @formatter:off
		panel.add(connectionPanel, "cell 0 0, span 12, grow");
		panel.add(toolControlPanel, "cell 0 1, span 12, grow");
		panel.add(dataPanel, "cell 0 2, span 12, growx");
		// @formatter:on

		this.toolControlView.setToolControlEnabled(false);

		// Tool control starts disabled until setToolConnected enables it; listeners are added only
		// after the widgets are placed, so calling buildUI twice would add them twice.
		this.registerListeners();
	}

	private void registerListeners() {

		this.toolControlView.registerListeners();
	}

	void addResult(@NotNull ProgramResult result) {

		this.dataTableView.addNewResult(result);
	}

	void setBridgeConnected(@NotNull BridgeInfo info) {

		// Check compatibility with software version and URCap version.
		if (info.isURCapVersionSupported() == null || info.isBridgeSoftwareVersionSupported() == null) {
			// Reached when either Boolean flag is null; this test must come before the else-if,
			// which unboxes both flags, and an unknown answer counts as invalid.
			this.connectionView.setBridgeConnectionInvalid();
		} else if (info.isURCapVersionSupported() && info.isBridgeSoftwareVersionSupported()) {
			this.connectionView.setBridgeConnected();
		} else {
			this.connectionView.setBridgeConnectionInvalid();
		}
	}

	void setBridgeDisconnected() {

		this.connectionView.setBridgeDisconnected();
		// Only the running state is reset here; tool control stays enabled until
		// setToolDisconnected.
		this.toolControlView.setMotorRunning(false);
	}

	void setToolConnected(@NotNull ToolInfo info) {

		// A tool that needs a firmware update is shown as invalid, yet its speed limits are still
		// applied and control is still enabled below.
		if (info.needsFirmwareUpdate()) {
			this.connectionView.setToolConnectionInvalid();
		} else {
			this.connectionView.setToolConnected();
		}

		this.toolControlView.setToolSpeedLimits(info);
		this.toolControlView.setToolControlEnabled(true);
	}

	void setToolDisconnected() {

		this.connectionView.setToolDisconnected();
		// Disabling first means setMotorRunning sees toolControlEnabled as false and leaves the
		// direction toggles disabled.
		this.toolControlView.setToolControlEnabled(false);
		this.toolControlView.setMotorRunning(false);
	}
}
