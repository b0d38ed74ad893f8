/*
 * Form for a feeder's settings. Each of four rows holds a label spanning four grid columns, a text
 * field and a unit label, and a final row holds two buttons of three columns each. Components are
 * created empty. Their texts and click handling come from outside through the getters; FeederView
 * attaches its listeners to the text fields and both buttons.
 */
package com.jalvivik.urcap.impl.installation_node.feeder.ui_feeder_components;

import com.jalvivik.urcap.impl.util.ui_components.ButtonUrSmall;
import com.jalvivik.urcap.impl.util.ui_components.ButtonUrSmallCta;
import com.jalvivik.urcap.impl.util.ui_components.LabelUrSmall;
import com.jalvivik.urcap.impl.util.ui_components.PanelUr;
import com.jalvivik.urcap.impl.util.ui_components.TextFieldUr;

import net.miginfocom.swing.MigLayout;

public class EditFeederPanel extends PanelUr {

	private final LabelUrSmall lblScrewLength = new LabelUrSmall();
	private final TextFieldUr tfScrewLength = new TextFieldUr();
	private final LabelUrSmall lblScrewLengthUnit = new LabelUrSmall();

	private final LabelUrSmall lblOffset = new LabelUrSmall();
	private final TextFieldUr tfOffset = new TextFieldUr();
	private final LabelUrSmall lblOffsetUnit = new LabelUrSmall();

	private final LabelUrSmall lblSpeed = new LabelUrSmall();
	private final TextFieldUr tfSpeed = new TextFieldUr();
	private final LabelUrSmall lblSpeedUnit = new LabelUrSmall();

	private final LabelUrSmall lblRetriesCount = new LabelUrSmall();
	private final TextFieldUr tfRetriesCount = new TextFieldUr();
	private final LabelUrSmall lblTimesUnit = new LabelUrSmall();

	private final ButtonUrSmallCta btnSetPosition = new ButtonUrSmallCta();
	private final ButtonUrSmall btnVerifyPosition = new ButtonUrSmall();

	public EditFeederPanel() {
		// Six 70-px columns with 20-px gaps (6·70 + 5·20 = 520 px) match the grid of the selector
		// and message panels, so fields line up across panels; there are five 30-px rows, 5 px
		// apart.
		super(new MigLayout("insets 0 0 0 0", "[70]20[70]20[70]20[70]20[70]20[70]",
				"[30]5[30]5[30]5[30]5[30]"));
		// "span 4" puts the label in columns 1–4, leaving column 5 for the field and column 6 for
		// the unit; "wrap" on the unit label starts the next row.
		add(lblScrewLength, "span 4, grow");
		add(tfScrewLength, "grow");
		add(lblScrewLengthUnit, "grow, wrap");

		add(lblOffset, "span 4, grow");
		add(tfOffset, "grow");
		add(lblOffsetUnit, "grow, wrap");

		add(lblSpeed, "span 4, grow");
		add(tfSpeed, "grow");
		add(lblSpeedUnit, "grow, wrap");

		add(lblRetriesCount, "span 4, grow");
		add(tfRetriesCount, "grow");
		add(lblTimesUnit, "grow, wrap");

		// Two buttons of span 3 fill all six columns of the last row.
		add(btnSetPosition, "span 3, grow");
		add(btnVerifyPosition, "span 3, grow");
	}

	public LabelUrSmall getLblScrewLength() {
		return lblScrewLength;
	}

	public TextFieldUr getTfScrewLength() {
		return tfScrewLength;
	}

	public LabelUrSmall getLblOffset() {
		return lblOffset;
	}

	public TextFieldUr getTfOffset() {
		return tfOffset;
	}

	public LabelUrSmall getLblSpeed() {
		return lblSpeed;
	}

	public TextFieldUr getTfSpeed() {
		return tfSpeed;
	}

	public LabelUrSmall getLblRetriesCount() {
		return lblRetriesCount;
	}

	public TextFieldUr getTfRetriesCount() {
		return tfRetriesCount;
	}

	public ButtonUrSmallCta getBtnSetPosition() {
		return btnSetPosition;
	}

	public ButtonUrSmall getBtnVerifyPosition() {
		return btnVerifyPosition;
	}

	public LabelUrSmall getLblScrewLengthUnit() {
		return lblScrewLengthUnit;
	}

	public LabelUrSmall getLblOffsetUnit() {
		return lblOffsetUnit;
	}

	public LabelUrSmall getLblTimesUnit() {
		return lblTimesUnit;
	}

	public LabelUrSmall getLblSpeedUnit() {
		return lblSpeedUnit;
	}
}
