/*
 * Places the SpinLogoInstallationNode logo above the feeder drawing, both right-aligned. "push[]"
 * pushes the single column to the right edge, and "[]push[]" puts free space between the rows, so
 * the drawing sits at the bottom.
 */
package com.jalvivik.urcap.impl.installation_node.feeder.ui_feeder_components;

import com.jalvivik.urcap.impl.util.ui_components.PanelUr;
import com.jalvivik.urcap.impl.util.ui_components.SpinLogoInstallationNode;

import net.miginfocom.swing.MigLayout;

public class LogoPanel extends PanelUr {

	public LogoPanel() {
		super(new MigLayout("insets 0 0 0 0", "push[]", "[]push[]"));

		SpinLogoInstallationNode logo = new SpinLogoInstallationNode();
		add(logo, "align right, wrap");

		FeederDrawing drawing = new FeederDrawing();
		add(drawing, "align right");
	}

}
