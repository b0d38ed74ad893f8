/*
 * Builds the feeder installation screen and connects its controls to a FeederContribution. buildUI
 * must run first, because it creates the MainPanel that bindListeners and every getter read;
 * calling them before it throws a NullPointerException. Each listener only passes the user action
 * on to the matching contribution method. The view keeps no feeder state of its own and reads the
 * selected feeder from the selector combo box.
 */
package com.jalvivik.urcap.impl.installation_node.feeder;

import com.jalvivik.urcap.impl.installation_node.feeder.ui_feeder_components.EditFeederPanel;
import com.jalvivik.urcap.impl.installation_node.feeder.ui_feeder_components.LeftPanel;
import com.jalvivik.urcap.impl.installation_node.feeder.ui_feeder_components.LogoPanel;
import com.jalvivik.urcap.impl.installation_node.feeder.ui_feeder_components.MainPanel;
import com.jalvivik.urcap.impl.installation_node.feeder.ui_feeder_components.MessagePanel;
import com.jalvivik.urcap.impl.installation_node.feeder.ui_feeder_components.SelectorPanel;
import com.jalvivik.urcap.impl.installation_node.feeder.ui_feeder_components.VerificationPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

public class FeederView {

	private MainPanel mainPanel;

	public FeederView() {
	}

	public int getIndex() {
		return 2;
	}

	/**
	 * Each call creates a new MainPanel and replaces the field, so the getters then point at the
	 * newest panel tree, and only that tree has listeners.
	 */
	public JPanel buildUI(final FeederContribution contribution) {
		mainPanel = new MainPanel();
		bindListeners(contribution);
		return mainPanel;
	}

	/**
	 * buildUI already calls this; calling it again on the same panels adds a second listener to
	 * each control, so every action would reach the contribution twice.
	 */
	public void bindListeners(final FeederContribution contribution) {
		mainPanel.getLeftPanel().getSelectorPanel().getBtnEdit().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				contribution.editFeederName();
			}
		});

		mainPanel.getLeftPanel().getSelectorPanel().getCombo().addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent itemEvent) {
				// A combo box fires one event for the item that is deselected and one for the item
				// that is selected; keeping only SELECTED makes selectFeeder run once per change.
				if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
					contribution.selectFeeder();
				}
			}
		});

		mainPanel.getLeftPanel().getSelectorPanel().getBtnAdd().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				contribution.addFeeder();
			}
		});

		mainPanel.getLeftPanel().getSelectorPanel().getBtnDelete().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				contribution.removeFeeder();
			}
		});

		// The text fields react to mouse clicks, not to text changes, so typing into them triggers
		// nothing here; the click passes control to the contribution's edit method.
		mainPanel.getLeftPanel().getEditFeederPanel().getTfScrewLength().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				super.mouseClicked(e);
				contribution.editScrewLength();
			}
		});

		mainPanel.getLeftPanel().getEditFeederPanel().getTfOffset().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				super.mouseClicked(e);
				contribution.editOffset();
			}
		});

		mainPanel.getLeftPanel().getEditFeederPanel().getTfSpeed().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				super.mouseClicked(e);
				contribution.editSpeed();
			}
		});

		mainPanel.getLeftPanel().getEditFeederPanel().getTfRetriesCount().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				super.mouseClicked(e);
				contribution.editRetriesCount();
			}
		});

		mainPanel.getLeftPanel().getEditFeederPanel().getBtnSetPosition().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				contribution.setScrewPosition();
			}
		});

		// This is the same edit panel as above, reached through the getter instead of the chain.
		getEditFeederPanel().getBtnVerifyPosition().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				contribution.verifyScrewPosition();
			}
		});

		// The verification buttons live in the right panel, which RightPanel hides at start, so
		// these listeners fire only after a caller makes it visible.
		getVerificationPanel().getBtnMoveAboveScrew().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				contribution.moveAboveFeeder();
			}
		});

		getVerificationPanel().getBtnMoveToScrew().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				contribution.moveToScrew();
			}
		});

		getVerificationPanel().getBtnDone().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				contribution.verificationDone();
			}
		});
	}

	public SelectorPanel getSelectorPanel() {
		return mainPanel.getLeftPanel().getSelectorPanel();
	}

	public EditFeederPanel getEditFeederPanel() {
		return mainPanel.getLeftPanel().getEditFeederPanel();
	}

	public VerificationPanel getVerificationPanel() {
		return mainPanel.getRightPanel().getVerificationPanel();
	}

	public LogoPanel getLogoPanel() {
		return mainPanel.getRightPanel().getLogoPanel();
	}

	/**
	 * Returns null when the combo box has no selected item, for example when it holds no feeders.
	 */
	public Feeder getSelectedFeeder() {
		return (Feeder) getSelectorPanel().getCombo().getSelectedItem();
	}

	public LeftPanel getLeftPanel() {
		return mainPanel.getLeftPanel();
	}

	public MessagePanel getMessagePanel() {
		return getLeftPanel().getMessagePanel();
	}
}
