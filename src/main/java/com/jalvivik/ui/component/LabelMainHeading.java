/*
 * Main-heading label in bold at UR_FontSize.MAIN_HEADING_SIZE, applied by the three-argument
 * constructor that every other constructor passes through. Text-only forms align leading,
 * icon-only forms default to center, and the no-argument form starts with empty text.
 */
package com.jalvivik.ui.component;

import com.jalvivik.ui.urstyle.UR_FontSize;

import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JLabel;

public class LabelMainHeading extends JLabel {

    // ----------------------------- constructors

    public LabelMainHeading(String text, Icon icon, int horizontalAlignment) {
        super(text, icon, horizontalAlignment);
        setFont(getFont().deriveFont(Font.BOLD, UR_FontSize.MAIN_HEADING_SIZE));
    }

    public LabelMainHeading(String text, int horizontalAlignment) {
        this(text, null, horizontalAlignment);
    }

    public LabelMainHeading(String text) {
        this(text, null, LEADING);
    }

    public LabelMainHeading(Icon image, int horizontalAlignment) {
        this(null, image, horizontalAlignment);
    }

    public LabelMainHeading(Icon image) {
        this(null, image, CENTER);
    }

    public LabelMainHeading() {
        this("", null, LEADING);
    }

}
