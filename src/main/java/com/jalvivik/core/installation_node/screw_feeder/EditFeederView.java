/*
 * Holds the form for creating or changing one screw feeder: a name field, a screw length field
 * with its unit label, a button to teach the pick-up position, and OK and Cancel buttons. The
 * contribution calls setUnitConverter to set how lengths are shown, and clearFeeder or setFeeder
 * each time the form is opened. Input arrives through keyboard, keypad and robot-position
 * callbacks, and each one rechecks whether OK may be enabled. OK builds a ScrewFeeder under the
 * current feederID, hands it to the contribution to store, and then returns to the details panel.
 */
package com.jalvivik.core.installation_node.screw_feeder;

import com.jalvivik.domain.ScrewFeeder;
import com.jalvivik.ui.callback.OnOkCallback;
import com.jalvivik.ui.callback.OnOkPositionCallback;
import com.jalvivik.ui.component.ButtonMedium;
import com.jalvivik.ui.component.Label;
import com.jalvivik.ui.component.inputfield.InputField;
import com.jalvivik.ui.component.inputfield.UnitRenderer;
import com.jalvivik.ui.component.keypad.UnitKeypad;
import com.jalvivik.ui.image.UR_Icon;
import com.jalvivik.ui.layout.UR_MigLayout;
import com.jalvivik.ui.unit.UnitConverter;
import com.jalvivik.util.api.ExtendedViewAPIProvider;
import com.jalvivik.util.i18n.TextResource;
import com.ur.urcap.api.domain.system.localization.UnitType;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardTextInput;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.jointposition.JointPositions;
import com.ur.urcap.api.domain.value.simple.Length;

import java.text.DecimalFormat;
import java.util.UUID;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The view part of adding a new or editing an existing screw feeder in the installation.
 * <p>
 * This is intended to be a part of the Swing view of this installation node and gets its API objects from there.
 */
class EditFeederView {

    /**
     * Read once at construction. It decides whether the screw length keypad takes whole numbers or
     * decimals.
     */
    @NotNull
    private final UnitType unitType;

    @NotNull
    private final Label nameLabel;
    @NotNull
    private final Label screwLengthLabel;
    @NotNull
    private final Label screwLengthUnit;

    /**
     * A null value means no name has been entered yet, which keeps OK disabled.
     */
    @NotNull
    private final InputField<String> nameValue;
    @NotNull
    private final InputField<Length> screwLengthValue;

    @NotNull
    private final JButton teachPositionButton;

    @NotNull
    private final JButton okButton;
    @NotNull
    private final JButton cancelButton;

    /**
     * ID given to the feeder stored on OK. It is a fresh random ID for a new feeder and the
     * existing feeder's ID when editing.
     */
    @NotNull
    private UUID feederID = UUID.randomUUID();

    /**
     * The pose and the joint positions stay null until a position is taught or an existing feeder
     * is loaded. OK needs both of them.
     */
    @Nullable
    private Pose definedPose = null;
    @Nullable
    private JointPositions definedJointPositions = null;

    /**
     * Only creates the widgets. They are placed by createPanel and wired by registerListeners.
     */
    EditFeederView(@NotNull ExtendedViewAPIProvider apiProvider) {
        TextResource textResource = apiProvider.getTextResource();
        this.unitType = apiProvider.getViewAPIProvider().getSystemAPI().getSystemSettings().getLocalization()
                .getUnitType();

        ImageIcon moveTeachIcon = UR_Icon.MOVE_TEACH.load();
        ImageIcon approveIcon = UR_Icon.APPROVE.load();
        ImageIcon cancelIcon = UR_Icon.CANCEL.load();

        this.teachPositionButton = new ButtonMedium(textResource.load(ScrewFeederText.TEACH_POSITION), moveTeachIcon);

        this.okButton = new ButtonMedium(textResource.load(ScrewFeederText.OK), approveIcon);
        this.cancelButton = new ButtonMedium(textResource.load(ScrewFeederText.CANCEL), cancelIcon);

        this.nameLabel = new Label(textResource.load(ScrewFeederText.NAME));
        this.screwLengthLabel = new Label(textResource.load(ScrewFeederText.SCREW_LENGTH));
        this.screwLengthUnit = new Label();

        this.nameValue = new InputField<>(InputField.Alignment.TEXT);
        this.screwLengthValue = new InputField<>(InputField.Alignment.NUMBER);
    }

    @NotNull
    JPanel createPanel() {
        // Six equal columns, with columns 0 and 5 left empty as margins. The rows hold the name
        // label, the name field, the length, the teach button, an empty spacer row, and the OK and
        // Cancel buttons.
        JPanel panel = new JPanel(UR_MigLayout.equalColumns(6, 20, "30[]10[]10[]50[]10[]50[]push"));

        panel.add(nameLabel, "cell 1 0, span 4");
        panel.add(nameValue.getTextField(), "cell 1 1, span 4, grow");

        panel.add(screwLengthLabel, "cell 1 2, span 2");
        panel.add(screwLengthValue.getTextField(), "cell 3 2, grow");
        panel.add(screwLengthUnit, "cell 4 2");

        panel.add(teachPositionButton, "cell 1 3, span 4, grow");

        panel.add(okButton, "cell 1 5, span 2, grow");
        panel.add(cancelButton, "cell 3 5, span 2, grow");

        return panel;
    }

    void registerListeners(@NotNull ScrewFeederContribution contribution) {
        nameValue.getTextField().addSimpleClickListener(() -> showNameKeyboard(contribution));
        screwLengthValue.getTextField().addSimpleClickListener(() -> showScrewLengthKeypad(contribution));
        teachPositionButton.addActionListener(event -> getUserDefinedFeederPosition(contribution));

        // Store first, then leave the form. storeFeeder refreshes the details list and selects the
        // stored feeder before the details panel is shown.
        okButton.addActionListener(event -> {
            addFeederFromEnteredValues(contribution);
            contribution.onExitEditFeeder();
        });
        // Cancel returns without storing anything. The entered values remain in the fields until
        // the next clearFeeder or setFeeder.
        cancelButton.addActionListener(event -> contribution.onExitEditFeeder());
    }

    void setUnitConverter(@NotNull UnitConverter unitConverter) {
        // The "#.##" pattern shows at most two decimals, so 3.456 is shown as 3.46 and 12.0 as 12.
        UnitRenderer<Length> renderer = new UnitRenderer<>(unitConverter, new DecimalFormat("#.##"));
        String unit = unitConverter.labelOf(Length.class);

        this.screwLengthUnit.setText(unit);
        this.screwLengthValue.setRenderer(renderer);
    }

    void clearFeeder() {
        // A fresh ID, so a new feeder never reuses the ID of a feeder edited earlier.
        this.feederID = UUID.randomUUID();

        this.nameValue.setValue(null);
        this.screwLengthValue.setValue(null);
        this.definedPose = null;
        this.definedJointPositions = null;

        // Empty fields are marked invalid until the user enters a value.
        this.nameValue.getTextField().setInputValid(false);
        this.screwLengthValue.getTextField().setInputValid(false);

        // OK stays disabled until the name, the length and the position are all set.
        this.okButton.setEnabled(false);
    }

    void setFeeder(@NotNull ScrewFeeder feeder) {
        this.feederID = feeder.id();

        this.nameValue.setValue(feeder.name());
        this.screwLengthValue.setValue(feeder.screwLength());
        this.definedPose = feeder.pickUpPose();
        this.definedJointPositions = feeder.pickUpJointPositions();

        // A stored feeder already has every value, so the form starts valid and OK is enabled
        // right away.
        this.nameValue.getTextField().setInputValid(true);
        this.screwLengthValue.getTextField().setInputValid(true);

        this.okButton.setEnabled(true);
    }

    /**
     * Runs only from the OK button. OK is enabled only by setFeeder or by
     * enableOKButtonIfAllIsConfigured when all four values are set, and the asserts restate that
     * precondition.
     */
    private void addFeederFromEnteredValues(@NotNull ScrewFeederContribution contribution) {
        assert nameValue.getValue() != null;
        assert definedPose != null;
        assert definedJointPositions != null;
        assert screwLengthValue.getValue() != null;

        contribution.storeFeeder(new ScrewFeeder(
                this.feederID,
                nameValue.getValue(),
                definedPose,
                definedJointPositions,
                screwLengthValue.getValue(),
                contribution.getAPIProvider()));
    }

    /**
     * Called after every input callback. It turns OK on only when the name, the length and both
     * parts of the taught position are present.
     */
    private void enableOKButtonIfAllIsConfigured() {
        boolean nameIsConfigured = nameValue.getValue() != null;
        boolean screwLengthIsConfigured = screwLengthValue.getValue() != null;
        boolean poseIsConfigured = definedPose != null && definedJointPositions != null;

        okButton.setEnabled(nameIsConfigured && screwLengthIsConfigured && poseIsConfigured);
    }

    private void showNameKeyboard(@NotNull ScrewFeederContribution contribution) {
        // The keyboard starts from the current name and rejects any name already used by another
        // feeder.
        KeyboardTextInput keyboard = contribution.getFeederNameKeyboard(nameValue.getValue());

        keyboard.show(nameValue.getTextField(), new OnOkCallback<>(name -> {
            nameValue.setValue(name);
            nameValue.getTextField().setInputValid(true);
            enableOKButtonIfAllIsConfigured();
        }));
    }

    /**
     * Metric units get an integer keypad and any other unit type gets a decimal keypad. Both
     * return a Length.
     */
    private void showScrewLengthKeypad(@NotNull ScrewFeederContribution contribution) {
        Length initialValue = screwLengthValue.getValue();
        UnitKeypad<?, Length> keypad;
        if(unitType == UnitType.METRIC){
             keypad = contribution.getScrewLengthIntegerKeypad(initialValue);
        }else{
            keypad = contribution.getScrewLengthDoubleKeypad(initialValue);
        }
        // On confirmation, the entered length is kept, the field is marked valid, and OK is
        // rechecked.
        keypad.show(screwLengthValue.getTextField(), length -> {
            screwLengthValue.setValue(length);
            screwLengthValue.getTextField().setInputValid(true);
            enableOKButtonIfAllIsConfigured();
        });
    }

    /**
     * Asks the robot UI for a position taught by the user. The pose and joint positions from the
     * same callback are stored together, so they always describe one position.
     */
    private void getUserDefinedFeederPosition(@NotNull ScrewFeederContribution contribution) {
        contribution.getUserInteraction().getUserDefinedRobotPosition(new OnOkPositionCallback(parameters -> {
            this.definedPose = parameters.getPose();
            this.definedJointPositions = parameters.getJointPositions();
            enableOKButtonIfAllIsConfigured();
        }));
    }
}
