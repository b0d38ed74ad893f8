/*
 * Top-level layout: the left and right panels sit side by side in two 530-px columns with no gap,
 * and each grows to the full height.
 */
package com.jalvivik.urcap.impl.installation_node.feeder.ui_feeder_components;

import com.jalvivik.urcap.impl.util.ui_components.PanelUr;

import net.miginfocom.swing.MigLayout;

public class MainPanel extends PanelUr {
	private final LeftPanel leftPanel = new LeftPanel();
	private final RightPanel rightPanel = new RightPanel();

	public MainPanel() {
		super(new MigLayout("insets 0 0 0 0",
				"[530]0[530]",
				"[grow]"));
		add(leftPanel, "grow");
		add(rightPanel, "grow");
	}

	public LeftPanel getLeftPanel() {
		return leftPanel;
	}

	public RightPanel getRightPanel() {
		return rightPanel;
	}
}
