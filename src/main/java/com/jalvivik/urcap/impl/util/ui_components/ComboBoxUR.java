/*
 * Generic combo box with a white background, a thin black border and a plain very-large font. Its
 * renderer pads every row and shows a settable text in the closed box while nothing is selected.
 * setItems fills it, and setDefaultText changes the text the renderer reads on its next paint.
 */
package com.jalvivik.urcap.impl.util.ui_components;

import com.jalvivik.urcap.impl.util.swing.SwingAbstractStyle;
import com.jalvivik.urcap.impl.util.swing.SwingV5Style;

import java.awt.Component;
import java.awt.Font;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

public class ComboBoxUR <T> extends JComboBox<T> {

    /**
     * Text shown in the closed box when nothing is selected; the renderer reads it on each paint.
     */
    private String defaultText = " - no items -";

    public ComboBoxUR() {
        super();
        this.setRenderer(new ItemRenderer());
        SwingAbstractStyle style = new SwingV5Style();
        this.setBackground(SwingAbstractStyle.URColor.UR_WHITE);
        this.setBorder(BorderFactory.createLineBorder(SwingAbstractStyle.URColor.UR_BLACK, style.getUrBorderThin()));
        this.setFont(new Font(style.getDefaultFontName(), style.getUrFontStylePlain(), style.getURFontSizeVeryLarge()));
    }

    /**
     * Appends in order through addItem and keeps any items already present. With the default
     * model, adding to an empty box selects the first item, so the default text then stops
     * showing.
     */
    public void setItems(Vector<T> items) {
        for (T item : items) {
            this.addItem(item);
        }
    }

    class ItemRenderer extends DefaultListCellRenderer {
        /* Change border and displayed text */
        @Override
        public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            // The super call sets colors and text from value; its return value is this same label,
            // so it is not kept.
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            setBorder(BorderFactory.createEmptyBorder(8, 5, 8, 5));
            // index is -1 only when painting the closed box's display area, so list rows keep
            // their own text and only the empty display shows defaultText.
            if (ComboBoxUR.this.getSelectedItem() == null && index < 0) {
                setText(defaultText);
            }
            return this;
        }
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }
}
