/*
 * Button that keeps its own selected flag in place of the button model's and shows it as a light
 * blue background, or white when unselected. The button is drawn inside a blue line border with
 * 7-pixel side margins. Nothing here flips the flag on click, so callers call setSelected.
 */
package com.jalvivik.ui.component;

import com.jalvivik.ui.urstyle.UR_BorderWidth;
import com.jalvivik.ui.urstyle.UR_Color;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.border.Border;

public class ToggleSmall extends JButton {

    // ----------------------------- fields

    boolean selected = false;

    // ----------------------------- constructors

    public ToggleSmall(String text, Icon icon) {
        super(text, icon);
        setHeight();

        Border border       = BorderFactory.createLineBorder(UR_Color.UR_BLUE, UR_BorderWidth.NORMAL);
        Border marginBorder = BorderFactory.createEmptyBorder(0, 7, 0, 7);
        setBorder(BorderFactory.createCompoundBorder(border, marginBorder));
        // Opaque so that the background color set by setSelected is painted.
        setOpaque(true);

        setSelected(false);
    }

    public ToggleSmall(String text) {
        this(text, null);
    }

    public ToggleSmall(Icon icon) {
        this(null, icon);
    }

    @Override
    public void setSelected(boolean selected) {
        // Does not call super, so the button model's selected state is left unchanged.
        this.selected = selected;

        if (selected) {
            setBackground(UR_Color.LIGHT_BLUE);
        } else {
            setBackground(UR_Color.WHITE);
        }
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * Runs before the border is set, so the fixed preferred width is measured with the default
     * border. The preferred height is 40 and the maximum size is unbounded.
     */
    private void setHeight() {
        Dimension preferredSize = super.getPreferredSize();
        Dimension maximumSize = super.getMaximumSize();

        preferredSize.height = 40;

        maximumSize.height = Integer.MAX_VALUE;
        maximumSize.width  = Integer.MAX_VALUE;

        super.setPreferredSize(preferredSize);
        super.setMaximumSize(maximumSize);
    }
}
