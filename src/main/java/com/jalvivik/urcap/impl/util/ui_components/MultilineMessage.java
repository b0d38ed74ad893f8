/*
 * Panel holding a small optional icon in a 20-pixel column, then a word-wrapping text area that
 * grows into the remaining width. The constructor adds the icon label before the text area, so
 * each lands in its own column; setMessage replaces the text later.
 */
package com.jalvivik.urcap.impl.util.ui_components;

import com.jalvivik.urcap.impl.util.IconUR;
import com.jalvivik.urcap.impl.util.swing.SwingAbstractStyle;
import com.jalvivik.urcap.impl.util.swing.SwingV5Style;

import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import net.miginfocom.swing.MigLayout;

public class MultilineMessage extends JPanel {

    public enum IconType {
        NONE, INFO, WARN
    }

    /**
     * Records the constructor argument only; changing it afterwards does not change the icon
     * already added.
     */
    public IconType iconType;
    private final JTextArea messageArea;

    public MultilineMessage(IconType iconType) {
        super(new MigLayout("top",
                "[20]10[grow]",
                "[top]"
        ));
        SwingAbstractStyle style = new SwingV5Style();
        this.iconType = iconType;

        messageArea = new JTextArea("D text");
        messageArea.setLineWrap(true);
        messageArea.setWrapStyleWord(true);
        messageArea.setFont(new Font(style.getDefaultFontName(), style.getUrFontStylePlain(), style.getURFontSizeVeryLarge()));

        setIcon(iconType);
        this.add(messageArea, "grow");
    }

    /**
     * A label is added even for NONE, with a null icon, so the text area always lands in the
     * second column; a null iconType throws at the switch.
     */
    private void setIcon(IconType iconType) {
        Icon icon = null;
        switch (iconType) {
            case NONE:
                // leave it null
                break;
            case INFO:
                icon = IconUR.UR_INFORMATION_SMALL_ICON.get();
                break;
            case WARN:
                icon = IconUR.UR_WARNING_ICON_SMALL_ICON.get();
                break;
        }
        add(new JLabel(icon), "");
    }

    public void setMessage(String message) {
        messageArea.setText(message);
    }
}
