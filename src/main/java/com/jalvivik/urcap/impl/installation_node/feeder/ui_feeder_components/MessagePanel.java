/*
 * Holds four multiline messages, two with the INFO icon and two with WARN, one per row across the
 * full grid width. All are added and visible at construction. Because of "hidemode 3", a message a
 * caller hides takes no space and the others close up. The 40-px top inset keeps the messages
 * apart from the form above.
 */
package com.jalvivik.urcap.impl.installation_node.feeder.ui_feeder_components;

import com.jalvivik.urcap.impl.util.ui_components.MultilineMessage;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class MessagePanel extends JPanel {

	private final MultilineMessage msgNoFeeder = new MultilineMessage(MultilineMessage.IconType.INFO);
	private final MultilineMessage msgScrewLength = new MultilineMessage(MultilineMessage.IconType.WARN);
	private final MultilineMessage msgSetScrewPosition = new MultilineMessage(MultilineMessage.IconType.INFO);
	private final MultilineMessage msgOffsetLow = new MultilineMessage(MultilineMessage.IconType.WARN);

	public MessagePanel() {
		super(new MigLayout("insets 40 0 0 0, hidemode 3",
				"[70]20[70]20[70]20[70]20[70]20[70]",
				"[]5"));
		add(msgNoFeeder, "span, grow, wrap");
		add(msgScrewLength, "span, grow, wrap");
		add(msgSetScrewPosition, "span, grow, wrap");
		add(msgOffsetLow, "span, grow, wrap");
	}

	public MultilineMessage getMsgNoFeeder() {
		return msgNoFeeder;
	}

	public MultilineMessage getMsgScrewLength() {
		return msgScrewLength;
	}

	public MultilineMessage getMsgSetScrewPosition() {
		return msgSetScrewPosition;
	}

	public MultilineMessage getMsgOffsetLow() {
		return msgOffsetLow;
	}
}
