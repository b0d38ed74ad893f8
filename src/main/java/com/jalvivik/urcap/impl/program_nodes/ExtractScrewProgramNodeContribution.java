/*
 * Backs a robot program node that extracts a screw: it keeps the chosen product, screw program,
 * target pose and motion settings in the node's data model and turns them into script lines. When
 * the view opens, it fetches products through an XML-RPC client, fills every label and field from
 * the model, and makes sure a locked screwdriving child node exists under this node. The S1, S2
 * and velocity keypad callbacks check each entry, warn through popups and correct the stored
 * value, keeping S2 at or above S1. Product, screw program, safety and external-target changes go
 * through the undo manager, while pose recording and keypad results write the model directly.
 * generateScript reads the same keys, converts millimetre values to metres, and writes the
 * children between a raised damping setting and its reset.
 */
package com.jalvivik.urcap.impl.program_nodes;

import com.jalvivik.urcap.impl.daemons.xmlrpc.XMLRPCClient;
import com.jalvivik.urcap.impl.localization.LanguagePack;
import com.jalvivik.urcap.impl.localization.TextResource;
import com.jalvivik.urcap.impl.localization.UnitsResource;
import com.jalvivik.urcap.impl.util.PopupTool;
import com.jalvivik.urcap.impl.util.Product;
import com.jalvivik.urcap.impl.util.ScrewProgram;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.domain.ProgramAPI;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.program.ProgramModel;
import com.ur.urcap.api.domain.program.nodes.ProgramNodeFactory;
import com.ur.urcap.api.domain.program.structure.TreeNode;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.system.localization.Localization;
import com.ur.urcap.api.domain.system.localization.UnitType;
import com.ur.urcap.api.domain.undoredo.UndoableChanges;
import com.ur.urcap.api.domain.userinteraction.RobotPositionCallback2;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputCallback;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputFactory;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardNumberInput;
import com.ur.urcap.api.domain.userinteraction.robot.movement.MovementCompleteEvent;
import com.ur.urcap.api.domain.userinteraction.robot.movement.MovementErrorEvent;
import com.ur.urcap.api.domain.userinteraction.robot.movement.RobotMovement;
import com.ur.urcap.api.domain.userinteraction.robot.movement.RobotMovementCallback;
import com.ur.urcap.api.domain.util.Filter;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.expression.Expression;
import com.ur.urcap.api.domain.value.expression.ExpressionBuilder;
import com.ur.urcap.api.domain.value.robotposition.PositionParameters;
import com.ur.urcap.api.domain.variable.Variable;
import com.ur.urcap.api.domain.variable.VariableFactory;

import java.util.Collection;
import java.util.Objects;

import javax.swing.ImageIcon;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ExtractScrewProgramNodeContribution implements ProgramNodeContribution {

    /**
     * S1 offset limits in millimetres: the keypad callback keeps entries between 6 and 16, and
     * only a value strictly above the warning threshold of 6 shows a warning icon, so the default
     * of 6 opens without one.
     */
    private final static double DEF_S1_OFFSET_MIN = 6.0;
    private final static double DEF_S1_OFFSET_MAX = 16.0;
    private final static double DEF_S1_OFFSET_DEFAULT = 6.0;
    private final static double DEF_S1_OFFSET_WARNING = 6.0;
    /**
     * Default S2 offset in millimetres; S2 has no fixed bounds of its own and is only kept at or
     * above S1 by the two offset callbacks.
     */
    private final static double DEF_S2_OFFSET_DEFAULT = 50.0;

    /**
     * Velocity bounds are exclusive: the callback accepts only values strictly between 1 and 250,
     * so typing exactly 1 or 250 is rejected and the stored value stays unchanged.
     */
    private final static double DEF_VEL_MAX_MIN = 1.0;
    private final static double DEF_VEL_MAX_MAX = 250.0;
    private final static double DEF_VEL_MAX_DEFAULT = 100.0;


    /**
     * Default force in newtons, written into the model by openView when no force is set and used
     * by getForceInZAxis as its fallback.
     */
    private final static double DEF_FORCE_IN_TCP_Z_DEFAULT = 10;

    /**
     * Turns millimetre values into metres for the script, for example 50 mm becomes 0.05 and a
     * velocity of 100 becomes 0.1.
     */
    private final static double MM_TO_M = 0.001;

    /**
     * Timeout in milliseconds passed to Object.wait between sending a request to the XML-RPC
     * client and reading its answer, so each fetched product or screw program costs up to 20 ms.
     */
    private final static long MODBUS_WAIT_TIME = 20;

    //General
    private static final String KEY_FORCE_IN_TCP_Z = "KEY_FORCE_IN_TCP_Z";
    private static final String KEY_ENABLE_SAFETY = "KEY_ENABLE_SAFETY"; //checkbox boolean
    private static final String KEY_POSE = "KEY_POSE"; //Pose, recorded pose
    private static final String KEY_OFFSET_S1 = "KEY_OFFSET_S1"; //Double
    private static final String KEY_OFFSET_S2 = "KEY_OFFSET_S2"; //Double
    private static final String KEY_VEL_MAX = "KEY_VEL_MAX"; //Double
    private static final String KEY_CHECK_BOX_EXTERNAL_TARGET = "KEY_CHECK_BOX_EXTERNAL_TARGET";
    /**
     * One value used three ways: as the data-model key for the created variable, as the display
     * name searched for in the constructor, and as the literal variable name written into the
     * script when the external target is chosen.
     */
    private static final String KEY_SPIN_TARGET = "spin_target"; //Variable with pose

    //Product
    private static final String KEY_SELECTED_PRODUCT_ID = "KEY_SELECTED_PRODUCT_ID";
    private static final String KEY_SELECTED_PRODUCT_NAME = "KEY_SELECTED_PRODUCT_NAME";
    private static final String KEY_SELECTED_PRODUCT_SCREW_PROGRAM_IDS = "KEY_SELECTED_PRODUCT_SCREW_PROGRAM_IDS";

    //Screw program
    private static final String KEY_SELECTED_SCREW_PROGRAM_ID = "KEY_SELECTED_SCREW_PROGRAM_ID";
    /**
     * These keys mirror the ScrewProgram fields one to one; getSelectedScrewProgram and
     * setSelectedScrewProgram must be changed together, or a field will not survive a round trip
     * through the model.
     */
    private static final String KEY_SELECTED_SCREW_PROGRAM_DIRECTION = "KEY_SELECTED_SCREW_PROGRAM_DIRECTION";
    private static final String KEY_SELECTED_SCREW_PROGRAM_NAME = "KEY_SELECTED_SCREW_PROGRAM_NAME";
    private static final String KEY_SELECTED_SCREW_PROGRAM_SCREW_LENGTH = "KEY_SELECTED_SCREW_PROGRAM_SCREW_LENGTH";
    private static final String KEY_SELECTED_SCREW_PROGRAM_SCREW_TYPE_ID = "KEY_SELECTED_SCREW_PROGRAM_SCREW_TYPE_ID";
    private static final String KEY_SELECTED_SCREW_PROGRAM_SCREW_WASHER_THICKNESS = "KEY_SELECTED_SCREW_PROGRAM_SCREW_WASHER_THICKNESS";
    private static final String KEY_SELECTED_SCREW_PROGRAM_TARGET_ANGLE = "KEY_SELECTED_SCREW_PROGRAM_TARGET_ANGLE";
    private static final String KEY_SELECTED_SCREW_PROGRAM_TARGET_POSITION = "KEY_SELECTED_SCREW_PROGRAM_TARGET_POSITION";
    private static final String KEY_SELECTED_SCREW_PROGRAM_TARGET_TORQUE = "KEY_SELECTED_SCREW_PROGRAM_TARGET_TORQUE";
    private static final String KEY_SELECTED_SCREW_PROGRAM_TARGET_DEV = "KEY_SELECTED_SCREW_PROGRAM_TARGET_DEV";
    private static final String KEY_SELECTED_SCREW_PROGRAM_TYPE_ID = "KEY_SELECTED_SCREW_PROGRAM_TYPE_ID";
    private static final String KEY_SELECTED_SCREW_PROGRAM_PARENT_ID = "KEY_SELECTED_SCREW_PROGRAM_PARENT_ID";
    private static final String KEY_SELECTED_SCREW_PROGRAM_CHILD_ID = "KEY_SELECTED_SCREW_PROGRAM_CHILD_ID";

    private final ProgramAPI programAPI;
    private final ProgramModel programModel;
    private final ProgramAPIProvider programAPIProvider;

    private final ExtractScrewProgramNodeView view;
    private final LanguagePack languagePack;

    private final KeyboardInputFactory keyboardFactory;

    private final RobotMovement robotMovement;

    private final ProgramNodeFactory programNodeFactory;

    /**
     * Obtained from the same getter as keyboardFactory and used only by the force keypad.
     */
    private final KeyboardInputFactory keyboardFactoryForceInTCPZ;
    /**
     * The node's persistent data model; every setting in this class is read and written by key,
     * with a default supplied at each read.
     */
    public final DataModel model;
    private final Localization localization;

    /**
     * Collects the platform services this node uses and makes sure a global variable named
     * spin_target exists; generateScript writes that name into the spin call when the external
     * target box is checked.
     */
    ExtractScrewProgramNodeContribution( // Constructor
                                         @NotNull final ProgramAPIProvider apiProvider,
                                         @NotNull final ExtractScrewProgramNodeView view,
                                         @NotNull final DataModel model
    ) {
        this.programAPIProvider = apiProvider;
        this.programAPI = apiProvider.getProgramAPI();
        this.programModel = apiProvider.getProgramAPI().getProgramModel();
        this.model = model;
        this.view = view;
        this.keyboardFactory = apiProvider.getUserInterfaceAPI().getUserInteraction().getKeyboardInputFactory();
        this.keyboardFactoryForceInTCPZ = apiProvider.getUserInterfaceAPI().getUserInteraction().getKeyboardInputFactory();
        this.programNodeFactory = apiProvider.getProgramAPI().getProgramModel().getProgramNodeFactory();
        this.languagePack = new LanguagePack(apiProvider.getSystemAPI().getSystemSettings().getLocalization());
        this.localization = apiProvider.getSystemAPI().getSystemSettings().getLocalization();
        this.robotMovement = apiProvider.getUserInterfaceAPI().getUserInteraction().getRobotMovement();
        try {
            // Searches the program's variables by display name; a new one is created only when
            // none matches, so a later construction finds the existing variable instead of adding
            // another.
            Collection<Variable> collection = apiProvider.getProgramAPI().getVariableModel().get(new Filter<Variable>() {
                @Override
                public boolean accept(Variable element) {
                    return element.getDisplayName().equals(KEY_SPIN_TARGET);
                }
            });
            if (collection.toArray().length == 0) {
                VariableFactory variableFactory = programAPI.getVariableModel().getVariableFactory();
                ExpressionBuilder expressionBuilder = programAPI.getValueFactoryProvider().createExpressionBuilder();
                Expression expression = expressionBuilder.append("get_actual_tcp_pose()").build();
                this.model.set(KEY_SPIN_TARGET, variableFactory.createGlobalVariable(KEY_SPIN_TARGET, expression));
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openView() {
        // Runs a blocking fetch through the XML-RPC client before anything else is shown: with n
        // products this waits about n times 20 ms, and with no connection the combo box gets an
        // empty list.
        updateProductComboBox();
        // The selections come back from the model and are null when nothing has been chosen yet;
        // the view receives that null.
        view.setSelectedProduct(getSelectedProduct());
        view.setSelectedScrewProgram(getSelectedScrewProgram());

        view.setSetPoseBtn(getTextResource().setPos2BtnProgramPick());
        view.setMoveHereBtnText(getTextResource().extractScrewVerifyPosition());

        view.setS1OffSetLabel(getTextResource().loadScrewOffset());
        view.setS2offSetLabel(getTextResource().loadScrewOffset2());
        view.setMaxVelocityLabel(getTextResource().loadScrewSpeed());

        // Each field shows the stored value or, when unset, its default, so a fresh node displays
        // 6.0, 50.0 and 100.0.
        view.setS1Offset(Double.toString(model.get(KEY_OFFSET_S1, DEF_S1_OFFSET_DEFAULT)));
        view.setS2Offset(Double.toString(model.get(KEY_OFFSET_S2, DEF_S2_OFFSET_DEFAULT)));
        view.setMaxVelocity(Double.toString(model.get(KEY_VEL_MAX, DEF_VEL_MAX_DEFAULT)));

        // The comparison is strictly greater-than: an S1 of 6 shows no warning, 6.5 shows one.
        boolean s1DistanceIsHigh = model.get(KEY_OFFSET_S1, DEF_S1_OFFSET_DEFAULT) > DEF_S1_OFFSET_WARNING;
        if (s1DistanceIsHigh) {
            view.setS1OffsetIconWarning();
        } else {
            view.setS1OffsetIconNoWarning();
        }

        // The stored numbers are millimetres and are not converted, so the labels stay metric.
        view.setS1OffSetUnitLabel(getUnitResource().UNIT_mm());
        view.setS2offSetUnitLabel(getUnitResource().UNIT_mm());
        view.setMaxVelocityUnitLabel(getUnitResource().UNIT_velocityM());

        view.setForceInTCPZUnitLabel(getUnitResource().UNIT_Newton());
        view.setForceInTCPZLabel(getTextResource().loadScrewForce());
        // Writes the default force into the model on the first opening, so the value is stored
        // from then on even if the user never edits it.
        if (!model.isSet(KEY_FORCE_IN_TCP_Z)) {
            model.set(KEY_FORCE_IN_TCP_Z, DEF_FORCE_IN_TCP_Z_DEFAULT);
        }
        view.setForceInTCPZ(Double.toString(getForceInZAxis()));

        // The move button needs both the flag that selectPose stores under this literal key after
        // a pose is recorded and an unchecked external target box; because the flag lives in the
        // model, the button state survives closing and reopening the view.
        view.enableMoveBtn((model.get("KEY_BUTTON_VERIFY_INSERTION_POSITION_ENABLED",false))&&(!model.get(KEY_CHECK_BOX_EXTERNAL_TARGET,false)));

        view.setExternalTargetCheckBox(model.get(KEY_CHECK_BOX_EXTERNAL_TARGET,false));
        // The pose button is disabled while the external target is checked, since generateScript
        // then ignores KEY_POSE and writes the variable name instead.
        view.enableSetPoseBtn(!model.get(KEY_CHECK_BOX_EXTERNAL_TARGET,false));

        // Called on every opening, but it adds a child only when this node has none.
        createScrewDrivingNode();
    }

    @Override
    public void closeView() {
        // Only resets panel visibility in the view; nothing is written to the model when the view
        // closes.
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

    @Override
    public String getTitle() {
        // Example: with a screw program named M4 stored, the title is the extraction title, a
        // colon and M4; with none stored, the select-a-screw-program text takes the place of the
        // name.
        return getTextResource().extractScrewTitle() + ": " + model.get(KEY_SELECTED_SCREW_PROGRAM_NAME,getTextResource().extractScrewSelectScrewProgram());
    }

    @Override
    public boolean isDefined() {
        // Defined only when a product and a screw program are chosen, that program's type id is 1,
        // and a target exists: either the external target box is checked or a pose has been
        // recorded.
        return model.isSet(KEY_SELECTED_PRODUCT_ID)
                && model.isSet(KEY_SELECTED_SCREW_PROGRAM_ID)
                && model.get(KEY_SELECTED_SCREW_PROGRAM_TYPE_ID,-1) == 1
                && (model.get(KEY_CHECK_BOX_EXTERNAL_TARGET,false) || model.isSet(KEY_POSE));
    }

    @Override
    public void generateScript(@NotNull ScriptWriter scriptWriter) {
        // Rebuilds the program from the model keys rather than querying the client, so the script
        // uses the values saved when the program was selected.
        ScrewProgram screwProgram = getSelectedScrewProgram();
        // These asserts run only when Java assertions are enabled; the checks in isDefined cover
        // the same conditions.
        assert screwProgram != null : "generateScript() was called without a screw program selected";
        assert screwProgram.typeId == 1 : "The selected screw program was not of type EXTRACTION";
        System.out.println("Screw program: " + screwProgram.toStringComplete());

        // Get configuration
        double offsetS1 =  model.get(KEY_OFFSET_S1, DEF_S1_OFFSET_DEFAULT) * MM_TO_M;

        scriptWriter.appendLine("" + "global screwProgramId = " + screwProgram.id);
        scriptWriter.appendLine("" + "global robotStartOffset = " + offsetS1);
        scriptWriter.appendLine("" + "global typeId = " + screwProgram.typeId);

        // Damping 1 is set before the spin call and the children and reset to 0.005 after them.
        // The spin call's arguments, in order: the target (the name spin_target when the external
        // box is checked, else the recorded pose as text), S1 and S2 in metres, velocity times
        // 0.001, screw length as stored, force, the safety flag as True or False (falling back to
        // the view's checkbox when unset), and direction.
        scriptWriter.appendLine("" + "force_mode_set_damping(" + 1 + ")");

        //Write line
        scriptWriter.appendLine("" + "spin_approach_screw_extraction("
                + (model.get(KEY_CHECK_BOX_EXTERNAL_TARGET, false) ? KEY_SPIN_TARGET : model.get(KEY_POSE,(Pose)null)) + ","
                + offsetS1 + ","
                + (model.get(KEY_OFFSET_S2,DEF_S2_OFFSET_DEFAULT) * MM_TO_M)+ ","
                + (model.get(KEY_VEL_MAX,DEF_VEL_MAX_DEFAULT) * MM_TO_M) + ","
                + screwProgram.screw.length + ","
                + getForceInZAxis() + ","
                + (model.get(KEY_ENABLE_SAFETY, view.getEnableSafety()) ? "True" : "False") + ","
                + screwProgram.direction
                + ")");

        // The children, including the screwdriving node added by createScrewDrivingNode, are
        // written after the spin call and before the damping reset.
        scriptWriter.writeChildren();
        scriptWriter.appendLine("" + "force_mode_set_damping(0.005) # Reset default damping");
    }

    /**
     * The keypad starts from the field's current text, or 0.0 when the field is empty.
     */
    public KeyboardNumberInput<Double> getKeyboardForForceInTCPZ() {
        KeyboardNumberInput<Double> keyboardInput = keyboardFactoryForceInTCPZ.createDoubleKeypadInput();
        keyboardInput.setInitialValue(view.getForceInTCPZ().isEmpty() ? 0.0 : Double.parseDouble(view.getForceInTCPZ()));
        return keyboardInput;
    }

    /**
     * Stores the entered force without a range check, updating both the field and the model.
     */
    public KeyboardInputCallback<Double> getCallbackForForceInTCPZ() {
        return new KeyboardInputCallback<Double>() {
            public void onOk(Double value) {
                view.setForceInTCPZ(Double.toString(value));
                model.set(KEY_FORCE_IN_TCP_Z, value);
            }
        };
    }

    /**
     * The keypad starts from the text in the S1 field, falling back to the 6 mm default when the
     * field is empty; negative entries are possible here and are lifted to the minimum by the
     * callback.
     */
    public KeyboardNumberInput<Double> getKeyboardForS1() {
        KeyboardNumberInput<Double> keyboard = keyboardFactory.createDoubleKeypadInput();
        if (view.getS1Offset().isEmpty()) {
            keyboard.setInitialValue(DEF_S1_OFFSET_DEFAULT);
        } else {
            keyboard.setInitialValue(Double.parseDouble(view.getS1Offset()));
        }
        return keyboard;
    }

    public KeyboardInputCallback<Double> getCallbackForS1() {
        return new KeyboardInputCallback<Double>() {
            public void onOk(Double value) {

                // Cases are tested in order: 16 or more is clamped to 16 with a warning, above 6
                // asks for confirmation, below 6 is reset to 6, and the final branch is reached
                // for an entry of 6. Example: 20 stores 16, 4 stores 6.
                if(value >= DEF_S1_OFFSET_MAX) {
                    PopupTool.showDialogWarning(getTextResource().extractScrewS1LargerThanMax(),
                            getTextResource().extractScrewS1LargerThanMaxTitle(),
                            new ImageIcon(Objects.requireNonNull(getClass().getResource("/com/jalvivik/urcap/icons/UR_e-Series_1.0/warning_icon_small.png"))));
                    view.setS1Offset(Double.toString(DEF_S1_OFFSET_MAX));
                    view.setS1OffsetIconWarning();
                    model.set(KEY_OFFSET_S1, DEF_S1_OFFSET_MAX);

                }else
                if(value > DEF_S1_OFFSET_WARNING) {
                    int action = PopupTool.showDialogOptionWarning(getTextResource().extractScrewOffsetHighWarning(),
                            getTextResource().extractScrewOffsetHighWarningTitle(),
                            getTextResource().optionNo(),
                            getTextResource().optionYes(),
                            new ImageIcon(Objects.requireNonNull(getClass().getResource("/com/jalvivik/urcap/icons/UR_e-Series_1.0/warning_icon_small.png"))));

                    // A positive result from the dialog keeps the entry with a warning icon; any
                    // other result stores the minimum of 6 instead.
                    if (action > 0) {
                        view.setS1Offset(Double.toString(value));
                        view.setS1OffsetIconWarning();
                        model.set(KEY_OFFSET_S1, value);
                    }else {
                        view.setS1Offset(Double.toString(DEF_S1_OFFSET_MIN));
                        view.setS1OffsetIconNoWarning();
                        model.set(KEY_OFFSET_S1, DEF_S1_OFFSET_MIN);
                    }
                }else
                if(value < DEF_S1_OFFSET_MIN) {
                    PopupTool.showDialogWarning(getTextResource().extractScrewOffsetSmallWarning(),
                            getTextResource().extractScrewOffsetSmallWarningTitle(),
                            new ImageIcon(Objects.requireNonNull(getClass().getResource("/com/jalvivik/urcap/icons/UR_e-Series_1.0/warning_icon_small.png"))));
                    view.setS1Offset(Double.toString(DEF_S1_OFFSET_MIN));
                    view.setS1OffsetIconNoWarning();
                    model.set(KEY_OFFSET_S1, DEF_S1_OFFSET_MIN);
                }
                else
                {
                    view.setS1Offset(Double.toString(value));
                    view.setS1OffsetIconNoWarning();
                    model.set(KEY_OFFSET_S1, value);

                }

                // Check if above S2 value
                if(value > model.get(KEY_OFFSET_S2, DEF_S2_OFFSET_DEFAULT)) {
                    // Compares the entered value with the stored S2, which is 50 by default; for
                    // example, entering 12 while S2 is 10 raises S2 to 12 after the warning.
                    PopupTool.showDialogWarning(
                            getTextResource().extractScrewS1LargerThanS2Warning(),
                            getTextResource().extractScrewS1LargerThanS2WarningTitle(),
                            new ImageIcon(Objects.requireNonNull(getClass().getResource("/com/jalvivik/urcap/icons/UR_e-Series_1.0/warning_icon_small.png"))));
                    view.setS2Offset(Double.toString(value));
                    model.set(KEY_OFFSET_S2, value);
                }

            }
        };
    }

    /**
     * The keypad starts from the text in the S2 field, or the 50 mm default when the field is
     * empty.
     */
    public KeyboardNumberInput<Double> getKeyboardForS2() {
        KeyboardNumberInput<Double> keyboard = keyboardFactory.createDoubleKeypadInput();
        if (view.getS2Offset().isEmpty()) {
            keyboard.setInitialValue(DEF_S2_OFFSET_DEFAULT);
        } else {
            keyboard.setInitialValue(Double.parseDouble(view.getS2Offset()));
        }
        return keyboard;
    }

    public KeyboardInputCallback<Double> getCallbackForS2() {
        return new KeyboardInputCallback<Double>() {
            public void onOk(Double value) {
                // Keeps S2 at least S1: with S1 at 10, entering 8 shows the warning and stores 10,
                // while entering 10 is accepted because the comparison is strict.
                if(value < model.get(KEY_OFFSET_S1, DEF_S1_OFFSET_DEFAULT)) {
                    PopupTool.showDialogWarning(
                            getTextResource().extractScrewS2SmallerThanS1Warning(),
                            getTextResource().extractScrewS2SmallerThanS1WarningTitle(),
                            new ImageIcon(Objects.requireNonNull(getClass().getResource("/com/jalvivik/urcap/icons/UR_e-Series_1.0/warning_icon_small.png"))));
                    view.setS2Offset(Double.toString(model.get(KEY_OFFSET_S1, DEF_S1_OFFSET_DEFAULT)));
                    model.set(KEY_OFFSET_S2, model.get(KEY_OFFSET_S1, DEF_S1_OFFSET_DEFAULT));
                } else {
                    view.setS2Offset(Double.toString(value));
                    model.set(KEY_OFFSET_S2, value);
                }
            }
        };
    }

    public KeyboardNumberInput<Double> getKeyboardVelocity() {
        // The positive-double keypad starts from the stored velocity, 100 by default, rather than
        // from the field text as the S1 and S2 keypads do.
        KeyboardNumberInput<Double> keyboard = keyboardFactory.createPositiveDoubleKeypadInput();
        keyboard.setInitialValue(model.get(KEY_VEL_MAX, DEF_VEL_MAX_DEFAULT));
        return keyboard;
    }

    public KeyboardInputCallback<Double> getCallbackVelocity() {
        return new KeyboardInputCallback<Double>() {
            public void onOk(Double value) {
                // Example: 100 is stored; 250 or 0.5 shows the warning and leaves the previous
                // value in both model and field.
                if (DEF_VEL_MAX_MIN < value && value < DEF_VEL_MAX_MAX) {
                    model.set(KEY_VEL_MAX, value);
                    view.setMaxVelocity(Double.toString(value));
                } else {
                    PopupTool.showDialogWarning(getTextResource().extractScrewVelocityWarning(),
                            getTextResource().extractScrewVelocityWarningTitle(),
                            new ImageIcon(Objects.requireNonNull(getClass().getResource("/com/jalvivik/urcap/icons/UR_e-Series_1.0/warning_icon_small.png"))));
                }
            }
        };
    }

    public void safetySettingsChanged(final boolean safety_enabled) {
        // Recorded as one undoable step; once set, this flag replaces the view's checkbox as the
        // value generateScript reads.
        programAPI.getUndoRedoManager().recordChanges(new UndoableChanges() {
            @Override
            public void executeChanges() {
                model.set(KEY_ENABLE_SAFETY, safety_enabled);
            }
        });
    }

    public void setCheckBoxExternalTarget(final boolean externalTarget) {
        // Recorded as one undoable step; openView and generateScript read this flag to choose
        // between the spin_target variable and the recorded pose and to enable the pose and move
        // buttons.
        programAPI.getUndoRedoManager().recordChanges(new UndoableChanges() {
            @Override
            public void executeChanges() {
                model.set(KEY_CHECK_BOX_EXTERNAL_TARGET, externalTarget);
            }
        });
    }


    public void selectPose(){
        // Opens the platform's position picker; only onOk is overridden, so nothing is stored
        // unless the user confirms a position.
        programAPIProvider.getUserInterfaceAPI().getUserInteraction().getUserDefinedRobotPosition(new RobotPositionCallback2() {
            @Override
            public void onOk(PositionParameters positionParameters) {
                model.set(KEY_POSE, positionParameters.getPose());
                view.enableMoveBtn(true);
                // Stores the enabled state so openView can restore the move button after the view
                // is reopened.
                model.set("KEY_BUTTON_VERIFY_INSERTION_POSITION_ENABLED", true);
            }
        });
    }

    public void moveRobot() {
        // With no recorded pose the move request is skipped without any message.
        Pose centerPose = model.get(KEY_POSE,(Pose)null);
        if (centerPose != null) {
            robotMovement.requestUserToMoveRobot(centerPose, new RobotMovementCallback() {

                // A completed move needs no follow-up; only errors are reported.
                @Override
                public void onComplete(MovementCompleteEvent movementCompleteEvent) {
                }

                @Override
                public void onError(MovementErrorEvent movementErrorEvent) {
                    // The event's error type is turned into a message, wrapped in a RobotState and
                    // shown through updateError.
                    updateError(new RobotState(getErrorMessage(movementErrorEvent.getErrorType())));
                }
            });
        }
    }


    // Error handling
    private void updateError(@NotNull ExtractScrewProgramNodeContribution.RobotState robotState) {
        // Shows the state's message in an error dialog together with the general error text.
        PopupTool.showDialogError(robotState.getMessage(), getTextResource().generalErrorMsg());
    }

    @NotNull
    @Contract(pure = true)
    private String getErrorMessage(MovementErrorEvent.ErrorType errorType) {
        // An unreachable pose gets its own text; every other error type gets the general move
        // error text.
        return errorType == MovementErrorEvent.ErrorType.UNREACHABLE_POSE ? getTextResource().moveErrorNotToPositionText() : getTextResource().moveErrorText();
    }

    /**
     * Immutable holder for the message that updateError shows.
     */
    private static class RobotState {

        private final String message;

        RobotState(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    //Product
    public Product getSelectedProduct() {
        // Returns null when no product was chosen; only the id key is checked, so a missing name
        // or id list falls back to an empty name or an empty array.
        if (!model.isSet(KEY_SELECTED_PRODUCT_ID)) return null;
        Product product = new Product();
        product.id = model.get(KEY_SELECTED_PRODUCT_ID,-1);
        product.name = model.get(KEY_SELECTED_PRODUCT_NAME,"");
        product.screwProgramIds = model.get(KEY_SELECTED_PRODUCT_SCREW_PROGRAM_IDS,new int[]{});
        return product;
    }

    public void setSelectedProduct(final Product product) {
        // The three product keys are written in one undo step, so undo restores id, name and ids
        // together; the stored screw program keys are left as they are.
        programAPI.getUndoRedoManager().recordChanges(new UndoableChanges() {
            @Override
            public void executeChanges() {
                model.set(KEY_SELECTED_PRODUCT_ID, product.id);
                model.set(KEY_SELECTED_PRODUCT_NAME, product.name);
                model.set(KEY_SELECTED_PRODUCT_SCREW_PROGRAM_IDS, product.screwProgramIds);
            }
        });
    }

    public int[] getProductIds() {
        try {
            // A new client is created on each call; when it reports no connection the result is an
            // empty array rather than an error.
            XMLRPCClient xmlrpcClient = new XMLRPCClient();
            if(!xmlrpcClient.isConnected()) return new int[]{};
            return xmlrpcClient.getProductIds();
        } catch (Exception e) {
            // Any failure yields an empty array, the same result callers see for an empty product
            // list.
            e.printStackTrace();
            return new int[]{};
        }
    }

    public Product[] getProducts(int[] productIds) {
        try {
            XMLRPCClient xmlrpcClient = new XMLRPCClient();
            if(!xmlrpcClient.isConnected()) return new Product[]{};

            // Requests go one at a time: each id is sent, then the thread waits up to 20 ms before
            // reading the answer, so 5 ids take about 100 ms. The result has one slot per id, in
            // the order of the given ids.
            Product[] res = new Product[productIds.length];
            for(int i = 0; i < productIds.length; ++i) {
                xmlrpcClient.setGetProduct(productIds[i]);
                // Object.wait may only be called while holding the object's monitor, hence the
                // synchronized block on this; the wait can end early if another thread notifies
                // this object.
                synchronized (this) {
                    this.wait(MODBUS_WAIT_TIME);
                }
                res[i] = xmlrpcClient.getProduct();
            }
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return new Product[]{};
        }
    }

    private void updateProductComboBox() {
        // The ids and then the products are fetched, each through its own client instance.
        int[] productIds = getProductIds();
        Product[] products = getProducts(productIds);
        view.updateProductComboBox(products);
    }

    //Screw program
    @Nullable
    public ScrewProgram getSelectedScrewProgram() {
        // Same pattern as getSelectedProduct: only the id key decides null, and every other field
        // falls back to -1, -1.0 or an empty name.
        if(!model.isSet(KEY_SELECTED_SCREW_PROGRAM_ID)) return null;
        ScrewProgram screwProgram = new ScrewProgram();
        screwProgram.id = model.get(KEY_SELECTED_SCREW_PROGRAM_ID,-1);
        screwProgram.name = model.get(KEY_SELECTED_SCREW_PROGRAM_NAME,"");
        screwProgram.direction = model.get(KEY_SELECTED_SCREW_PROGRAM_DIRECTION,-1);
        screwProgram.childId = model.get(KEY_SELECTED_SCREW_PROGRAM_CHILD_ID,-1);
        screwProgram.parentId = model.get(KEY_SELECTED_SCREW_PROGRAM_PARENT_ID,-1);
        screwProgram.typeId = model.get(KEY_SELECTED_SCREW_PROGRAM_TYPE_ID,-1);
        // Relies on a new ScrewProgram already holding a screw object; assigning through a null
        // one would throw NullPointerException.
        screwProgram.screw.length = model.get(KEY_SELECTED_SCREW_PROGRAM_SCREW_LENGTH,-1.0);
        screwProgram.screw.typeId = model.get(KEY_SELECTED_SCREW_PROGRAM_SCREW_TYPE_ID,-1);
        screwProgram.screw.washerThickness = model.get(KEY_SELECTED_SCREW_PROGRAM_SCREW_WASHER_THICKNESS,-1.0);
        screwProgram.targetAngle = model.get(KEY_SELECTED_SCREW_PROGRAM_TARGET_ANGLE,-1.0);
        screwProgram.targetPosition = model.get(KEY_SELECTED_SCREW_PROGRAM_TARGET_POSITION,-1.0);
        screwProgram.targetTorque = model.get(KEY_SELECTED_SCREW_PROGRAM_TARGET_TORQUE,-1.0);
        screwProgram.targetDev = model.get(KEY_SELECTED_SCREW_PROGRAM_TARGET_DEV,-1.0);

        return screwProgram;
    }

    public void setSelectedScrewProgram(final ScrewProgram screwProgram) {
        // All thirteen fields are written in one undo step, so undo restores the whole screw
        // program at once.
        programAPI.getUndoRedoManager().recordChanges(new UndoableChanges() {
            @Override
            public void executeChanges() {
                model.set(KEY_SELECTED_SCREW_PROGRAM_ID, screwProgram.id);
                model.set(KEY_SELECTED_SCREW_PROGRAM_NAME, screwProgram.name);
                model.set(KEY_SELECTED_SCREW_PROGRAM_DIRECTION, screwProgram.direction);
                model.set(KEY_SELECTED_SCREW_PROGRAM_CHILD_ID, screwProgram.childId);
                model.set(KEY_SELECTED_SCREW_PROGRAM_PARENT_ID, screwProgram.parentId);
                model.set(KEY_SELECTED_SCREW_PROGRAM_TYPE_ID, screwProgram.typeId);
                model.set(KEY_SELECTED_SCREW_PROGRAM_SCREW_LENGTH, screwProgram.screw.length);
                model.set(KEY_SELECTED_SCREW_PROGRAM_SCREW_TYPE_ID, screwProgram.screw.typeId);
                model.set(KEY_SELECTED_SCREW_PROGRAM_SCREW_WASHER_THICKNESS, screwProgram.screw.washerThickness);
                model.set(KEY_SELECTED_SCREW_PROGRAM_TARGET_ANGLE, screwProgram.targetAngle);
                model.set(KEY_SELECTED_SCREW_PROGRAM_TARGET_POSITION, screwProgram.targetPosition);
                model.set(KEY_SELECTED_SCREW_PROGRAM_TARGET_TORQUE, screwProgram.targetTorque);
                model.set(KEY_SELECTED_SCREW_PROGRAM_TARGET_DEV, screwProgram.targetDev);
            }
        });
    }

    public ScrewProgram[] getScrewPrograms(int[] screwProgramIds) {
        try {
            XMLRPCClient xmlrpcClient = new XMLRPCClient();
            if(!xmlrpcClient.isConnected()) return new ScrewProgram[]{};

            // Same one-at-a-time request with a 20 ms wait as getProducts, with one slot per id in
            // the order given.
            ScrewProgram[] screwPrograms = new ScrewProgram[screwProgramIds.length];
            for(int i = 0; i < screwProgramIds.length; ++i) {
                xmlrpcClient.setGetScrewProgram(screwProgramIds[i]);
                synchronized (this) {
                    this.wait(MODBUS_WAIT_TIME);
                }
                screwPrograms[i]  = xmlrpcClient.getScrewProgram();
            }
            return screwPrograms;
        } catch (Exception e) {
            e.printStackTrace();
            return new ScrewProgram[]{};
        }
    }

    public void updateScrewProgramComboBox() {
        Product selectedProduct = getSelectedProduct();
        // Without a selected product there are no ids to query, so the combo box is left
        // unchanged.
        if (selectedProduct == null) return;
        ScrewProgram[] screwPrograms = getScrewPrograms(selectedProduct.screwProgramIds);
        view.updateScrewProgramComboBox(screwPrograms);
    }

    private void createScrewDrivingNode() {
        try {
            // Adds the child only when this node has no children, so repeated openings do not
            // stack screwdriving nodes.
            if(programModel.getRootTreeNode(this).getChildren().isEmpty()) {
                final TreeNode rootTreeNode = programAPI.getProgramModel().getRootTreeNode(this);

                // Locking both child sequences stops the user from adding, removing or reordering
                // children under this node and under the screwdriving node.
                final TreeNode screwDrivingTreeNode = rootTreeNode.addChild(programNodeFactory.createScrewdrivingNode());
                rootTreeNode.setChildSequenceLocked(true);
                screwDrivingTreeNode.setChildSequenceLocked(true);
            }
        } catch (Exception e) {
            // Failures while creating the node are printed and ignored, so the view still opens.
            e.printStackTrace();
        }
    }

    private double getForceInZAxis() {
        // Returns the stored force or the default of 10; once openView has run, the default is
        // already stored, so the stored value is used.
        return model.get(KEY_FORCE_IN_TCP_Z, DEF_FORCE_IN_TCP_Z_DEFAULT);
    }
}
