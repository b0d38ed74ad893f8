/*
 * Centered label that shows an icon, or the placeholder text whenever the icon is null. The
 * setIcon override switches between the two, so callers change the image only through setIcon.
 */
package com.jalvivik.ui.component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ImagePanel extends JLabel {

    // --------------------------------------- fields

    final String placeholderText;

    // --------------------------------------- constructors

    public ImagePanel(@NotNull Icon image, @NotNull String placeholderText) {
        super(image, SwingConstants.CENTER);
        this.placeholderText = placeholderText;
    }

    public ImagePanel(@NotNull Icon image) {
        super(image, SwingConstants.CENTER);
        this.placeholderText = null;
    }

    public ImagePanel(@NotNull String placeholderText) {
        super(placeholderText, SwingConstants.CENTER);
        this.placeholderText = placeholderText;
        // The super constructor calls setIcon(null) before placeholderText is assigned, which
        // clears the text, so the text is set again here.
        setText(placeholderText);
    }

    public ImagePanel() {
        super(null, null, SwingConstants.CENTER);
        this.placeholderText = null;
    }

    @Override
    public void setIcon(@Nullable Icon icon) {
        super.setIcon(icon);
        super.setText(icon == null ? placeholderText : null);
    }
}
