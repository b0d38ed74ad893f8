/*
 * Shows one labelled length field with its unit and a logo below it. The unit type is read from
 * system settings once, at construction. Clicking the field asks the contribution for a keypad:
 * whole numbers for metric, decimals otherwise. The confirmed value goes to both the field and the
 * contribution. setUnitConverter installs the field's renderer and unit label, and the
 * contribution calls it when it is created.
 */
package com.jalvivik.core.program_node.hidden_nodes.move_away;

import com.jalvivik.ui.component.ImagePanel;
import com.jalvivik.ui.component.Label;
import com.jalvivik.ui.component.inputfield.InputField;
import com.jalvivik.ui.component.inputfield.UnitRenderer;
import com.jalvivik.ui.component.keypad.UnitKeypad;
import com.jalvivik.ui.image.SpinIcon;
import com.jalvivik.ui.layout.UR_MigLayout;
import com.jalvivik.ui.unit.UnitConverter;
import com.jalvivik.util.api.ExtendedViewAPIProvider;
import com.jalvivik.util.i18n.TextResource;
import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;
import com.ur.urcap.api.domain.system.localization.UnitType;
import com.ur.urcap.api.domain.value.simple.Length;

import java.text.DecimalFormat;

import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

public class MoveAwayView implements SwingProgramNodeView<MoveAwayContribution> {

    private final @NotNull UnitType unitType;
    private final @NotNull Label moveDistanceUnit;
    private final @NotNull InputField<Length> moveDistanceField;
    private final @NotNull JPanel moveDistancePanel;
    private final @NotNull ImagePanel logo;

    public MoveAwayView(@NotNull ExtendedViewAPIProvider apiProvider) {
        // Read once here, so the keypad choice follows the unit type in effect when the view was
        // built.
        unitType = apiProvider.
                getViewAPIProvider().
                getSystemAPI().
                getSystemSettings().getLocalization().getUnitType();
        TextResource textResource = apiProvider.getTextResource();
        this.moveDistanceUnit = new Label();
        // Row layout: label in column 0, field across columns 1 and 2, unit label in column 3.
        this.moveDistancePanel = new JPanel(UR_MigLayout.equalColumns(12, 10, "[]"));
        this.moveDistanceField = new InputField<>(InputField.Alignment.NUMBER);

        this.moveDistancePanel.add(new Label(textResource.load(MoveAwayText.MOVE_DISTANCE)), "cell 0 0");
        this.moveDistancePanel.add(moveDistanceField.getTextField(), "cell 1 0,span 2, grow");
        this.moveDistancePanel.add(moveDistanceUnit, "cell 3 0");

        this.logo = new ImagePanel(SpinIcon.LOGO_PROGRAM_NODE.load());
    }

    void setUnitConverter(
            @NotNull UnitConverter unitConverter
    ) {

        // "#.##" shows at most two decimals and drops trailing zeros, so 12.0 shows as "12" and
        // 3.14159 as "3.14".
        UnitRenderer<Length> renderer = new UnitRenderer<>(
                unitConverter, new DecimalFormat("#.##")
        );
        String unit = unitConverter.labelOf(Length.class);

        moveDistanceField.setRenderer(renderer);
        moveDistanceUnit.setText(unit);
    }

    @Override
    public void buildUI(JPanel panel, ContributionProvider<MoveAwayContribution> provider) {
        // The push gaps move the distance row toward the middle and the logo to the bottom.
        panel.setLayout(UR_MigLayout.equalColumns(12, 10, "push[]push[]"));
        panel.add(this.moveDistancePanel, "cell 0 0, span 12");
        panel.add(this.logo, "cell 0 1, span 4, left");
        registerListeners(provider);
    }

    private void registerListeners(@NotNull ContributionProvider<MoveAwayContribution> provider) {
        // provider.get() is called at click time, so the keypad comes from the current
        // contribution.
        moveDistanceField.getTextField().addSimpleClickListener(() -> showMoveDistanceKeypad(provider.get()));
    }

    private void showMoveDistanceKeypad(@NotNull MoveAwayContribution contribution) {

        // The field's current value becomes the keypad's start value; it may be null if no
        // distance is stored yet.
        Length initialValue = moveDistanceField.getValue();
        final UnitKeypad<?, Length> lengthKeypad;
        if (unitType == UnitType.METRIC) {
            lengthKeypad = contribution.getMoveDistanceIntegerKeypad(initialValue);
        } else {
            lengthKeypad = contribution.getMoveDistanceDoubleKeypad(initialValue);
        }
        // The callback runs with the confirmed length and is shown against the field's text field.
        lengthKeypad.show(moveDistanceField.getTextField(), (v) -> setMoveDistance(v, contribution));


    }

    private void setMoveDistance(@NotNull Length moveDistance, @NotNull MoveAwayContribution contribution) {
        // The field is updated first; then the distance is stored through the contribution as one
        // undoable change.
        moveDistanceField.setValue(moveDistance);
        contribution.setMoveDistance(moveDistance);
    }

    /**
     * openView uses this to show the stored value. It updates only the field and does not call the
     * contribution.
     */
    public void setMoveDistanceField(Length moveDistance){
        moveDistanceField.setValue(moveDistance);

    }

}
