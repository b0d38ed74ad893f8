/*
 * Combo box with a 40-pixel preferred height whose renderers are wrapped before they are
 * installed. setRenderer adds a left margin, and setDefaultText adds a placeholder for null values
 * on top of whatever renderer is current. runWithoutFiringActionsEvents detaches every action
 * listener around a block, so programmatic changes such as selecting an item do not reach those
 * listeners.
 */
package com.jalvivik.ui.component;

import com.jalvivik.util.logging.SpinLog;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ComboBox<ItemType> extends JComboBox<ItemType> {

    /**
     * One shared instance: addLeftMargin recognizes a margin it added earlier by identity with
     * this object, so it must not be recreated per call.
     */
    private static final Border LEFT_MARGIN = BorderFactory.createEmptyBorder(0, 5, 0, 0);

    // ----------------------------- constructors

    public ComboBox(ComboBoxModel<ItemType> aModel) {
        super(aModel);
        configureStyle();
    }

    public ComboBox(ItemType[] items) {
        super(items);
        configureStyle();
    }

    public ComboBox(Vector<ItemType> items) {
        super(items);
        configureStyle();
    }

    public ComboBox() {
        configureStyle();
    }

    @SuppressWarnings("WeakerAccess")
    public @NotNull ArrayList<ItemType> getAllItems() {
        ArrayList<ItemType> items = new ArrayList<>();
        for (int i = 0; i < this.getItemCount(); i++) {
            items.add(getItemAt(i));
        }
        return items;
    }


    /**
     * Expects the wrapped renderer to return a JLabel. For a null value, such as an empty
     * selection, the text becomes the default text between dashes: "None" shows as -None-, and a
     * null default text shows as -null-.
     */
    private static @NotNull <ItemType> ListCellRenderer<? super ItemType> addDefaultTextRendering(@NotNull ListCellRenderer<? super ItemType> renderer, @Nullable String defaultText) {
        return (list, value, index, isSelected, cellHasFocus) -> {
            JLabel label = (JLabel) renderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            if (value == null) {
                label.setText(String.format("-%s-", defaultText));
            }

            return label;
        };
    }

    /**
     * Wraps the renderer so every cell label it returns gets LEFT_MARGIN as the inner part of a
     * compound border, which adds 5 pixels of left padding.
     */
    private static @NotNull <ItemType> ListCellRenderer<? super ItemType> addLeftMargin(@NotNull ListCellRenderer<? super ItemType> renderer) {
        return (list, value, index, isSelected, cellHasFocus) -> {
            JLabel label = (JLabel) renderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            Border border       = label.getBorder();
            // The margin goes inside the wrapped renderer's own border. A renderer that reuses its
            // label leaves the margin of the last draw on it, which is taken off first.
            if (border instanceof CompoundBorder && ((CompoundBorder) border).getInsideBorder() == LEFT_MARGIN) {
                border = ((CompoundBorder) border).getOutsideBorder();
            }
            label.setBorder(BorderFactory.createCompoundBorder(border, LEFT_MARGIN));
            return label;
        };
    }

    @Override
    public void setRenderer(ListCellRenderer<? super ItemType> renderer) {
        // Every renderer set through this override gets the margin. setDefaultText calls
        // super.setRenderer instead, so the renderer it passes, which already has the margin, is
        // not wrapped a second time.
        super.setRenderer(addLeftMargin(renderer));
    }

    /**
     * If value is null, "-[defaultText]-" is showed
     */
    public void setDefaultText(@Nullable String defaultText) {
        // Wraps the current renderer, margin included. Calling this again wraps the earlier
        // wrapper and the newest text shows, while a later setRenderer call drops the default
        // text.
        super.setRenderer(addDefaultTextRendering(this.getRenderer(), defaultText));
    }

    @SuppressWarnings("unchecked")
    public void runWithoutFiringActionsEvents(@NotNull Runnable runnable) {
        // Takes a snapshot of the listeners before removing them, so the same ones are re-added
        // afterwards in the same order. If the runnable throws, the listeners are not re-added.
        List<ActionListener> listeners = Arrays.asList(this.getActionListeners());
        SpinLog.print("action listener count=" + listeners.size());
        listeners.forEach(this::removeActionListener);
        runnable.run();
        listeners.forEach(this::addActionListener);
    }

    private void configureStyle() {
        setURHeight();
    }

    private void setURHeight() {
        Dimension preferredSize = super.getPreferredSize();
        Dimension maximumSize = super.getMaximumSize();

        // The maximum size is unbounded both ways, so a layout that honors maximum size may still
        // grow the box beyond this height.
        preferredSize.height = 40;

        maximumSize.height = Integer.MAX_VALUE;
        maximumSize.width  = Integer.MAX_VALUE;

        super.setPreferredSize(preferredSize);
        super.setMaximumSize(maximumSize);
    }
}
