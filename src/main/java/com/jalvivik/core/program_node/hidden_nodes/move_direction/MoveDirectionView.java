/*
 * Builds the node's Swing panel, with a row holding a label, a length input field and a unit label
 * above a logo. The system unit type is read once at construction. setUnitConverter must run
 * before the field can render lengths with the right unit. Clicking the field asks the
 * contribution for a keypad, integer for metric and decimal otherwise. The entered length then
 * updates both the field and the stored data.
 */
package com.jalvivik.core.program_node.hidden_nodes.move_direction;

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

public class MoveDirectionView implements SwingProgramNodeView<MoveDirectionContribution> {

    private final @NotNull UnitType unitType;
    private final @NotNull Label moveDistanceUnit;
    private final @NotNull InputField<Length> moveDistanceField;
    private final @NotNull JPanel moveDistancePanel;
    private final @NotNull ImagePanel logo;

    public MoveDirectionView(@NotNull ExtendedViewAPIProvider apiProvider) {
        // Read once, so the keypad choice keeps the unit type in force when the view was created.
        this.unitType = apiProvider.getViewAPIProvider().getSystemAPI().getSystemSettings().getLocalization().getUnitType();
        TextResource textResource = apiProvider.getTextResource();
        moveDistanceUnit = new Label();
        // The label takes cell 0, the field spans cells 1 and 2 and grows, and the unit label sits
        // in cell 3.
        moveDistancePanel = new JPanel(UR_MigLayout.equalColumns(12, 10, "[]"));
        moveDistanceField = new InputField<>(InputField.Alignment.NUMBER);
        moveDistancePanel.add(new Label(textResource.load(MoveDirectionText.MOVE_DISTANCE)), "cell 0 0");
        moveDistancePanel.add(moveDistanceField.getTextField(), "cell 1 0,span 2, grow");
        moveDistancePanel.add(moveDistanceUnit, "cell 3 0");
        logo = new ImagePanel(SpinIcon.LOGO_PROGRAM_NODE.load());
    }

    void setUnitConverter(@NotNull UnitConverter unitConverter) {
        // "#.##" shows at most two decimals and drops trailing zeros, so 3.0 shows as "3" and
        // 2.456 as "2.46".
        UnitRenderer<Length> unitRenderer = new UnitRenderer<>(unitConverter, new DecimalFormat("#.##"));
        String unitAsText = unitConverter.labelOf(Length.class);
        moveDistanceField.setRenderer(unitRenderer);
        moveDistanceUnit.setText(unitAsText);
    }

    @Override
    public void buildUI(JPanel panel, ContributionProvider<MoveDirectionContribution> provider) {
        // Row 0 holds the distance row across all twelve cells, and row 1 holds the logo,
        // left-aligned across four cells.
        panel.setLayout(UR_MigLayout.equalColumns(12, 10, "push[]push[]"));
        panel.add(moveDistancePanel, "cell 0 0, span 12");
        panel.add(logo, "cell 0 1, span 4, left");
        // The provider only becomes available here, so listeners cannot be attached in the
        // constructor.
        registerListeners(provider);
    }

    private void registerListeners(@NotNull ContributionProvider<MoveDirectionContribution> provider) {
        // provider.get() runs on each click instead of once, so the keypad always acts on the
        // contribution the provider returns at that moment.
        moveDistanceField.getTextField().addSimpleClickListener(() -> showMoveDistanceKeypad(provider.get()));
    }

    private void showMoveDistanceKeypad(@NotNull MoveDirectionContribution contribution) {
        // The field's current value seeds the keypad and is null before any distance has been
        // entered.
        Length currentMoveDistance = moveDistanceField.getValue();
        UnitKeypad<?, Length> keypad;
        // The metric unit type gets whole-number entry, and every other unit type gets decimal
        // entry.
        if (unitType == UnitType.METRIC) {
            keypad = contribution.getMoveDistanceIntegerKeypad(currentMoveDistance);
        } else {
            keypad = contribution.getMoveDistanceDoubleKeypad(currentMoveDistance);
        }
        // The keypad is anchored to the text field, and the callback runs only with the length the
        // user confirms.
        keypad.show(moveDistanceField.getTextField(), length -> setMoveDistance(length, contribution));
    }

    private void setMoveDistance(@NotNull Length moveDistance, @NotNull MoveDirectionContribution contribution) {
        // The field is updated before the contribution, so the display matches the value being
        // stored as an undoable change.
        moveDistanceField.setValue(moveDistance);
        contribution.setMoveDistance(moveDistance);
    }

    /**
     * openView calls this. It only changes the display and records nothing in the data model or
     * the undo history.
     */
    public void setMoveDistanceField(Length moveDistance) {
        moveDistanceField.setValue(moveDistance);
    }
}
