/*
 * Layout of a heading and three buttons on the six-column grid: two call-to-action buttons stacked
 * in the middle and a smaller done button centred below them. The panel adds no listeners;
 * FeederView attaches them.
 */
package com.jalvivik.urcap.impl.installation_node.feeder.ui_feeder_components;

import com.jalvivik.urcap.impl.util.ui_components.ButtonUrSmall;
import com.jalvivik.urcap.impl.util.ui_components.ButtonUrSmallCta;
import com.jalvivik.urcap.impl.util.ui_components.LabelUrMainHeading;
import com.jalvivik.urcap.impl.util.ui_components.PanelUr;

import net.miginfocom.swing.MigLayout;

public class VerificationPanel extends PanelUr {
	LabelUrMainHeading heading = new LabelUrMainHeading();
	ButtonUrSmallCta btnMoveAboveScrew = new ButtonUrSmallCta();
	ButtonUrSmallCta btnMoveToScrew = new ButtonUrSmallCta();
	ButtonUrSmall btnDone;

	public VerificationPanel() {
		// Rows: a 30-px heading, a 120-px gap, two 40-px button rows 10 px apart, then a 50-px gap
		// before the last 40-px row.
		super(new MigLayout("",
				"[70]20[70]20[70]20[70]20[70]20[70]",
				"[30]120" +
						"[40]10[40]" +
						"50[40]"));
		// Starts disabled, and nothing in this panel enables it, so a caller must call
		// setEnabled(true) before it can be clicked.
		btnMoveToScrew.setEnabled(false);
		btnDone = new ButtonUrSmall();
		add(heading, "span, grow, wrap");
		// "skip 1" leaves column 1 empty and "span 4" covers columns 2–5, centring the button in
		// the six columns.
		add(btnMoveAboveScrew, "skip 1, span 4, grow, wrap");
		add(btnMoveToScrew, "skip 1, span 4, grow, wrap");
		// "skip 2, span 2" places the done button in columns 3–4, centred under the two buttons
		// above.
		add(btnDone, "skip 2, span 2, grow");
	}

	public ButtonUrSmallCta getBtnMoveAboveScrew() {
		return btnMoveAboveScrew;
	}

	public ButtonUrSmallCta getBtnMoveToScrew() {
		return btnMoveToScrew;
	}

	public ButtonUrSmall getBtnDone() {
		return btnDone;
	}

	public LabelUrMainHeading getHeading() {
		return heading;
	}
}
