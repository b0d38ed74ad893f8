/*
 * Label in bold at the look-and-feel's current font size. Every constructor passes through the
 * three-argument one, with text aligned leading by default and an icon alone centered.
 */
package com.jalvivik.ui.component;

import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JLabel;

public class LabelHeading extends JLabel {

    // ----------------------------- constructors

    public LabelHeading(String text, Icon icon, int horizontalAlignment) {
        super(text, icon, horizontalAlignment);
        setFont(getFont().deriveFont(Font.BOLD));
    }

    public LabelHeading(String text, int horizontalAlignment) {
        this(text, null, horizontalAlignment);
    }

    public LabelHeading(String text) {
        this(text, null, LEADING);
    }

    public LabelHeading(Icon image, int horizontalAlignment) {
        this(null, image, horizontalAlignment);
    }

    public LabelHeading(Icon image) {
        this(null, image, CENTER);
    }

    public LabelHeading() {
        this("", null, LEADING);
    }

}
