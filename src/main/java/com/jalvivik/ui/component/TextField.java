/*
 * Text field that starts read-only with a 30-pixel preferred height and turns its background light
 * yellow while it is enabled and flagged invalid. Callers decide validity and report it through
 * setInputValid, and nothing here checks the text. Both setEnabled and setInputValid recompute the
 * background color.
 */
package com.jalvivik.ui.component;

import com.jalvivik.ui.urstyle.UR_Color;

import java.awt.Dimension;

import javax.swing.JTextField;
import javax.swing.text.Document;

import org.jetbrains.annotations.NotNull;

public class TextField extends JTextField {

    // ----------------------------- fields

    private boolean inputIsValid = true;

    // ----------------------------- constructors

    public TextField() {
        this(null, null, 0);
    }

    public TextField(String text) {
        this(null, text, 0);
    }

    public TextField(int columns) {
        this(null, null, columns);
    }

    public TextField(String text, int columns) {
        this(null, text, columns);
    }

    public TextField(Document doc, String text, int columns) {
        super(doc, text, columns);
        // Fields start not editable, so callers must call setEditable(true) before the user can
        // type.
        setEditable(false);
        setURHeight();
    }


    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateBackground();
    }

    public boolean inputIsValid() {
        return inputIsValid;
    }

    public void setInputValid(boolean valid) {
        this.inputIsValid = valid;
        updateBackground();
    }

    /**
     * The listener is wrapped in SimpleMouseListener and registered as an ordinary mouse listener.
     */
    public void addSimpleClickListener(@NotNull SimpleClickListener listener) {
        addMouseListener(new SimpleMouseListener(listener));
    }

    @FunctionalInterface
    public interface SimpleClickListener {
        void onClick();
    }

    private void updateBackground() {
        // A disabled field stays white even when flagged invalid: invalid and enabled gives light
        // yellow, invalid and disabled gives white.
        if (!isEnabled() || inputIsValid) {
            setBackground(UR_Color.WHITE);
        } else {
            setBackground(UR_Color.LIGHT_YELLOW);
        }
    }

    private void setURHeight() {
        Dimension preferredSize = super.getPreferredSize();
        Dimension maximumSize = super.getMaximumSize();

        preferredSize.height = 30;

        maximumSize.height = Integer.MAX_VALUE;
        maximumSize.width  = Integer.MAX_VALUE;

        super.setPreferredSize(preferredSize);
        super.setMaximumSize(maximumSize);
    }

}
