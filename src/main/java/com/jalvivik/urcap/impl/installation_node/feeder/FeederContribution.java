/*
 * Runs the feeder page of the installation screen: it reads the robot's unit system, fills labels
 * and messages from the language pack, loads the stored feeders into the selector combo and keeps
 * the edit panel and warnings in step with the selected feeder. The combo's selected item is the
 * current feeder, and each edit method works on it. Each keypad or position dialog writes its
 * accepted value into that feeder, saves it through FeederData and then redraws via
 * updateEditFeederPanel. The lengthUnit and speedUnit fields are set once in openView and used for
 * every conversion afterwards. Verification shows a separate panel, moves the robot above and then
 * onto the screw, and verificationDone restores the page. closeView saves the feeder ids in combo
 * order.
 */
package com.jalvivik.urcap.impl.installation_node.feeder;

import com.jalvivik.urcap.impl.localization.LanguagePack;
import com.jalvivik.urcap.impl.localization.TextResource;
import com.jalvivik.urcap.impl.localization.UnitsResource;
import com.jalvivik.urcap.impl.util.Compare;
import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.system.localization.UnitType;
import com.ur.urcap.api.domain.userinteraction.RobotPositionCallback2;
import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidator;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputCallback;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardNumberInput;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardTextInput;
import com.ur.urcap.api.domain.userinteraction.robot.movement.MovementCompleteEvent;
import com.ur.urcap.api.domain.userinteraction.robot.movement.MovementErrorEvent;
import com.ur.urcap.api.domain.userinteraction.robot.movement.RobotMovementCallback;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.robotposition.PositionParameters;
import com.ur.urcap.api.domain.value.simple.Angle;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.domain.value.simple.SimpleValueFactory;
import com.ur.urcap.api.domain.value.simple.Speed;

import java.util.UUID;
import java.util.Vector;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FeederContribution {
    /**
     * Wraps the DataModel; every saveFeeder, removeFeeder and load call goes through it, so the
     * combo and the stored model stay in step only if each edit path calls it.
     */
    private final FeederData feederData;
    private final InstallationAPIProvider apiProvider;
    private final SimpleValueFactory valueFactory;
    private final LanguagePack languagePack;
    private final FeederView view;
    /**
     * Display units for lengths and speeds; null until setUnits runs from openView, so conversions
     * done before the first open would have no unit.
     */
    private Length.Unit lengthUnit;
    private Speed.Unit speedUnit;
    /**
     * Makes openView a one-time setup per instance; later opens keep the units, labels and combo
     * contents from the first open.
     */
    private boolean hasBeenOpened = false;



    public FeederContribution(InstallationAPIProvider apiProvider, FeederView feederView,
                              DataModel model) {
        this.apiProvider = apiProvider;
        // Used by the keypad validators and callbacks to turn typed numbers into Length and Speed
        // values in the current display unit.
        this.valueFactory = this.apiProvider.getInstallationAPI().getValueFactoryProvider().getSimpleValueFactory();
        this.view = feederView;
        this.languagePack = new LanguagePack(apiProvider.getSystemAPI().getSystemSettings().getLocalization());
        this.feederData = new FeederData(model);
        // Hands the value factory to Feeder's static state, which the limit getters and validity
        // checks used below rely on.
        Feeder.init(apiProvider.getInstallationAPI().getValueFactoryProvider().getSimpleValueFactory());
        System.out.println("apiProvider.getInstallationAPI().hashCode() " + apiProvider.getInstallationAPI());
    }



    // Run when contribution view is opened
    public void openView() {
        // Second and later opens return here, so the combo is not refilled and user changes made
        // in it are not overwritten.
        if (hasBeenOpened) return;
        // Unit labels are chosen here from the system setting, while setUnits reads the same
        // setting separately to choose the conversion units.
        if (getUnitType().equals(UnitType.METRIC)) {
            view.getEditFeederPanel().getLblScrewLengthUnit().setText(getUnitResource().UNIT_mm());
            view.getEditFeederPanel().getLblOffsetUnit().setText(getUnitResource().UNIT_mm());
            view.getEditFeederPanel().getLblSpeedUnit().setText(getUnitResource().UNIT_velocityM());
            view.getEditFeederPanel().getLblTimesUnit().setText(getUnitResource().UNIT_retriesCount());
        } else {
            view.getEditFeederPanel().getLblScrewLengthUnit().setText(getUnitResource().UNIT_in());
            view.getEditFeederPanel().getLblOffsetUnit().setText(getUnitResource().UNIT_in());
            view.getEditFeederPanel().getLblSpeedUnit().setText(getUnitResource().UNIT_velocityI());
            view.getEditFeederPanel().getLblTimesUnit().setText(getUnitResource().UNIT_retriesCount());
        }
        // Order matters: setMessages formats the low-offset warning with lengthUnit and with the
        // offset unit label, so setUnits and the unit labels above must come first.
        setLabels();
        setUnits();
        setMessages();
        fillComboBox();
        updateEditFeederPanel();
        hasBeenOpened=true;
    }

    public void fillComboBox() {
        Vector<Feeder> feeders = feederData.loadFeeders();
        // With no stored feeders the combo is left as it is, so no item is selected and
        // updateEditFeederPanel hides the edit panel.
        if (feeders.size() > 0) {
            // There is at least one feeder in memory: select the first one in the list
            view.getSelectorPanel().getCombo().setItems(feeders);
            view.getSelectorPanel().getCombo().setSelectedIndex(0);
        }
    }

    public void setLabels() {
        view.getEditFeederPanel().getLblScrewLength().setText(getTextResource().loadScrewScrewLength());
        view.getEditFeederPanel().getLblOffset().setText(getTextResource().loadScrewOffset2());
        view.getEditFeederPanel().getLblSpeed().setText(getTextResource().loadScrewSpeed());
        view.getEditFeederPanel().getLblRetriesCount().setText(getTextResource().loadScrewRetriesCount());
        view.getEditFeederPanel().getBtnSetPosition().setText(getTextResource().feederSetScrewPosition());
        view.getEditFeederPanel().getBtnVerifyPosition().setText(getTextResource().feederVerifyPosition());
        view.getVerificationPanel().getBtnDone().setText(getTextResource().optionDone());
        view.getVerificationPanel().getBtnMoveAboveScrew().setText(getTextResource().feederMoveAboveScrew());
        view.getVerificationPanel().getBtnMoveToScrew().setText(getTextResource().feederMoveToScrew());
        view.getLeftPanel().getHeading().setText(getTextResource().feederHeadingLeftPanel());
        view.getVerificationPanel().getHeading().setText(getTextResource().feederHeadingVerificationPanel());
        // Text the combo shows while it holds no feeder.
        view.getSelectorPanel().getCombo().setDefaultText(LanguagePack.getTextResource().feederComboNoFeeder());
    }

    private void setMessages() {
        view.getMessagePanel().getMsgNoFeeder().setMessage(LanguagePack.getTextResource().feederMsgNoFeeder());
        view.getMessagePanel().getMsgScrewLength().setMessage(LanguagePack.getTextResource().feederMsgScrewLength());
        view.getMessagePanel().getMsgSetScrewPosition().setMessage(LanguagePack.getTextResource().feederMsgSetScrewPosition());
        // The warning is built once from a template with three arguments: the offset label, the
        // low-offset threshold converted to the display length unit, and the unit label text set
        // in openView.
        view.getMessagePanel().getMsgOffsetLow().setMessage(String.format(LanguagePack.getTextResource().feederMsgOffsetLow(),
                LanguagePack.getTextResource().loadScrewOffset2(),
                Feeder.getWarnLowOffset().getAs(lengthUnit),view.getEditFeederPanel().getLblOffsetUnit().getText() ));
    }

    /*
    * Display the matching messages:
    * 1. No feeder selected
    * 2. Feeder selected but the screw inside the feeder is too short
    * 3. Feeder selected but position of screw inside the feeder has not been set yet
    * 4. Feeder selected but the offset is too low
     */
    private void updateMessagePanel() {
        // Shows the no-feeder message alone; otherwise the three feeder warnings are decided
        // independently, so any of them can show together.
        if (getSelectedFeeder() == null) {
            // No feeder selected
            view.getMessagePanel().getMsgNoFeeder().setVisible(true);
            view.getMessagePanel().getMsgScrewLength().setVisible(false);
            view.getMessagePanel().getMsgOffsetLow().setVisible(false);
            view.getMessagePanel().getMsgSetScrewPosition().setVisible(false);
        }else {
            // Feeder selected
            view.getMessagePanel().getMsgNoFeeder().setVisible(false);
            // Screw-length warning when the stored length is below the warning threshold;
            // Compare.epsilonLessThan is used rather than a plain comparison of the two Length
            // values.
            view.getMessagePanel().getMsgScrewLength().setVisible(Compare.epsilonLessThan(getSelectedFeeder().getScrewLength(),Feeder.getWarnLowScrewLength()));
            // A null pose means the screw position was never recorded with setScrewPosition.
            view.getMessagePanel().getMsgSetScrewPosition().setVisible(getSelectedFeeder().getPose() == null);
            view.getMessagePanel().getMsgOffsetLow().setVisible(Compare.epsilonLessThan(getSelectedFeeder().getOffset(),Feeder.getWarnLowOffset()));

        }
    }

    /*
    * Update the feeder properties of the selected feeder and the messages
     */
    public void updateEditFeederPanel() {
        // Reads the selection straight from the combo, so every caller must have updated the combo
        // before calling this.
        Feeder feeder = (Feeder) view.getSelectorPanel().getCombo().getSelectedItem();
        if (feeder != null) {
            // Values are shown in the display unit; for example a 25.4 mm screw length appears as
            // 1.0 when lengthUnit is IN.
            view.getEditFeederPanel().getTfScrewLength().setText(String.valueOf(feeder.getScrewLength().getAs(lengthUnit)));
            view.getEditFeederPanel().getTfOffset().setText(String.valueOf(feeder.getOffset().getAs(lengthUnit)));
            view.getEditFeederPanel().getTfSpeed().setText(String.valueOf(feeder.getSpeed().getAs(speedUnit)));
            view.getEditFeederPanel().getTfRetriesCount().setText(String.valueOf(feeder.getRetriesCount()));
            view.getEditFeederPanel().setVisible(true);
            // Verification needs a recorded pose, and it also follows the set-position button, so
            // whatever disables that button disables verification too.
            view.getEditFeederPanel().getBtnVerifyPosition().setEnabled(feeder.getPose() != null && view.getEditFeederPanel().getBtnSetPosition().isEnabled());
        } else {
            view.getEditFeederPanel().setVisible(false);
        }
        // Runs on both branches so the warnings always match the current selection, including
        // after the last feeder is removed.
        updateMessagePanel();
    }



    private TextResource getTextResource() {
        return LanguagePack.getTextResource();
    }

    public UnitType getUnitType() {
        return apiProvider.getSystemAPI().getSystemSettings().getLocalization().getUnitType();
    }

    public void setUnits() {
        // Reads the same localization setting as getUnitType; any unit system other than METRIC
        // gets inches.
        UnitType unitType = apiProvider.getSystemAPI().getSystemSettings().getLocalization().getUnitType();
        if (unitType.equals(UnitType.METRIC)) {
            lengthUnit = Length.Unit.MM;
            speedUnit = Speed.Unit.MM_S;
        } else {
            lengthUnit = Length.Unit.IN;
            speedUnit = Speed.Unit.IN_S;
        }
    }

    public UnitsResource getUnitResource() {
        return languagePack.getUnitsResource();
    }


    public String getTitleText() {
        return getTextResource().titleInstallationFeeder();
    }

    /**
     * Does nothing; the feeders live in FeederData, which is built from the model in the
     * constructor.
     */
    public void initDataModel() {
    }

    public void addFeeder() {
        Feeder newFeeder = Feeder.feederFactory();
        // The new feeder is stored before it appears in the combo, so selecting it finds it
        // already persisted.
        feederData.saveFeeder(newFeeder);
        view.getSelectorPanel().getCombo().addItem(newFeeder);
        view.getSelectorPanel().getCombo().setSelectedItem(newFeeder);
    }

    /**
     * Renames through the text keyboard anchored on the edit button; cancelling the keyboard
     * leaves the feeder and combo untouched.
     */
    public void editFeederName() {
        final Feeder feeder = (Feeder) view.getSelectorPanel().getCombo().getSelectedItem();
        if (feeder == null) {
            return;
        }
        KeyboardTextInput input = apiProvider.getUserInterfaceAPI().getUserInteraction().getKeyboardInputFactory().createStringKeyboardInput();
        input.setInitialValue(feeder.getName());
        input.show(view.getSelectorPanel().getBtnEdit(), new KeyboardInputCallback<String>() {
            @Override
            public void onOk(String value) {
                feeder.setName(value);
                // Removing and reinserting moves the renamed feeder to the top of the list;
                // saveFeederIds later stores this order.
                view.getSelectorPanel().getCombo().removeItem(feeder);
                view.getSelectorPanel().getCombo().insertItemAt(feeder, 0);
                // Reselects the feeder, because removing it from the combo could have moved the
                // selection to another item.
                view.getSelectorPanel().getCombo().setSelectedItem(feeder);
                feederData.saveFeeder(feeder);
            }
        });
    }

    public void removeFeeder() {
        Feeder feeder = getSelectedFeeder();
        if (feeder != null) {
            // Removed from the combo first, then from storage; updateEditFeederPanel then shows
            // whatever the combo selects next, or hides the panel if the combo is empty.
            view.getSelectorPanel().getCombo().removeItem(feeder);
            feederData.removeFeeder(feeder);
            updateEditFeederPanel();
        }
    }

    /**
     * Called when the combo selection changes; it only redraws for the new feeder.
     */
    public void selectFeeder() {
        updateEditFeederPanel();
    }

    /**
     * Opens a decimal keypad on the screw-length field, seeded with the current value in the
     * display unit.
     */
    public void editScrewLength() {
        final Feeder feeder = getSelectedFeeder();
        if (feeder == null) {
            return;
        }
        KeyboardNumberInput<Double> input = apiProvider.getUserInterfaceAPI().getUserInteraction().getKeyboardInputFactory().createDoubleKeypadInput();
        input.setInitialValue(feeder.getScrewLength().getAs(lengthUnit));
        input.setErrorValidator(new InputValidator<Double>() {

            public boolean isValid(Double value) {
                // The typed number is read in the current display unit before Feeder checks it, so
                // one set of limits serves both unit systems; typing 2.5 with inches gives a 63.5
                // mm length.
                Length lengthValue = valueFactory.createLength(value, lengthUnit);
                return Feeder.screwLengthIsValid(lengthValue);
            }

            public String getMessage(Double value) {
                // The limits are converted to the display unit, so the message uses the same units
                // the user is typing in.
                return String.format(LanguagePack.getTextResource().msgFloatOutOfRange(),
                        Feeder.getMinScrewLength().getAs(lengthUnit),Feeder.getMaxScrewLength().getAs(lengthUnit));
            }
        });
        input.show(view.getEditFeederPanel().getTfScrewLength(), new KeyboardInputCallback<Double>() {
            @Override
            public void onOk(Double value) {
                // Only values that passed the validator reach onOk, so an out-of-range length is
                // never stored.
                feeder.setScrewLength(valueFactory.createLength(value, lengthUnit));
                feederData.saveFeeder(feeder);
                updateEditFeederPanel();
            }
        });

    }

    /**
     * Same keypad, check, save and redraw flow as editScrewLength, using the offset limits
     * instead.
     */
    public void editOffset() {
        final Feeder feeder = getSelectedFeeder();
        if (feeder == null) {
            return;
        }
        KeyboardNumberInput<Double> input = apiProvider.getUserInterfaceAPI().getUserInteraction().getKeyboardInputFactory().createDoubleKeypadInput();
        input.setInitialValue(feeder.getOffset().getAs(lengthUnit));
        input.setErrorValidator(new InputValidator<Double>() {

            public boolean isValid(Double value) {
                Length lengthValue = valueFactory.createLength(value, lengthUnit);
                // Accepted offsets can still fall below the warning threshold;
                // updateEditFeederPanel then shows the low-offset message.
                return Feeder.offSetIsValid(lengthValue);
            }

            public String getMessage(Double value) {
                return String.format(LanguagePack.getTextResource().msgFloatOutOfRange(),
                        Feeder.getMinOffset().getAs(lengthUnit),Feeder.getMaxOffset().getAs(lengthUnit));
            }
        });
        input.show(view.getEditFeederPanel().getTfOffset(), new KeyboardInputCallback<Double>() {
            @Override
            public void onOk(Double value) {
                feeder.setOffset(valueFactory.createLength(value, lengthUnit));
                feederData.saveFeeder(feeder);
                updateEditFeederPanel();
            }
        });
    }

    /**
     * Same flow for speed, converted with speedUnit instead of lengthUnit.
     */
    public void editSpeed() {
        final Feeder feeder = getSelectedFeeder();
        if (feeder == null) {
            return;
        }
        KeyboardNumberInput<Double> input = apiProvider.getUserInterfaceAPI().getUserInteraction().getKeyboardInputFactory().createDoubleKeypadInput();
        input.setInitialValue(feeder.getSpeed().getAs(speedUnit));
        input.setErrorValidator(new InputValidator<Double>() {

            public boolean isValid(Double value) {
                Speed speedValue = valueFactory.createSpeed(value, speedUnit);
                return Feeder.speedIsValid(speedValue);
            }

            public String getMessage(Double value) {
                return String.format(LanguagePack.getTextResource().msgFloatOutOfRange(),
                        Feeder.getMinSpeed().getAs(speedUnit),Feeder.getMaxSpeed().getAs(speedUnit));
            }
        });
        input.show(view.getEditFeederPanel().getTfSpeed(), new KeyboardInputCallback<Double>() {
            @Override
            public void onOk(Double value) {
                feeder.setSpeed(valueFactory.createSpeed(value, speedUnit));
                feederData.saveFeeder(feeder);
                updateEditFeederPanel();
            }
        });
    }

    /**
     * Retries are a plain integer with no unit, so they are checked and stored as typed.
     */
    public void editRetriesCount() {
        final Feeder feeder = getSelectedFeeder();
        if (feeder == null) {
            return;
        }
        KeyboardNumberInput<Integer> input = apiProvider.getUserInterfaceAPI().getUserInteraction().getKeyboardInputFactory().createIntegerKeypadInput();
        input.setInitialValue(feeder.getRetriesCount());
        input.setErrorValidator(new InputValidator<Integer>() {

            public boolean isValid(Integer value) {
                return Feeder.retriesCountIsValid(value);
            }

            public String getMessage(Integer value) {
                // Uses the integer range template, filled with the raw minimum and maximum.
                return String.format(LanguagePack.getTextResource().msgIntegerOutOfRange(),
                        Feeder.getMinRetriesCount(),Feeder.getMaxRetriesCount());
            }
        });
        input.show(view.getEditFeederPanel().getTfRetriesCount(), new KeyboardInputCallback<Integer>() {
            @Override
            public void onOk(Integer value) {
                feeder.setRetriesCount(value);
                feederData.saveFeeder(feeder);
                updateEditFeederPanel();
            }
        });
    }

    /**
     * Lets the user record a pose on the robot screen; only onOk is handled, so a cancelled dialog
     * keeps the old pose.
     */
    public void setScrewPosition() {
        final Feeder feeder = getSelectedFeeder();
        if (feeder == null) {
            return;
        }
        apiProvider.getUserInterfaceAPI().getUserInteraction().getUserDefinedRobotPosition(new RobotPositionCallback2() {
            public void onOk(PositionParameters parameters) {
                // Stores the pose from the dialog; a non-null pose clears the set-position warning
                // and can enable the verify button after the redraw.
                feeder.setPose(parameters.getPose());
                feederData.saveFeeder(feeder);
                updateEditFeederPanel();
            }
        });
    }

    public void verifyScrewPosition() {
        {
            // Enters verification: the left panel is disabled so the selected feeder cannot
            // change, and move-to-screw stays off until moveAboveFeeder completes.
            if (getSelectedFeeder() != null) {
                view.getLogoPanel().setVisible(false);
                view.getVerificationPanel().setVisible(true);
                view.getVerificationPanel().getBtnMoveToScrew().setEnabled(false);
                view.getLeftPanel().setEnabledRecursively(false);
            }
        }

    }

    public void moveToScrew() {
        // Takes the feeder from the view rather than from getSelectedFeeder, and does nothing
        // unless that feeder has a recorded pose.
        Feeder feeder = view.getSelectedFeeder();
        if (feeder != null) {
            if (feeder.getPose() != null) {
                apiProvider.getUserInterfaceAPI().getUserInteraction().getRobotMovement()
                        .requestUserToMoveRobot(feeder.getPose(),
                                new RobotMovementCallback() {
                                    // Both movement outcomes are ignored, so the verification
                                    // buttons keep their state whatever happens.
                                    @Override
                                    public void onComplete(MovementCompleteEvent movementCompleteEvent) {
                                    }

                                    @Override
                                    public void onError(MovementErrorEvent movementErrorEvent) {
                                    }
                                }
                        );
            }
        }
    }

    /**
     * Moves first to the point above the screw given by getFeederOffsetPose, so the final approach
     * to the screw is a separate step.
     */
    public void moveAboveFeeder() {
        Feeder feeder = view.getSelectedFeeder();
        if (feeder != null) {
            if (feeder.getPose() != null) {
                apiProvider.getUserInterfaceAPI().getUserInteraction().getRobotMovement()
                        .requestUserToMoveRobot(getFeederOffsetPose(feeder),
                                new RobotMovementCallback() {
                                    @Override
                                    public void onComplete(MovementCompleteEvent movementCompleteEvent) {
                                        // Move-to-screw becomes available only after the robot has
                                        // reached the point above; on error it stays disabled.
                                        view.getVerificationPanel().getBtnMoveToScrew().setEnabled(true);
                                    }

                                    @Override
                                    public void onError(MovementErrorEvent movementErrorEvent) {
                                    }
                                }
                        );
            }
        }
    }

    /*
    * Hide the verification panel and restore the full panel
     */
    public void verificationDone() {
        // Reverses verifyScrewPosition and redraws, which also sets the verify button again from
        // the feeder's pose.
        view.getVerificationPanel().setVisible(false);
        view.getLogoPanel().setVisible(true);
        view.getLeftPanel().setEnabledRecursively(true);
        updateEditFeederPanel();
    }

    /**
     * Requires a feeder with a non-null pose; moveAboveFeeder checks this before calling.
     */
    public Pose getFeederOffsetPose(@NotNull final Feeder feeder) {
        // Copies the pose and raises only its Z by the offset, working in millimetres and radians
        // whatever the display units; a pose at Z 100 mm with a 20 mm offset gives Z 120 mm with
        // the same rotation.
        return apiProvider.getInstallationAPI().getValueFactoryProvider().getPoseFactory()
                .createPose(
                        feeder.getPose().getPosition().getX(Length.Unit.MM),
                        feeder.getPose().getPosition().getY(Length.Unit.MM),
                        feeder.getPose().getPosition().getZ(Length.Unit.MM) + feeder.getOffset().getAs(Length.Unit.MM),
                        feeder.getPose().getRotation().getRX(Angle.Unit.RAD),
                        feeder.getPose().getRotation().getRY(Angle.Unit.RAD),
                        feeder.getPose().getRotation().getRZ(Angle.Unit.RAD),
                        Length.Unit.MM,Angle.Unit.RAD
                );
    }

    /**
     * Runs when the page closes, so the stored order follows any adds, renames and removals made
     * while it was open.
     */
    public void closeView() {
        saveFeederIds();
    }


    /**
     * Walks the combo by index so the stored order is exactly the list order, with renamed feeders
     * first.
     */
    private void saveFeederIds() {
        Vector<Feeder> feeders = new Vector<>();
        for (int i = 0; i < view.getSelectorPanel().getCombo().getItemCount(); i++) {
            feeders.add(view.getSelectorPanel().getCombo().getItemAt(i));
        }
        feederData.saveFeederIds(feeders);
    }

    /**
     * Reads straight from storage, not from the combo.
     */
    public Vector<Feeder> loadFeeders() {
        return feederData.loadFeeders();
    }

    @Nullable
    public Feeder loadFeeder(UUID id) {
        return feederData.loadFeeder(id.toString());
    }

    @Nullable
    private Feeder getSelectedFeeder() {
        return (Feeder) view.getSelectorPanel().getCombo().getSelectedItem();
    }


}
