/*
 * Bordered two-row panel: an enable label beside a check box, then a force label, text field and
 * unit label, plus a warning label. The getters let callers fill texts and attach listeners.
 * setWarningStyle switches between showing the force row and showing only the warning on light
 * yellow. hidemode 3 makes hidden components give up their cells, so the warning moves into the
 * space the force widgets leave.
 */
package com.jalvivik.urcap.impl.util.ui_components;

import com.jalvivik.urcap.impl.util.swing.SwingAbstractStyle;
import com.jalvivik.urcap.impl.util.swing.SwingV5Style;

import java.awt.Color;

import javax.swing.BorderFactory;

import net.miginfocom.swing.MigLayout;

public class PanelSoftSafety extends PanelUr {
    private static final SwingAbstractStyle style = new SwingV5Style();
    private final LabelUrSmall lblEnable;
    private final LabelUrSmall lblForce;
    private final TextFieldUr tfForce;
    private final LabelUrSmall lblForceUnit;
    private final ButtonUrCheckBox checkBoxEnable;
    private final LabelLargeWarning lblWarning;

    public PanelSoftSafety(){
        // A 37-pixel first column, then 47-pixel columns with 10-pixel gaps; two 30-pixel rows
        // with 20 pixels above and below.
        super(new MigLayout("insets 0 0 0 0, hidemode 3", "10[37]10[47]10[47]10[47]10[47]10[47]10[47]10[47]", "20[30]10[30]20"));
        this.setBackground(SwingAbstractStyle.URColor.UR_WHITE);
        this.setBorder(BorderFactory.createLineBorder(SwingAbstractStyle.URColor.UR_BLUE, style.getButtonBorderThickness()));

        lblEnable = new LabelUrSmall();
        lblForce = new LabelUrSmall();
        lblForceUnit = new LabelUrSmall();

        checkBoxEnable = new ButtonUrCheckBox();
        lblWarning = new LabelLargeWarning();

        tfForce = new TextFieldUr();

        // span 4 covers the first four columns, and wrap after the check box starts the second
        // row.
        this.add(lblEnable, ", span 4, grow");
        this.add(checkBoxEnable, "grow, wrap");

        this.add(lblForce, "span 4, grow");
        this.add(tfForce, "span 2, grow");
        this.add(lblForceUnit, "grow");
        // The force widgets take 4+2+1 cells, and the warning spans whatever is left. Once the
        // force widgets are hidden, it spans the whole second row, centred.
        this.add(lblWarning, "span, center");
    }

    public LabelUrSmall getLblEnable() {
        return lblEnable;
    }

    public LabelUrSmall getLblForce() {
        return lblForce;
    }

    public TextFieldUr getTfForce() {
        return tfForce;
    }

    public LabelUrSmall getLblForceUnit() {
        return lblForceUnit;
    }

    public ButtonUrCheckBox getCheckBoxEnable() {
        return checkBoxEnable;
    }

    public LabelLargeWarning getLblWarning() {
        return lblWarning;
    }

    /**
     * true gives a white panel with the force row shown and the warning hidden; false gives light
     * yellow with only the warning in row two. The check box and text field take the same color so
     * they don't show as white patches.
     */
    public void setWarningStyle(boolean safetyEnabled){
        Color color = safetyEnabled ? SwingAbstractStyle.URColor.UR_WHITE :SwingAbstractStyle.URColor.UR_LIGHT_YELLOW;
        this.setBackground(color);
        checkBoxEnable.setBackground(color);
        tfForce.setBackground(color);
        lblForce.setVisible(safetyEnabled);
        tfForce.setVisible(safetyEnabled);
        lblForceUnit.setVisible(safetyEnabled);
        lblWarning.setVisible(!safetyEnabled);
    }
}
