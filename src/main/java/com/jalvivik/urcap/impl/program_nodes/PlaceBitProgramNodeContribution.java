/*
 * Backs a Place Bit program node. The view's keypads get their initial values from the data model,
 * and their callbacks write the entered numbers back to the model and show them in the view.
 * openView fills the labels and fields from the model and seeds a default force the first time. At
 * script time the node looks for an installation feature whose string form is SpinBitChanger. If
 * it finds one it emits a spin_place_bit call built from the stored values; otherwise it emits a
 * blocking error popup. Bit selection and the safety toggle go through the undo/redo manager.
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

public class PlaceBitProgramNodeContribution implements ProgramNodeContribution {
    // Data model keys

    private static final String KEY_FORCE_IN_TCP_Z = "KEY_FORCE_IN_TCP_Z";
    /**
     * Read in generateScript with the view's current safety setting as the fallback, so a node
     * whose safety was never toggled follows what the view reports.
     */
    private static final String KEY_ENABLE_SAFETY = "KEY_ENABLE_SAFETY";

    private static final String KEY_APPROACH_OFFSET = "KEY_APPROACH_OFFSET";

    private static final String KEY_VELOCITY = "KEY_VELOCITY";
    private static final String KEY_SELECTED_BIT = "KEY_SELECTED_BIT";

    /**
     * Smallest approach offset, in millimetres, that the offset callback accepts; it is also the
     * default when no offset is stored.
     */
    private static final double MIN_OFFSET = 55;

    private final ProgramAPI programAPI;
    private final PlaceBitProgramNodeView view;
    private final LanguagePack languagePack;
    /**
     * Both factories come from the same call chain in the constructor.
     */
    private final KeyboardInputFactory keyboardInputFactory, keyboardFactoryForceInTCPZ;

    private final DataModel model;
    private final Localization localization;

    /**
     * Scales the stored offset and velocity for the script; for example, the default velocity of
     * 200 is written as roughly 0.2.
     */
    private static final double MM_TO_M = 0.001;

    PlaceBitProgramNodeContribution(ProgramAPIProvider apiProvider, PlaceBitProgramNodeView view, DataModel model) {
        this.programAPI = apiProvider.getProgramAPI();
        this.model = model;
        this.view = view;
        keyboardInputFactory = apiProvider.getUserInterfaceAPI().getUserInteraction().getKeyboardInputFactory();
        keyboardFactoryForceInTCPZ = apiProvider.getUserInterfaceAPI().getUserInteraction().getKeyboardInputFactory();
        // Unit and command-name resources come from this instance, while text resources come
        // through a static accessor on LanguagePack.
        languagePack = new LanguagePack(apiProvider.getSystemAPI().getSystemSettings().getLocalization());
        this.localization = apiProvider.getSystemAPI().getSystemSettings().getLocalization();
    }

    @Override
    public void openView() {
        // Preselects the stored bit; when none is stored, the localized select-bit prompt text is
        // passed instead.
        view.updateBitHolderComboBox(getLastSelectedBit());
        view.setSelectBitLabel(getTextResource().selectBitProgramPickBit());
        view.setL1OffsetLabel(getTextResource().offsetProgramPickBit());
        view.setVelocityLabel(getTextResource().velocityProgramPickBit());
        // The stored numbers are millimetres and are not converted, so the labels stay metric.
        view.setL1OffsetUnitLabel(getUnitResource().UNIT_mm());
        view.setVelocityUnitLabel(getUnitResource().UNIT_velocityM());

        view.setApproachOffset(model.get(KEY_APPROACH_OFFSET, MIN_OFFSET));
        view.setVelocity(model.get(KEY_VELOCITY, 200.0));
        view.setForceInTCPZUnitLabel(getUnitResource().UNIT_Newton());
        view.setForceInTCPZLabel(getTextResource().loadScrewForce());
        // Seeds the force only when it is unset, so a value the user entered survives reopening
        // the view.
        if (!model.isSet(KEY_FORCE_IN_TCP_Z)) {
            model.set(KEY_FORCE_IN_TCP_Z, 10.0);
        }
        view.setForceInTCPZ(Double.toString(getForceInZAxis()));
        view.setComponentsVisible(false);
    }

    @Override
    public void closeView() {
        view.setPanelsVisible();
    }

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

    @Override
    public String getTitle() {
        // Gives the localized node name followed by ": " and the bit, for example ": 3", or the
        // prompt text before any bit is chosen.
        return getCommandNamesResource().nodeNamePlaceBit()
                + ": " + getLastSelectedBit();
    }

    @Override
    public boolean isDefined() {
        // Only the bit selection decides this; offset, velocity and force all fall back to
        // defaults.
        return model.isSet(KEY_SELECTED_BIT);
    }

    @Override
    public void generateScript(ScriptWriter scriptWriter) {
        boolean bitFeatureDefined = false;
        Object[] features = programAPI.getFeatureModel().getGeomFeatures().toArray();

        // The loop does not stop early, and any matching feature sets the flag.
        for (Object feature : features) {
            if (feature.toString().equals("SpinBitChanger")) {
                bitFeatureDefined = true;
            }
        }

        if (bitFeatureDefined) {
            // Integer.parseInt throws NumberFormatException if the stored bit text is not an
            // integer. SpinBitChanger is written unquoted, so it is emitted as a script name
            // rather than a string.
            scriptWriter.appendLine("spin_place_bit(" +
                Integer.parseInt(getLastSelectedBit()) +
                "," +
                (model.get(KEY_APPROACH_OFFSET, MIN_OFFSET) * MM_TO_M) +
                "," +
                (model.get(KEY_VELOCITY, 200.0) * MM_TO_M) +
                "," +
                "SpinBitChanger" +
                "," +
                getForceInZAxis() +
                "," +
                (model.get(KEY_ENABLE_SAFETY, view.getEnableSafety()) ? "True" : "False") +
                ")");
        } else {
            // A blocking error popup stops the program at this point with the localized message.
            scriptWriter.appendLine("popup(" + PopupTool.quote(getTextResource().bitChangerStationNotDefined()) + ", error=True, blocking=True)");
        }
    }

    public KeyboardNumberInput<Double> getKeyboardApproachOffset() {
        KeyboardNumberInput<Double> keyboard = keyboardInputFactory.createDoubleKeypadInput();
        keyboard.setInitialValue(model.get(KEY_APPROACH_OFFSET, (MIN_OFFSET)));
        return keyboard;
    }

    public KeyboardInputCallback<Double> getCallbackApproachOffset() {
        return new KeyboardInputCallback<Double>() {
            @Override
            public void onOk(Double value) {

                // Anything below the minimum, including negatives that this keypad allows, shows a
                // warning and stores the minimum instead; for example, entering 40 stores 55.
                if (value < MIN_OFFSET) {
                    PopupTool.showDialogWarning(getTextResource().changeBitOffsetWarning(),
                            getTextResource().changeBitOffsetWarningTitle(),
                            new ImageIcon(Objects.requireNonNull(this.getClass()
                            .getResource("/com/jalvivik/urcap/icons/UR_e-Series_1.0/warning_icon_small.png"))));
                    model.set(KEY_APPROACH_OFFSET, MIN_OFFSET);
                    view.setApproachOffset(MIN_OFFSET);
                } else {
                    model.set(KEY_APPROACH_OFFSET, value.doubleValue());
                    view.setApproachOffset(value);
                }
            }
        };
    }

    public KeyboardNumberInput<Double> getKeyboardVelocity() {
        KeyboardNumberInput<Double> keyboard = keyboardInputFactory.createPositiveDoubleKeypadInput();
        keyboard.setInitialValue(model.get(KEY_VELOCITY, 200.0));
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
        KeyboardNumberInput<Double> keyboardInput = keyboardFactoryForceInTCPZ.createDoubleKeypadInput();
        // Uses the view's text rather than the model. Empty text gives 0.0, and other text must
        // parse as a double; openView and the callback always write it with Double.toString.
        keyboardInput.setInitialValue(view.getForceInTCPZ().isEmpty() ? 0.0 : Double.parseDouble(view.getForceInTCPZ()));
        return keyboardInput;
    }

    public KeyboardInputCallback<Double> getCallbackForForceInTCPZ() {
        return new KeyboardInputCallback<Double>() {
            @Override
            public void onOk(Double value) {
                // No range check is applied, so any double, including negative values, is stored
                // and later written to the script.
                view.setForceInTCPZ(Double.toString(value.doubleValue()));
                model.set(KEY_FORCE_IN_TCP_Z, value.doubleValue());
            }
        };
    }

    public void safetySettingsChanged(final boolean safety_enabled) {

        // Wrapping the change in recordChanges makes the toggle a single undoable step.
        programAPI.getUndoRedoManager().recordChanges(new UndoableChanges() {
            @Override
            public void executeChanges() {
                model.set(KEY_ENABLE_SAFETY, safety_enabled);
            }
        });
    }

    public String getLastSelectedBit() {
        // Returns the localized prompt text when no bit has been stored, which is also what
        // getTitle shows.
        return model.get(KEY_SELECTED_BIT, getTextResource().changeBitSelectBit());
    }

    public void setLastSelectedBit(String fixture) {
        programAPI.getUndoRedoManager().recordChanges(new UndoableChanges() {
            @Override
            public void executeChanges() {
                model.set(KEY_SELECTED_BIT, fixture);
            }
        });
    }

    private double getForceInZAxis() {
        // The 0.0 default applies only before openView seeds 10.0, so a node whose view was never
        // opened emits a force of 0.0.
        return model.get(KEY_FORCE_IN_TCP_Z, 0.0);
    }

}
