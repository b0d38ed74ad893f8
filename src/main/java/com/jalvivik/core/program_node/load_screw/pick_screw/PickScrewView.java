/*
 * Swing editor for the pick-screw node, in which a magnetic/vacuum radio choice swaps between two
 * parameter panels and two description labels that occupy the same grid cells. The constructor
 * creates every component and fills both sub-panels, and buildUI places them and registers
 * listeners. Clicking a numeric field opens a keypad obtained from the contribution and seeded
 * with the field's current value. On OK, the view updates its field or fields and pushes the value
 * to the contribution. The public set...Field methods let the contribution write stored values
 * back into the components without calling back into it.
 */
package com.jalvivik.core.program_node.load_screw.pick_screw;

import com.jalvivik.ui.callback.OnOkCallback;
import com.jalvivik.ui.component.CheckBox;
import com.jalvivik.ui.component.ComboBox;
import com.jalvivik.ui.component.ImagePanel;
import com.jalvivik.ui.component.Label;
import com.jalvivik.ui.component.RadioButton;
import com.jalvivik.ui.component.inputfield.InputField;
import com.jalvivik.ui.image.SpinIcon;
import com.jalvivik.ui.layout.UR_MigLayout;
import com.jalvivik.util.api.ExtendedViewAPIProvider;
import com.jalvivik.util.i18n.TextResource;
import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;
import com.ur.urcap.api.domain.system.localization.UnitType;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardNumberInput;

import java.util.ArrayList;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

public class PickScrewView implements SwingProgramNodeView<PickScrewContribution> {

    /**
     * Each item pairs a DigitalInputSource with its display label, and the list is rebuilt by
     * setDigitalInputSourceLabels.
     */
    @NotNull
    private final ComboBox<DigitalInputSourceHolder> digitalInputSourceSelector;
    @NotNull
    private final InputField<Double> sensorWaitTimeS;
    @NotNull
    private final InputField<Integer> retryCount;
    @NotNull
    private final CheckBox popupOnFailureCheckBox;

    /**
     * Motor speed has one field in each panel, and both always show the same value because
     * setMotorSpeedField writes to both.
     */
    @NotNull
    private final InputField<Integer> motorSpeedRPMVacuum;
    @NotNull
    private final InputField<Integer> motorSpeedRPMMagnetic;
    @NotNull
    private final InputField<Double> forceN;
    /**
     * Robot speed is likewise duplicated across the two panels and kept in step by
     * setRobotSpeedField.
     */
    @NotNull
    private final InputField<Integer> robotSpeedmmsVacuum;
    @NotNull
    private final InputField<Integer> robotSpeedmmsMagnetic;
    @NotNull
    private final InputField<Double> waitTimeSMagnetic;
    @NotNull
    private final ImagePanel logo;
    @NotNull
    private final JPanel magneticPanel;
    @NotNull
    private final JPanel vacuumPanel;
    @NotNull
    private final Label magneticDescription;
    @NotNull
    private final Label vacuumDescription;
    @NotNull
    private final RadioButton magneticSelector;
    @NotNull
    private final RadioButton vacuumSelector;
    /**
     * Read once from the system localization settings when the view is constructed.
     */
    @NotNull
    private final UnitType unitType;

    PickScrewView(ExtendedViewAPIProvider apiProvider) {
        final TextResource language = apiProvider.getTextResource();

        this.unitType = apiProvider.getViewAPIProvider().getSystemAPI().getSystemSettings().getLocalization().getUnitType();

        this.magneticSelector = new RadioButton(language.load(PickScrewText.MAGNETIC_TEXT));
        this.vacuumSelector = new RadioButton(language.load(PickScrewText.VACUUM_TEXT));

        // The shared ButtonGroup makes the two radio buttons mutually exclusive, so selecting one
        // deselects the other.
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(this.magneticSelector);
        buttonGroup.add(this.vacuumSelector);

        // These three fields must be assigned before buildMagneticPanel runs, because that method
        // adds their text fields to the panel. Creating them after the build call would hand null
        // components to the layout.
        this.motorSpeedRPMMagnetic = new InputField<>(InputField.Alignment.NUMBER);
        this.robotSpeedmmsMagnetic = new InputField<>(InputField.Alignment.NUMBER);
        this.waitTimeSMagnetic = new InputField<>(InputField.Alignment.NUMBER);
        this.magneticPanel = buildMagneticPanel(language);

        // The vacuum panel's components are likewise created before buildVacuumPanel reads them.
        this.digitalInputSourceSelector = new ComboBox<>();
        this.sensorWaitTimeS = new InputField<>(InputField.Alignment.NUMBER);
        this.retryCount = new InputField<>(InputField.Alignment.NUMBER);
        this.popupOnFailureCheckBox = new CheckBox(language.load(PickScrewText.POPUP_ON_FAILURE_TEXT));

        this.motorSpeedRPMVacuum = new InputField<>(InputField.Alignment.NUMBER);
        this.forceN = new InputField<>(InputField.Alignment.NUMBER);
        this.robotSpeedmmsVacuum = new InputField<>(InputField.Alignment.NUMBER);
        this.vacuumPanel = buildVacuumPanel(language);

        this.logo = new ImagePanel(SpinIcon.LOGO_PROGRAM_NODE.load());
        this.magneticDescription = new Label(language.load(PickScrewText.TEXT_MAGNETIC));
        this.vacuumDescription = new Label(language.load(PickScrewText.TEXT_VACUUM));
    }

    @NotNull
    private JPanel buildMagneticPanel(@NotNull TextResource language) {
        JPanel panel = new JPanel(UR_MigLayout.equalColumns(12, 10, "[][][]"));

        panel.add(new Label(language.load(PickScrewText.MOTOR_SPEED_TEXT)), "cell 0 0");
        // In MigLayout terms, the text field starts at column 1, spans 3 columns and 1 row, and
        // grows to fill them, which leaves column 4 for the unit label.
        panel.add(this.motorSpeedRPMMagnetic.getTextField(), "cell 1 0 3 1, grow");
        panel.add(new Label("RPM"), "cell 4 0");

        panel.add(new Label(language.load(PickScrewText.ROBOT_SPEED_TEXT)), "cell 0 1");
        panel.add(this.robotSpeedmmsMagnetic.getTextField(), "cell 1 1 3 1, grow");
        panel.add(new Label("mm/s"), "cell 4 1");

        panel.add(new Label(language.load(PickScrewText.WAIT_TIME_TEXT)), "cell 0 2");
        panel.add(this.waitTimeSMagnetic.getTextField(), "cell 1 2 3 1, grow");
        panel.add(new Label("sec"), "cell 4 2");

        return panel;
    }

    @NotNull
    private JPanel buildVacuumPanel(@NotNull TextResource language) {
        JPanel panel = new JPanel(UR_MigLayout.equalColumns(12, 10, "[][][]"));

        panel.add(new Label(language.load(PickScrewText.SENSOR_INPUT_TEXT)), "cell 0 0");
        panel.add(this.digitalInputSourceSelector, "cell 1 0 3 1, grow");

        panel.add(new Label(language.load(PickScrewText.WAIT_TIME_TEXT)), "cell 0 1");
        panel.add(this.sensorWaitTimeS.getTextField(), "cell 1 1 3 1, grow");
        panel.add(new Label("sec"), "cell 4 1");

        panel.add(new Label(language.load(PickScrewText.RETRY_COUNT_TEXT)), "cell 0 2");
        panel.add(this.retryCount.getTextField(), "cell 1 2 3 1, grow");
        // The checkbox spans columns 4 to 11, using the space that other rows give to a unit
        // label.
        panel.add(this.popupOnFailureCheckBox, "cell 4 2 8 1");

        panel.add(new Label(language.load(PickScrewText.MOTOR_SPEED_TEXT)), "cell 0 3");
        panel.add(this.motorSpeedRPMVacuum.getTextField(), "cell 1 3 3 1, grow");
        panel.add(new Label("RPM"), "cell 4 3");

        panel.add(new Label(language.load(PickScrewText.FORCE_TEXT)), "cell 0 4");
        panel.add(this.forceN.getTextField(), "cell 1 4 3 1, grow");
        panel.add(new Label("N"), "cell 4 4");

        panel.add(new Label(language.load(PickScrewText.MAX_ROBOT_SPEED_TEXT)), "cell 0 5");
        panel.add(this.robotSpeedmmsVacuum.getTextField(), "cell 1 5 3 1, grow");
        panel.add(new Label("mm/s"), "cell 4 5");

        return panel;
    }

    @Override
    public void buildUI(JPanel panel, ContributionProvider<PickScrewContribution> provider) {
        // Rows: the radio selectors sit at the top, row 1 holds a parameter panel, and row 2 holds
        // a description. The push gap moves the logo row to the bottom of the panel.
        panel.setLayout(UR_MigLayout.equalColumns(12, 10, "[top][][]push[]"));
        panel.add(this.magneticSelector, "cell 0 0 6 1");
        panel.add(this.vacuumSelector, "cell 6 0 6 1");

        // Both panels share cell 0 1. With hidemode 3, a hidden component takes no space, so only
        // the one left visible by setPickMethod shapes the layout.
        panel.add(this.magneticPanel, "cell 0 1 12 1, hidemode 3");
        panel.add(this.vacuumPanel, "cell 0 1 12 1, hidemode 3");
        panel.add(this.magneticDescription, "cell 0 2 12 1, hidemode 3");
        panel.add(this.vacuumDescription, "cell 0 2 12 1, hidemode 3");
        panel.add(this.logo, "cell 0 3 3 1");

        // Each listener calls provider.get() when its event fires instead of capturing a
        // contribution here, so it reaches whichever contribution the provider returns at that
        // moment.
        registerListeners(provider);
    }

    private void registerListeners(@NotNull ContributionProvider<PickScrewContribution> provider) {
        this.magneticSelector.addActionListener(e -> {
            // Acts only when this button ends up selected, so a deselection never writes a pick
            // method.
            if (this.magneticSelector.isSelected()) {
                provider.get().setPickMethod(PickMethod.MAGNETIC);
            }
        });

        this.vacuumSelector.addActionListener(e -> {
            if (this.vacuumSelector.isSelected()) {
                provider.get().setPickMethod(PickMethod.VACUUM);
            }
        });

        // Both motor speed fields lead to the same keypad and setter, so an edit in either panel
        // updates both fields and the contribution.
        this.motorSpeedRPMMagnetic.getTextField().addSimpleClickListener(() -> showMotorSpeedKeypad(this.motorSpeedRPMMagnetic, provider.get()));
        this.motorSpeedRPMVacuum.getTextField().addSimpleClickListener(() -> showMotorSpeedKeypad(this.motorSpeedRPMVacuum, provider.get()));

        this.robotSpeedmmsMagnetic.getTextField().addSimpleClickListener(() -> showRobotSpeedKeypad(this.robotSpeedmmsMagnetic, provider.get()));
        this.robotSpeedmmsVacuum.getTextField().addSimpleClickListener(() -> showRobotSpeedKeypad(this.robotSpeedmmsVacuum, provider.get()));

        // The magnetic wait time and the vacuum sensor wait time use the same keypad factory,
        // getWaitTimeDoubleKeypad, but each writes to its own field and contribution setter.
        this.waitTimeSMagnetic.getTextField().addSimpleClickListener(() -> showWaitTimeKeypad(provider.get()));
        this.sensorWaitTimeS.getTextField().addSimpleClickListener(() -> showSensorWaitTimeKeypad(provider.get()));
        this.forceN.getTextField().addSimpleClickListener(() -> showForceNKeypad(provider.get()));
        this.retryCount.getTextField().addSimpleClickListener(() -> showRetryCountKeypad(provider.get()));
        // The checkbox state is pushed straight to the contribution with no keypad step.
        this.popupOnFailureCheckBox.addActionListener(e -> provider.get().setPopupOnFailure(this.popupOnFailureCheckBox.isSelected()));
        this.digitalInputSourceSelector.addActionListener(e -> {
            // The cast is needed because getSelectedItem returns Object. The null check skips the
            // update when nothing is selected, such as when the list is empty.
            DigitalInputSourceHolder selected = (DigitalInputSourceHolder) this.digitalInputSourceSelector.getSelectedItem();
            if (selected != null) {
                provider.get().setDigitalInputSource(selected.getDigitalInputSource());
            }
        });
    }

    /**
     * The contribution builds the keypad from the field's current value. The value entered in the
     * keypad reaches setMotorSpeedRPM through OnOkCallback, which updates both motor speed fields
     * and then the contribution.
     */
    private void showMotorSpeedKeypad(@NotNull InputField<Integer> inputField, @NotNull PickScrewContribution contribution) {
        Integer currentValue = inputField.getValue();
        KeyboardNumberInput<Integer> keyboardNumberInput = contribution.getMotorSpeedIntergerKeypad(currentValue);
        keyboardNumberInput.show(inputField.getTextField(), new OnOkCallback<>(speed -> setMotorSpeedRPM(speed, contribution)));
    }

    /**
     * Shared by both robot speed fields. The field passed in is used only to seed the keypad and
     * to anchor where it is shown, and the result updates both fields through setRobotSpeedmms.
     */
    private void showRobotSpeedKeypad(@NotNull InputField<Integer> inputField, @NotNull PickScrewContribution contribution) {
        Integer currentValue = inputField.getValue();
        KeyboardNumberInput<Integer> keyboardNumberInput = contribution.getRobotSpeedIntergerKeypad(currentValue);
        keyboardNumberInput.show(inputField.getTextField(), new OnOkCallback<>(speed -> setRobotSpeedmms(speed, contribution)));
    }

    private void showWaitTimeKeypad(@NotNull PickScrewContribution contribution) {
        Double currentValue = this.waitTimeSMagnetic.getValue();
        KeyboardNumberInput<Double> keyboardNumberInput = contribution.getWaitTimeDoubleKeypad(currentValue);
        keyboardNumberInput.show(this.waitTimeSMagnetic.getTextField(), new OnOkCallback<>(time -> setWaitTimeS(time, contribution)));
    }

    private void showSensorWaitTimeKeypad(@NotNull PickScrewContribution contribution) {
        Double currentValue = this.sensorWaitTimeS.getValue();
        KeyboardNumberInput<Double> keyboardNumberInput = contribution.getWaitTimeDoubleKeypad(currentValue);
        keyboardNumberInput.show(this.sensorWaitTimeS.getTextField(), new OnOkCallback<>(time -> setSensorWaitTimeS(time, contribution)));
    }

    private void showForceNKeypad(@NotNull PickScrewContribution contribution) {
        Double currentValue = this.forceN.getValue();
        KeyboardNumberInput<Double> keyboardNumberInput = contribution.getForceNDoubleKeypad(currentValue);
        keyboardNumberInput.show(this.forceN.getTextField(), new OnOkCallback<>(force -> setForceN(force, contribution)));
    }

    private void showRetryCountKeypad(@NotNull PickScrewContribution contribution) {
        Integer currentValue = this.retryCount.getValue();
        KeyboardNumberInput<Integer> keyboardNumberInput = contribution.getRetryCountIntegerKeypad(currentValue);
        keyboardNumberInput.show(this.retryCount.getTextField(), new OnOkCallback<>(count -> setRetryCount(count, contribution)));
    }

    /**
     * Drives the six mode-dependent components from a single value, which keeps the radio buttons,
     * panels and descriptions consistent. For example, VACUUM selects vacuumSelector and shows
     * vacuumPanel and vacuumDescription while deselecting or hiding their magnetic counterparts.
     */
    public void setPickMethod(@NotNull PickMethod pickMethod) {
        this.magneticSelector.setSelected(pickMethod == PickMethod.MAGNETIC);
        this.vacuumSelector.setSelected(pickMethod == PickMethod.VACUUM);
        this.magneticPanel.setVisible(pickMethod == PickMethod.MAGNETIC);
        this.vacuumPanel.setVisible(pickMethod == PickMethod.VACUUM);
        this.magneticDescription.setVisible(pickMethod == PickMethod.MAGNETIC);
        this.vacuumDescription.setVisible(pickMethod == PickMethod.VACUUM);
    }

    /**
     * The public set...Field methods change only what is displayed. Their private counterparts
     * also forward the value to the contribution.
     */
    public void setMotorSpeedField(int motorSpeedRPM) {
        this.motorSpeedRPMMagnetic.setValue(motorSpeedRPM);
        this.motorSpeedRPMVacuum.setValue(motorSpeedRPM);
    }

    private void setMotorSpeedRPM(int motorSpeedRPM, @NotNull PickScrewContribution contribution) {
        // The field is updated first, then the value is stored in the contribution.
        setMotorSpeedField(motorSpeedRPM);
        contribution.setMotorSpeedRPM(motorSpeedRPM);
    }

    public void setRobotSpeedField(int robotSpeedmms) {
        this.robotSpeedmmsMagnetic.setValue(robotSpeedmms);
        this.robotSpeedmmsVacuum.setValue(robotSpeedmms);
    }

    private void setRobotSpeedmms(int robotSpeedmms, @NotNull PickScrewContribution contribution) {
        setRobotSpeedField(robotSpeedmms);
        contribution.setRobotSpeedmms(robotSpeedmms);
    }

    public void setWaitTimeField(double waitTimeSec) {
        this.waitTimeSMagnetic.setValue(waitTimeSec);
    }

    private void setWaitTimeS(double waitTimeSec, @NotNull PickScrewContribution contribution) {
        setWaitTimeField(waitTimeSec);
        contribution.setWaitTimesec(waitTimeSec);
    }

    public void setSensorWaitTimeField(double sensorWaitTimeSec) {
        this.sensorWaitTimeS.setValue(sensorWaitTimeSec);
    }

    private void setSensorWaitTimeS(double sensorWaitTimeSec, @NotNull PickScrewContribution contribution) {
        setSensorWaitTimeField(sensorWaitTimeSec);
        contribution.setSensorWaitTimesec(sensorWaitTimeSec);
    }

    public void setForceNField(double forceN) {
        this.forceN.setValue(forceN);
    }

    private void setForceN(double forceN, @NotNull PickScrewContribution contribution) {
        // Writes the field directly rather than through setForceNField, with the same effect.
        this.forceN.setValue(forceN);
        contribution.setForceN(forceN);
    }

    public void setRetryCountField(int retryCount) {
        this.retryCount.setValue(retryCount);
    }

    private void setRetryCount(int retryCount, @NotNull PickScrewContribution contribution) {
        this.retryCount.setValue(retryCount);
        contribution.setRetryCount(retryCount);
    }

    public void setPopupOnFailureField(boolean popupOnFailure) {
        this.popupOnFailureCheckBox.setSelected(popupOnFailure);
    }

    /**
     * Rebuilds the list with one entry per DigitalInputSource, in enum order, using the label from
     * the map or source.defaultName() when the map has none. The rebuild runs with action events
     * suppressed, so removing and adding items does not trigger the listener that writes a source
     * to the contribution. The earlier selection is not restored here; setDigitalInputSourceField
     * sets it.
     */
    public void setDigitalInputSourceLabels(@NotNull Map<DigitalInputSource, String> labels) {
        this.digitalInputSourceSelector.runWithoutFiringActionsEvents(() -> {
            this.digitalInputSourceSelector.removeAllItems();
            for (DigitalInputSource source : DigitalInputSource.values()) {
                this.digitalInputSourceSelector.addItem(new DigitalInputSourceHolder(source, labels.getOrDefault(source, source.defaultName())));
            }
        });
    }

    /**
     * Searches the items linearly for the holder whose source is identical (enum ==) and selects
     * its index. If no item matches, for instance because the list has not been filled yet, the
     * method returns and the selection stays as it was.
     */
    public void setDigitalInputSourceField(@NotNull DigitalInputSource digitalInputSource) {
        ArrayList<DigitalInputSourceHolder> holders = this.digitalInputSourceSelector.getAllItems();
        for (int i = 0; i < holders.size(); i++) {
            if (holders.get(i).getDigitalInputSource() == digitalInputSource) {
                // Unlike the rebuild in setDigitalInputSourceLabels, this selection change is not
                // wrapped to suppress action events.
                this.digitalInputSourceSelector.setSelectedIndex(i);
                return;
            }
        }
    }
}
