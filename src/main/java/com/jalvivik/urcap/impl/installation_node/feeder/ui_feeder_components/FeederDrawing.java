/*
 * Label that shows only the FEEDER_IMAGE icon from IconSR, with no text.
 */
package com.jalvivik.urcap.impl.installation_node.feeder.ui_feeder_components;

import com.jalvivik.urcap.impl.util.IconSR;

import javax.swing.JLabel;

public class FeederDrawing extends JLabel {

	public FeederDrawing() {
		setIcon(IconSR.FEEDER_IMAGE.get());
	}
}
