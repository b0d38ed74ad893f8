/*
 * Base for the sized buttons. Subclasses call setHeight in their constructors to pin the height,
 * and the setEnabled override sets the colors from the enabled state. The call-to-action flag
 * picks which color pair setEnabled applies, so enableCallToActionStyle re-runs setEnabled to
 * recolor the button at once.
 */
package com.jalvivik.ui.component;

import com.jalvivik.ui.urstyle.UR_Color;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JButton;

public abstract class AbstractButton extends JButton {

    // ----------------------------- fields

    private boolean ctaStyleEnabled = false;

    // ----------------------------- constructors

    protected AbstractButton(String text, Icon icon) {
        super(text, icon);
    }

    /**
     * Sets preferred, minimum and maximum height to the same value, so box-style layouts cannot
     * stretch or squeeze the button vertically, while its width may range from 0 to
     * Integer.MAX_VALUE. Because the whole preferred size is set, the preferred width stays at
     * what the text and icon needed when this ran.
     */
    protected void setHeight(int height) {
        Dimension preferredSize = super.getPreferredSize();
        Dimension maximumSize = super.getMaximumSize();
        Dimension minimumSize = super.getMinimumSize();

        preferredSize.height = height;

        maximumSize.height = height;
        maximumSize.width  = Integer.MAX_VALUE;

        minimumSize.height = height;
        minimumSize.width = 0;

        super.setPreferredSize(preferredSize);
        super.setMaximumSize(maximumSize);
        super.setMinimumSize(minimumSize);
    }


    /**
     * If enabled, enabled buttons are blue and disabled buttons are gray
     */
    public void enableCallToActionStyle(boolean enable) {
        this.ctaStyleEnabled = enable;
        // Reapplies the current enabled state so the colors switch now rather than at the next
        // setEnabled call.
        setEnabled(this.isEnabled());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // There are four cases. With the style on, an enabled button gets a blue background and a
        // disabled one gets a gray background with gray text. With the style off, both states get
        // a white background with black text.
        if (enabled && ctaStyleEnabled) {
            setEnabledCTAColor();
        } else if (ctaStyleEnabled) {
            setDisabledCTAColor();
        } else if (enabled) {
            setEnabledColor();
        } else {
            setDisabledColor();
        }
    }

    private void setEnabledColor() {
        setBackground(UR_Color.WHITE);
        setForeground(UR_Color.BLACK);
    }

    private void setDisabledColor() {
        setBackground(UR_Color.WHITE);
        setForeground(UR_Color.BLACK);
    }

    private void setEnabledCTAColor() {
        setBackground(UR_Color.UR_BLUE);
        setForeground(UR_Color.BLACK);
    }

    private void setDisabledCTAColor() {
        setBackground(UR_Color.GRAY5);
        setForeground(UR_Color.GRAY3);
    }

}
