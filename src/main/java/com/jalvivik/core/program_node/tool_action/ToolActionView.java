/*
 * Builds and drives the Swing editor for a tool action program node. A selector lists every
 * ToolFunction, and choosing one stores it in the contribution and reveals at most one option
 * panel: a blocking flag, a screw length, an absolute position or a motor speed. Clicking a field
 * opens a keypad supplied by the contribution, and an accepted value is written to the field and
 * to the contribution before the validity marks are refreshed. The package-private setters only
 * update the view and write nothing to the contribution. Listeners are attached only in buildUI,
 * and setUnitConverter supplies the unit labels and length renderers.
 */
package com.jalvivik.core.program_node.tool_action;

import com.jalvivik.ui.callback.OnOkCallback;
import com.jalvivik.ui.component.ButtonMedium;
import com.jalvivik.ui.component.CheckBox;
import com.jalvivik.ui.component.ComboBox;
import com.jalvivik.ui.component.ImagePanel;
import com.jalvivik.ui.component.Label;
import com.jalvivik.ui.component.inputfield.InputField;
import com.jalvivik.ui.component.inputfield.UnitRenderer;
import com.jalvivik.ui.component.keypad.UnitKeypad;
import com.jalvivik.ui.image.SpinIcon;
import com.jalvivik.ui.unit.UnitConverter;
import com.jalvivik.util.api.ExtendedViewAPIProvider;
import com.jalvivik.util.i18n.TextResource;
import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;
import com.ur.urcap.api.domain.system.localization.UnitType;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardNumberInput;
import com.ur.urcap.api.domain.value.simple.Length;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static com.jalvivik.ui.layout.UR_MigLayout.equalColumns;
import static com.jalvivik.ui.layout.UR_MigLayout.singleColumn;

public class ToolActionView implements SwingProgramNodeView<ToolActionContribution> {
    private final @NotNull ComboBox<ToolFunctionHolder> actionSelector;
    private final @NotNull JPanel inputPanel;
    private final @NotNull ImagePanel logo;
    private final @NotNull ButtonMedium testButton;
    /**
     * Read once from the system localization. METRIC selects the integer length keypads and any
     * other unit type selects the double ones.
     */
    private final @NotNull UnitType unitType;
    private final @NotNull CheckBox isBlockingCheckBox;
    private final @NotNull Label angularSpeedUnit;
    private final @NotNull InputField<Integer> angularSpeedField;
    private final @NotNull Label screwLengthUnit;
    private final @NotNull InputField<Length> screwLengthField;

    private final @NotNull CheckBox screwLengthIsBlockingCheckBox;

    private final @NotNull Label absolutePositionUnit;
    private final @NotNull InputField<Length> absolutePositionField;

    private final @NotNull CheckBox absolutePositionIsBlockingCheckBox;
    /**
     * Every option panel; showOptionsPanelFor toggles visibility over exactly this list.
     */
    private final @NotNull List<JComponent> inputPanels;
    /**
     * Functions with no entry, such as ACKNOWLEDGE_ERRORS or STOP_MOTOR, have no options, so
     * selecting them hides every panel. Four functions share blockingPanel.
     */
    private final @NotNull Map<ToolFunction, JComponent> functionPanelMapping = new HashMap<>();

    public ToolActionView(@NotNull ExtendedViewAPIProvider apiProvider) {
        unitType = apiProvider.getViewAPIProvider().getSystemAPI().getSystemSettings().getLocalization().getUnitType();

        screwLengthUnit = new Label();
        absolutePositionUnit = new Label();
        angularSpeedUnit = new Label();

        TextResource textResource = apiProvider.getTextResource();
        actionSelector = new ComboBox<>();
        actionSelector.setDefaultText(textResource.load(ToolActionText.NONE));
        // One holder per enum constant, in declaration order. The holder's toString supplies the
        // localized label.
        for (ToolFunction tf : ToolFunction.values()) {
            actionSelector.addItem(new ToolFunctionHolder(tf, textResource.load(tf)));
        }

        inputPanel = new JPanel(singleColumn(10));

        JPanel blockingPanel = new JPanel(equalColumns(12, 10, "[]"));
        isBlockingCheckBox = new CheckBox(textResource.load(ToolActionText.IS_BLOCKING));
        blockingPanel.add(isBlockingCheckBox, "cell 0 0, span 12");


        JPanel screwLengthPanel = new JPanel(equalColumns(12, 10, "[][]"));
        screwLengthField = new InputField<>(InputField.Alignment.NUMBER);
        // Each length panel has its own blocking checkbox. The listeners in
        // registerIsBlockingCheckBoxListener keep it in step with isBlockingCheckBox.
        screwLengthIsBlockingCheckBox = new CheckBox(textResource.load(ToolActionText.IS_BLOCKING));

        screwLengthPanel.add(new Label(textResource.load(ToolActionText.SCREW_LENGTH)), "cell 0 0");
        screwLengthPanel.add(screwLengthField.getTextField(), "cell 1 0, span 2,grow");
        screwLengthPanel.add(screwLengthUnit, "cell 3 0");
        screwLengthPanel.add(screwLengthIsBlockingCheckBox, "cell 0 1, span 12");


        JPanel absolutPositionPanel = new JPanel(equalColumns(12, 10, "[][]"));
        absolutePositionField = new InputField<>(InputField.Alignment.NUMBER);
        absolutePositionIsBlockingCheckBox = new CheckBox(textResource.load(ToolActionText.IS_BLOCKING));

        absolutPositionPanel.add(new Label(textResource.load(ToolActionText.ABSOLUTE_POSITION)), "cell 0 0");
        absolutPositionPanel.add(absolutePositionField.getTextField(), "cell 1 0,span 2, grow");
        absolutPositionPanel.add(absolutePositionUnit, "cell 3 0");
        absolutPositionPanel.add(absolutePositionIsBlockingCheckBox, "cell 0 1, span 12");

        JPanel angularSpeedPanel = new JPanel(equalColumns(12, 10, "[]"));
        angularSpeedField = new InputField<>(InputField.Alignment.NUMBER);

        angularSpeedPanel.add(new Label(textResource.load(ToolActionText.MOTOR_SPEED)), "cell 0 0");
        angularSpeedPanel.add(angularSpeedField.getTextField(), "cell 1 0, span 2,grow");
        angularSpeedPanel.add(angularSpeedUnit, "cell 3 0");

        // All option panels share one cell; hidden ones take no space
        inputPanel.add(blockingPanel, "cell 0 0, grow, hidemode 3");
        inputPanel.add(screwLengthPanel, "cell 0 0, grow, hidemode 3");
        inputPanel.add(absolutPositionPanel, "cell 0 0, grow, hidemode 3");
        inputPanel.add(angularSpeedPanel, "cell 0 0, grow, hidemode 3");


        testButton = new ButtonMedium(textResource.load(ToolActionText.TEST));
        logo = new ImagePanel(SpinIcon.LOGO_PROGRAM_NODE.load());
        inputPanels = Arrays.asList(blockingPanel, screwLengthPanel, absolutPositionPanel, angularSpeedPanel);
        functionPanelMapping.put(ToolFunction.SAFETY_SHIELD_COVER_BIT, blockingPanel);
        functionPanelMapping.put(ToolFunction.SAFETY_SHIELD_DO_HOMING, blockingPanel);
        functionPanelMapping.put(ToolFunction.SAFETY_SHIELD_LOCK_BIT, blockingPanel);
        functionPanelMapping.put(ToolFunction.SAFETY_SHIELD_RELEASE_BIT, blockingPanel);
        functionPanelMapping.put(ToolFunction.SAFETY_SHIELD_COVER_SCREW, screwLengthPanel);
        functionPanelMapping.put(ToolFunction.SAFETY_SHIELD_MOVE_TO_POSITION, absolutPositionPanel);
        functionPanelMapping.put(ToolFunction.START_MOTOR, angularSpeedPanel);


        // Starts with every option panel hidden, because null has no mapping.
        showOptionsPanelFor(null);
    }

    /**
     * Both length fields share one renderer that shows at most two decimals, so 3.14159 displays
     * as 3.14 and 2.0 as 2. The unit label comes from the converter. Angular speed gets no
     * renderer, only a fixed RPM label.
     */
    void setUnitConverter(@NotNull UnitConverter unitConverter) {
        UnitRenderer<Length> renderer = new UnitRenderer<>(unitConverter, new DecimalFormat("#.##"));
        String unit = unitConverter.labelOf(Length.class);
        screwLengthUnit.setText(unit);
        screwLengthField.setRenderer(renderer);

        absolutePositionUnit.setText(unit);
        absolutePositionField.setRenderer(renderer);

        angularSpeedUnit.setText("RPM");
    }


    public void buildUI(@NotNull JPanel panel,
                        @NotNull ContributionProvider<ToolActionContribution> provider) {
        // Twelve equal columns with a push before the third row. The test button and logo sit at
        // the bottom, while the selector and option panel stay at the top.
        panel.setLayout(equalColumns(12, 10, "[top][]push[][]"));
        panel.add(actionSelector, "cell 0 0, span 7, grow");
        panel.add(inputPanel, "cell 0 1, span 12");
        panel.add(testButton, "cell 8 2, span 3, grow,right");
        panel.add(logo, "cell 0 3, span 4, left");

        // Listeners are attached only here, so the controls do nothing until buildUI has run.
        registerListeners(provider);
    }

    private void registerListeners(@NotNull ContributionProvider<ToolActionContribution> provider) {
        // The selected item is null when the combo is cleared. In that case nothing is stored and
        // panel visibility is left unchanged.
        actionSelector.addActionListener(e -> {
            ToolFunctionHolder selectedFunction = (ToolFunctionHolder) actionSelector.getSelectedItem();
            if (selectedFunction != null) {
                provider.get().selectFunction(selectedFunction.getToolFunction());
                showOptionsPanelFor(selectedFunction.getToolFunction());
            }
        });

        // The contribution is fetched from the provider when the click happens, not captured when
        // the listener is registered.
        screwLengthField.getTextField().addSimpleClickListener(() -> showScrewLengthKeypad(provider.get()));
        absolutePositionField.getTextField().addSimpleClickListener(() -> showAbsolutePositionKeypad(provider.get()));

        angularSpeedField.getTextField().addSimpleClickListener(() -> showAngularSpeedKeypad(provider.get()));

        registerIsBlockingCheckBoxListener(provider);

        testButton.addActionListener(event -> provider.get().execute());
    }

    private void registerIsBlockingCheckBoxListener(ContributionProvider<ToolActionContribution> provider) {
        // The three checkboxes mirror one setting. Whichever is clicked writes its state to the
        // contribution and copies it into the other two, so switching panels shows a consistent
        // value.
        isBlockingCheckBox.addActionListener(event -> {
            boolean isBlocking = isBlockingCheckBox.isSelected();
            provider.get().setIsBlocking(isBlocking);
            screwLengthIsBlockingCheckBox.setSelected(isBlocking);
            absolutePositionIsBlockingCheckBox.setSelected(isBlocking);
        });
        screwLengthIsBlockingCheckBox.addActionListener(event -> {
            boolean isBlocking = screwLengthIsBlockingCheckBox.isSelected();
            provider.get().setIsBlocking(isBlocking);
            isBlockingCheckBox.setSelected(isBlocking);
            absolutePositionIsBlockingCheckBox.setSelected(isBlocking);
        });
        absolutePositionIsBlockingCheckBox.addActionListener(event -> {
            boolean isBlocking = absolutePositionIsBlockingCheckBox.isSelected();
            provider.get().setIsBlocking(isBlocking);
            isBlockingCheckBox.setSelected(isBlocking);
            screwLengthIsBlockingCheckBox.setSelected(isBlocking);
        });
    }

    /**
     * For a null or unmapped function, getOrDefault yields null, which matches no panel, so all
     * are hidden. For example, START_MOTOR shows only angularSpeedPanel and hides the other three.
     */
    void showOptionsPanelFor(@Nullable ToolFunction toolFunction) {
        JComponent panelToShow = functionPanelMapping.getOrDefault(toolFunction, null);
        inputPanels.forEach(p -> p.setVisible(p == panelToShow));
    }

    /**
     * Selects the combo entry whose holder wraps toolFunction and shows its options. For null, the
     * selection and panels are cleared first, and the loop then finds no match because every
     * holder wraps an enum constant.
     */
    void setSelectedFunction(@Nullable ToolFunction toolFunction) {
        if (toolFunction == null) {
            actionSelector.setSelectedItem(null);
            showOptionsPanelFor(null);
        }
        int count = actionSelector.getItemCount();
        for (int i = 0; i < count; i++) {
            if (actionSelector.getItemAt(i).getToolFunction() == toolFunction) {
                actionSelector.setSelectedIndex(i);
                showOptionsPanelFor(toolFunction);
                break;
            }
        }
    }

    /**
     * Updates only the field and the validity marks; nothing is written to the contribution.
     */
    void setAbsolutePositionField(@Nullable Length absolutePosition) {
        absolutePositionField.setValue(absolutePosition);
        updateComponents();
    }

    void setScrewLengthField(@Nullable Length screwLength) {
        screwLengthField.setValue(screwLength);
        updateComponents();
    }

    void setAngularSpeedField(@Nullable Integer angularSpeedRPM) {
        angularSpeedField.setValue(angularSpeedRPM);
        updateComponents();
    }

    private void showScrewLengthKeypad(@NotNull ToolActionContribution contribution) {
        Length initialValue = screwLengthField.getValue();

        // Both keypads start from the current field value, which may be null.
        UnitKeypad<?, Length> keypad =
                unitType == UnitType.METRIC ?
                        contribution.getScrewLengthIntegerKeypad(initialValue) :
                        contribution.getScrewLengthDoubleKeypad(initialValue);

        keypad.show(screwLengthField.getTextField(), length -> setScrewLength(length, contribution));
    }

    private void showAbsolutePositionKeypad(@NotNull ToolActionContribution contribution) {
        Length initialValue = absolutePositionField.getValue();

        // Uses the same keypad choice as for screw length, keyed on unitType.
        UnitKeypad<?, Length> keypad =
                unitType == UnitType.METRIC ?
                        contribution.getScrewLengthIntegerKeypad(initialValue) :
                        contribution.getScrewLengthDoubleKeypad(initialValue);

        keypad.show(absolutePositionField.getTextField(), absolutePosition -> setAbsolutePosition(absolutePosition, contribution));
    }

    private void showAngularSpeedKeypad(@NotNull ToolActionContribution contribution) {
        Integer initialValue = angularSpeedField.getValue();

        KeyboardNumberInput<Integer> keypad = contribution.getAngularSpeedIntegerKeypad(initialValue);

        // The value handler is wrapped in OnOkCallback to match the callback type that
        // KeyboardNumberInput.show takes.
        keypad.show(angularSpeedField.getTextField(), new OnOkCallback<>(angularSpeed -> setAngularSpeed(angularSpeed, contribution)));
    }

    /**
     * Keypad result path: field first, then contribution, then validity marks, so the view and the
     * stored value agree after each accept.
     */
    private void setScrewLength(@NotNull Length length, @NotNull ToolActionContribution contribution) {
        screwLengthField.setValue(length);
        contribution.setScrewLength(length);
        updateComponents();
    }

    private void setAbsolutePosition(@NotNull Length absolute_position, @NotNull ToolActionContribution contribution) {
        absolutePositionField.setValue(absolute_position);
        contribution.setAbsolutePosition(absolute_position);
        updateComponents();
    }

    private void setAngularSpeed(@NotNull Integer angularSpeedRPM, @NotNull ToolActionContribution contribution) {
        angularSpeedField.setValue(angularSpeedRPM);
        contribution.setAngularSpeed(angularSpeedRPM);
        updateComponents();
    }

    /**
     * A field is marked valid exactly when it holds a value. All three fields are checked on every
     * change, whether visible or not.
     */
    private void updateComponents() {
        boolean screwLengthValid = screwLengthField.getValue() != null;
        boolean absolutePositionValid = absolutePositionField.getValue() != null;
        boolean angularSpeedValid = angularSpeedField.getValue() != null;

        screwLengthField.getTextField().setInputValid(screwLengthValid);
        absolutePositionField.getTextField().setInputValid(absolutePositionValid);
        angularSpeedField.getTextField().setInputValid(angularSpeedValid);
    }

    /**
     * Sets all three mirrored checkboxes from the given value without writing back to the
     * contribution.
     */
    public void setIsBlocking(Boolean isBlocking) {
        isBlockingCheckBox.setSelected(isBlocking);
        screwLengthIsBlockingCheckBox.setSelected(isBlocking);
        absolutePositionIsBlockingCheckBox.setSelected(isBlocking);

    }
}
