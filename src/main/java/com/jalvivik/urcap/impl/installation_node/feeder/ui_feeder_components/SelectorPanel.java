/*
 * One row of feeder controls: an edit button, a combo box of Feeder objects, an add button and a
 * delete button, filling the six 70-px columns of a 35-px row. The combo holds Feeder instances
 * directly, so FeederView reads the selection by casting it back to Feeder.
 */
package com.jalvivik.urcap.impl.installation_node.feeder.ui_feeder_components;

import com.jalvivik.urcap.impl.installation_node.feeder.Feeder;
import com.jalvivik.urcap.impl.util.ui_components.ButtonUrDelete;
import com.jalvivik.urcap.impl.util.ui_components.ButtonUrEdit;
import com.jalvivik.urcap.impl.util.ui_components.ButtonUrPlus;
import com.jalvivik.urcap.impl.util.ui_components.ComboBoxUR;
import com.jalvivik.urcap.impl.util.ui_components.PanelUr;

import net.miginfocom.swing.MigLayout;

public class SelectorPanel extends PanelUr {

	private final ButtonUrEdit btnEdit = new ButtonUrEdit();
	private final ComboBoxUR<Feeder> combo = new ComboBoxUR<>();
	private final ButtonUrPlus btnAdd = new ButtonUrPlus();
	private final ButtonUrDelete btnDelete = new ButtonUrDelete();

	public SelectorPanel() {
		super(new MigLayout("insets 0 0 0 0",
				"[70]20[70]20[70]20[70]20[70]20[70]",
				"[35]"));

		add(btnEdit, "grow");
		// "span 3" gives the combo columns 2–4, 3·70 + 2·20 = 250 px wide, and leaves columns 5
		// and 6 for the add and delete buttons.
		add(combo, "span 3, grow");
		add(btnAdd, "grow");
		add(btnDelete, "grow");
	}

	public ButtonUrEdit getBtnEdit() {
		return btnEdit;
	}

	public ComboBoxUR<Feeder> getCombo() {
		return combo;
	}

	public ButtonUrPlus getBtnAdd() {
		return btnAdd;
	}

	public ButtonUrDelete getBtnDelete() {
		return btnDelete;
	}
}
