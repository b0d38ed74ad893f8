/*
 * Right column holding the logo panel and the verification panel, with a divider line on its left
 * edge. Because of "hidemode 3", the hidden verification panel takes no space, so only the logo
 * panel shows at first.
 */
package com.jalvivik.urcap.impl.installation_node.feeder.ui_feeder_components;

import com.jalvivik.urcap.impl.util.swing.SwingAbstractStyle;
import com.jalvivik.urcap.impl.util.swing.SwingV5Style;
import com.jalvivik.urcap.impl.util.ui_components.PanelUr;

import javax.swing.BorderFactory;

import net.miginfocom.swing.MigLayout;

public class RightPanel extends PanelUr {
	private final LogoPanel logoPanel = new LogoPanel();
	private final VerificationPanel verificationPanel = new VerificationPanel();

	public RightPanel() {
		super(new MigLayout("insets 10 10 0 0, hidemode 3",
				"[grow]",
				"[grow]"));
		// Hidden at start; a caller must reach it through getVerificationPanel and call
		// setVisible(true) to show it.
		verificationPanel.setVisible(false);

		SwingAbstractStyle style = new SwingV5Style();
		int borderWidth = style.getUrBorderNormal();
		setBorder(BorderFactory.createMatteBorder(0, borderWidth, 0, 0, SwingAbstractStyle.URColor.UR_LIGHT_GRAY2));

		add(logoPanel, "grow");
		add(verificationPanel, "grow");
	}

	public LogoPanel getLogoPanel() {
		return logoPanel;
	}

	public VerificationPanel getVerificationPanel() {
		return verificationPanel;
	}
}
