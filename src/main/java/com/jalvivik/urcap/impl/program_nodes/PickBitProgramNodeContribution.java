/*
 * Backs one Pick Bit program node, whose settings all live in the node's DataModel under the KEY_
 * constants. The view is refilled from that model each time openView runs, and keypad callbacks
 * write edited values back to both model and view. Bit selection and safety changes go through the
 * undo manager, so each one is a single undoable step. generateScript reads the same keys,
 * converts millimetre values to metres and emits a spin_pick_bit call, or an error popup when no
 * SpinBitChanger feature exists.
 */
package com.jalvivik.urcap.impl.program_nodes;

import com.jalvivik.urcap.impl.localization.CommandNamesResource;
import com.jalvivik.urcap.impl.localization.LanguagePack;
import com.jalvivik.urcap.impl.localization.TextResource;
import com.jalvivik.urcap.impl.localization.UnitsResource;
import com.jalvivik.urcap.impl.util.PopupTool;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.domain.ProgramAPI;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.system.localization.Localization;
import com.ur.urcap.api.domain.system.localization.UnitType;
import com.ur.urcap.api.domain.undoredo.UndoableChanges;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputCallback;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputFactory;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardNumberInput;

import java.util.Objects;

import javax.swing.ImageIcon;

public class PickBitProgramNodeContribution implements ProgramNodeContribution {

    private static final String KEY_FORCE_IN_TCP_Z = "KEY_FORCE_IN_TCP_Z";

    private static final String KEY_ENABLE_SAFETY = "KEY_ENABLE_SAFETY";
    private static final String KEY_APPROACH_OFFSET = "KEY_APPROACH_OFFSET";
    private static final String KEY_VELOCITY = "KEY_VELOCITY";
    private static final String KEY_SELECTED_BIT = "KEY_SELECTED_BIT";


    /**
     * Minimum approach offset in millimetres; it is both the default offset and the floor enforced
     * by the offset keypad callback.
     */
    private static final double MIN_OFFSET = 55.0;

    /**
     * Converts stored millimetre values to the metres written into the script; for example, the 55
     * mm default becomes 0.055.
     */
    private static final double MM_TO_M = 0.001;

    private final ProgramAPI programAPI;
    private final PickBitProgramNodeView view;
    private final LanguagePack languagePack;

    private final KeyboardInputFactory keyboardInputFactory;

    private final KeyboardInputFactory keyboardFactoryPickBitForceInTCPZ;

    private final DataModel model;

    private final Localization localization;


    PickBitProgramNodeContribution(ProgramAPIProvider apiProvider, PickBitProgramNodeView view, DataModel model) {
        this.programAPI = apiProvider.getProgramAPI();
        this.model = model;
        this.view = view;
        this.keyboardInputFactory = apiProvider.getUserInterfaceAPI().getUserInteraction().getKeyboardInputFactory();
        this.keyboardFactoryPickBitForceInTCPZ = apiProvider.getUserInterfaceAPI().getUserInteraction().getKeyboardInputFactory();
        // The language pack and the stored localization both come from the same system settings,
        // so labels and getUnitType follow one localization setting.
        this.languagePack = new LanguagePack(apiProvider.getSystemAPI().getSystemSettings().getLocalization());
        this.localization = apiProvider.getSystemAPI().getSystemSettings().getLocalization();
    }


    /********************************************************************************/
    /*
    /*  Popup UI handling - get TextResource and UnitResource from LanguagePack
    /*
    /********************************************************************************/

    @Override
    public void openView() {
        // The combo box is primed with the stored bit, or with the select-bit prompt text when no
        // bit is stored yet.
        view.updateBitHolderComboBox(getLastSelectedBit());
        view.setSelectBitLabel(getTextResource().selectBitProgramPickBit());
        view.setL1OffsetLabel(getTextResource().offsetProgramPickBit());
        view.setVelocityLabel(getTextResource().velocityProgramPickBit());

        // The stored numbers are millimetres and are not converted, so the labels stay metric.
        view.setL1OffsetUnitLabel(getUnitResource().UNIT_mm());
        view.setVelocityUnitLabel(getUnitResource().UNIT_velocityM());

        // Unset values fall back to a 55 mm offset and a velocity of 150, the same defaults the
        // keypads and generateScript use.
        view.setApproachOffset(model.get(KEY_APPROACH_OFFSET, MIN_OFFSET));
        view.setVelocity(model.get(KEY_VELOCITY, 150.0));



        view.setForceInTCPZUnitLabel(getUnitResource().UNIT_Newton());
        view.setForceInTCPZLabel(getTextResource().loadScrewForce());

        //TODO: Check what is the initial value
        if (!model.isSet(KEY_FORCE_IN_TCP_Z))
            model.set(KEY_FORCE_IN_TCP_Z, 10.0);
        // A force that was never set is stored as 10.0 before display. As a result,
        // getForceInZAxis's 0.0 default is only reached if the script is generated before this
        // view has been opened.
        view.setForceInTCPZ(Double.toString(getForceInZAxis()));

        view.setComponentsVisible(false);
    }

    @Override
    public void closeView() {
        view.setPanelsVisible();
    }


    /********************************************************************************/
    /*
    /*  Localization/languagePack
    /*
    /********************************************************************************/

    public UnitType getUnitType() {
        return localization.getUnitType();
    }

    private UnitsResource getUnitResource() {
        return languagePack.getUnitsResource();
    }

    private TextResource getTextResource() {
        return LanguagePack.getTextResource();
    }

    private CommandNamesResource getCommandNamesResource() {
        return languagePack.getCommandNamesResource();
    }


    /********************************************************************************/
    /*
    /*  Getters/Setters
    /*
    /********************************************************************************/

    @Override
    public String getTitle() {
        // Shows the node name followed by the selected bit, e.g. "<node name>: 3", or by the
        // select-bit prompt when nothing is selected.
        return getCommandNamesResource().nodeNamePickBit()
                + ": " + getLastSelectedBit();
    }

    @Override
    public boolean isDefined() {
        // Only the bit selection decides whether the node is defined; offset, velocity and force
        // all have defaults.
        return model.isSet(KEY_SELECTED_BIT);
    }

    /********************************************************************************/
    /*
    /*  Script generation
    /*
    /********************************************************************************/

    @Override
    public void generateScript(ScriptWriter scriptWriter) {
        boolean bitFeatureDefined = false;

        // Scans the geometric features for one whose toString is exactly "SpinBitChanger". The
        // loop keeps going after a match, but the flag only ever turns true.
        for (Object feature : programAPI.getFeatureModel().getGeomFeatures().toArray()) {
            if (feature.toString().equals("SpinBitChanger"))
                bitFeatureDefined = true;
        }

        // The selected bit must be a numeric string because it is parsed with Integer.parseInt.
        // The arguments are the bit number, then offset and velocity in metres (e.g. 150 becomes
        // 0.15), then the changer feature name written as a bare script identifier. After those
        // come the force and the safety flag as URScript True/False. Safety falls back to the
        // view's current setting when it was never stored.
        if (bitFeatureDefined)
            scriptWriter.appendLine("spin_pick_bit("
                    + Integer.parseInt(getLastSelectedBit()) + ","
                    + (model.get(KEY_APPROACH_OFFSET, MIN_OFFSET) * MM_TO_M) + ","
                    + (model.get(KEY_VELOCITY, 150.0) * MM_TO_M) + ","
                    + ("SpinBitChanger") + ","
                    + (getForceInZAxis()) + ","
                    + (model.get(KEY_ENABLE_SAFETY, view.getEnableSafety()) ? "True":"False") + ")");
        else
            scriptWriter.appendLine("popup(" + PopupTool.quote(getTextResource().bitChangerStationNotDefined()) +
                    ", error=True, blocking=True)");
    }
    /********************************************************************************/
    /*
    /*  Keyboard integration
    /*
    /********************************************************************************/

    // Offset
    public KeyboardNumberInput<Double> getKeyboardApproachOffset() {
        // The offset keypad accepts any double, including negatives; the callback below enforces
        // the minimum.
        KeyboardNumberInput<Double> keyboard = keyboardInputFactory.createDoubleKeypadInput();
        keyboard.setInitialValue(model.get(KEY_APPROACH_OFFSET, MIN_OFFSET));
        return keyboard;
    }

    public KeyboardInputCallback<Double> getCallbackApproachOffset() {
        return new KeyboardInputCallback<Double>() {
            @Override
            public void onOk(Double value) {
                // Values under 55 trigger a warning dialog and are clamped, so entering 40 stores
                // and shows 55.0. The icon is read from the classpath, and requireNonNull throws
                // if that resource is absent.
                if (value < MIN_OFFSET) {
                    PopupTool.showDialogWarning(getTextResource().changeBitOffsetWarning(),
                            getTextResource().changeBitOffsetWarningTitle(),
                            new ImageIcon(Objects.requireNonNull(this.getClass().getResource("/com/jalvivik/urcap/icons/UR_e-Series_1.0/warning_icon_small.png")))
                    );
                    value = MIN_OFFSET;
                }
                model.set(KEY_APPROACH_OFFSET, value.doubleValue());
                view.setApproachOffset(value);
            }
        };
    }

    // Velocity
    public KeyboardNumberInput<Double> getKeyboardVelocity() {
        // Velocity uses the positive-double keypad, and its callback stores the entered value
        // without any further check.
        KeyboardNumberInput<Double> keyboard = keyboardInputFactory.createPositiveDoubleKeypadInput();
        keyboard.setInitialValue(model.get(KEY_VELOCITY, 150.0));
        return keyboard;
    }

    public KeyboardInputCallback<Double> getCallbackVelocity() {
        return new KeyboardInputCallback<Double>() {
            @Override
            public void onOk(Double value) {
                model.set(KEY_VELOCITY, value.doubleValue());
                view.setVelocity(value);
            }
        };
    }


    public KeyboardNumberInput<Double> getKeyboardForForceInTCPZ() {

        KeyboardNumberInput<Double> keyboardInput;

        keyboardInput = keyboardFactoryPickBitForceInTCPZ.createDoubleKeypadInput();
        // The initial value is parsed from the view's force text. An empty field starts the keypad
        // at 0.0, while any non-numeric text would make parseDouble throw.
        keyboardInput.setInitialValue(
            (view.getForceInTCPZ().isEmpty()) ? 0.0 : Double.parseDouble(view.getForceInTCPZ())
        );

        return keyboardInput;
    }

    public KeyboardInputCallback<Double> getCallbackForForceInTCPZ() {
        return new KeyboardInputCallback<Double>() {
            @Override
            public void onOk(Double value) {
                // View and model receive the same value, and the text field keeps the format
                // Double.toString gives, e.g. 12.5.
                view.setForceInTCPZ(Double.toString(value));
                model.set(KEY_FORCE_IN_TCP_Z, value.doubleValue());
            }
        };
    }


    /********************************************************************************/
    /*
    /*  (Un)/DoSafety
    /*
    /********************************************************************************/

    public void safetySettingsChanged(final boolean safety_enabled) {
        // Recording the write through the undo manager makes the safety toggle one undoable
        // change.
        programAPI.getUndoRedoManager().recordChanges(new UndoableChanges() {
            @Override
            public void executeChanges() {
                model.set(KEY_ENABLE_SAFETY, safety_enabled);
            }
        });
    }

    public String getLastSelectedBit() {
        // Without a stored selection, this returns the localized select-bit prompt rather than a
        // bit number.
        return model.get(KEY_SELECTED_BIT, getTextResource().changeBitSelectBit());
    }

    public void setLastSelectedBit(final String fixture){
        // The selection is written inside an undo recording, so choosing a bit can be undone in
        // one step.
        programAPI.getUndoRedoManager().recordChanges(new UndoableChanges() {
            @Override
            public void executeChanges() {
                model.set(KEY_SELECTED_BIT, fixture);
            }
        });
    }

    private double getForceInZAxis() {
        return model.get(KEY_FORCE_IN_TCP_Z, 0.0);
    }
}
