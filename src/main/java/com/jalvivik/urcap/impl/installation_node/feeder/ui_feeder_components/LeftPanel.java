/*
 * Left column of the screen, stacking the heading, the feeder selector, the edit form and the
 * messages from top to bottom. Each spans the full six-column grid. Because of "hidemode 3", a
 * hidden child takes no space, so the panels below it move up.
 */
package com.jalvivik.urcap.impl.installation_node.feeder.ui_feeder_components;

import com.jalvivik.urcap.impl.util.swing.SwingAbstractStyle;
import com.jalvivik.urcap.impl.util.swing.SwingV5Style;
import com.jalvivik.urcap.impl.util.ui_components.LabelUrMainHeading;
import com.jalvivik.urcap.impl.util.ui_components.PanelUr;

import javax.swing.BorderFactory;

import net.miginfocom.swing.MigLayout;

public class LeftPanel extends PanelUr {

	LabelUrMainHeading heading = new LabelUrMainHeading();
	SelectorPanel selectorPanel = new SelectorPanel();
	EditFeederPanel editFeederPanel = new EditFeederPanel();
	MessagePanel messagePanel = new MessagePanel();

	public LeftPanel() {
		super(new MigLayout("insets 10 0 0 10, hidemode 3",
				"[70]20[70]20[70]20[70]20[70]20[70]",
				"[]5[]5[]5[]"));

		SwingAbstractStyle style = new SwingV5Style();
		int borderWidth = style.getUrBorderNormal();
		// A matte border on the right edge only, with width taken from the V5 style, draws the
		// dividing line; RightPanel draws a matching line on its left edge.
		setBorder(BorderFactory.createMatteBorder(0, 0, 0, borderWidth, SwingAbstractStyle.URColor.UR_LIGHT_GRAY2));

		add(heading, "span, grow, wrap");
		add(selectorPanel, "span, grow, wrap");
		add(editFeederPanel, "span, grow, wrap");
		add(messagePanel, "span, grow, wrap");
	}

	public SelectorPanel getSelectorPanel() {
		return selectorPanel;
	}

	public EditFeederPanel getEditFeederPanel() {
		return editFeederPanel;
	}

	public LabelUrMainHeading getHeading() {
		return heading;
	}

	public MessagePanel getMessagePanel() {
		return messagePanel;
	}
}
