/*
 * Backs a robot program node that inserts or extracts a screw. It keeps its settings in the node's
 * DataModel: offsets, velocity, force, target pose or external-target flag, and the chosen product
 * and screw program. openView copies those values into the view, and the keypad callbacks validate
 * new entries before writing them back. Product and screw program lists come from XMLRPCClient
 * calls, one item per request, with a short wait between each request and its read. generateScript
 * turns the stored values into script lines that call spin_approach_screw_extraction or
 * spin_approach_screw_insertion, converting lengths from mm to m. The script of the single
 * screwdriving child node, which openView adds, is written between the approach call and the
 * damping reset.
 */
package com.jalvivik.urcap.impl.program_nodes;

import com.jalvivik.urcap.impl.daemons.xmlrpc.XMLRPCClient;
import com.jalvivik.urcap.impl.localization.LanguagePack;
import com.jalvivik.urcap.impl.localization.TextResource;
import com.jalvivik.urcap.impl.localization.UnitsResource;
import com.jalvivik.urcap.impl.util.PopupTool;
import com.jalvivik.urcap.impl.util.Product;
import com.jalvivik.urcap.impl.util.ScrewProgram;
import com.jalvivik.urcap.impl.util.Tool;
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
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.ImageIcon;

public class InsertScrewProgramNodeContribution implements ProgramNodeContribution {
    /**
     * S1 limits in mm, enforced in getCallbackForS1: values at or above MAX are clamped to 16,
     * values above WARNING need confirmation, and values below MIN fall back to DEFAULT. MIN,
     * DEFAULT and WARNING are all 6, so any accepted value above 6 passes through the confirmation
     * dialog.
     */
    private final static double DEF_S1_OFFSET_MIN = 6;
    private final static double DEF_S1_OFFSET_MAX = 16;
    private final static double DEF_S1_OFFSET_DEFAULT = 6;
    private final static double DEF_S1_OFFSET_WARNING = 6;
    /**
     * Default S2 in mm. Both offset callbacks raise S2 to S1 whenever S2 would be smaller.
     */
    private final static double DEF_S2_OFFSET_DEFAULT = 50;
    /**
     * Velocity bounds are exclusive: getCallbackVelocity accepts a value only when it is strictly
     * between 1 and 250. generateScript multiplies the stored value by MM_TO_M, so the default 100
     * is written as 0.1.
     */
    private final static double DEF_VEL_MAX_MIN = 1;
    private final static double DEF_VEL_MAX_MAX = 250;
    private final static double DEF_VEL_MAX_DEFAULT = 100;
    /**
     * Force default in newtons. openView stores it when the key is unset, and getForceInZAxis
     * falls back to it.
     */
    private final static double DEF_FORCE_IN_TCP_Z_DEFAULT = 10;
    /**
     * Converts stored mm values to the metres written into the script, for example an S1 of 6 mm
     * becomes 0.006.
     */
    private final static double MM_TO_M = 0.001;

    // Time to wait for a response before requesting the next item from the tool
    private final static long MODBUS_WAIT_TIME = 20; // ms

    /**
     * DataModel keys. Values are looked up by these exact strings, so changing a string leaves any
     * value saved under the old string unread.
     */
    private static final String KEY_FORCE_IN_TCP_Z = "KEY_FORCE_IN_TCP_Z";
    private final static String KEY_ENABLE_SAFETY = "KEY_ENABLE_SAFETY";
    private final static String KEY_POSE = "KEY_POSE";
    private final static String KEY_OFFSET_S1 = "KEY_OFFSET_S1";
    private final static String KEY_OFFSET_S2 = "KEY_OFFSET_S2";
    private final static String KEY_VEL_MAX = "KEY_VEL_MAX";
    private final static String KEY_CHECK_BOX_EXTERNAL_TARGET = "KEY_CHECK_BOX_EXTERNAL_TARGET";
    /**
     * Serves three roles: the DataModel key for the global variable, that variable's display name,
     * and the literal text placed in the approach call when the external target is checked.
     */
    private final static String KEY_SPIN_TARGET = "spin_target";


    /**
     * Written together by setSelectedProduct. Only the presence of the ID key decides whether a
     * product counts as selected.
     */
    private final static String KEY_SELECTED_PRODUCT_ID = "KEY_SELECTED_PRODUCT_ID";
    private final static String KEY_SELECTED_PRODUCT_NAME = "KEY_SELECTED_PRODUCT_NAME";
    private final static String KEY_SELECTED_PRODUCT_SCREW_PROGRAM_IDS = "KEY_SELECTED_PRODUCT_SCREW_PROGRAM_IDS";

    /**
     * Mirror the fields of ScrewProgram. Only the presence of the ID key decides whether a screw
     * program counts as selected.
     */
    private final static String KEY_SELECTED_SCREW_PROGRAM_ID = "KEY_SELECTED_SCREW_PROGRAM_ID";
    private final static String KEY_SELECTED_SCREW_PROGRAM_DIRECTION = "KEY_SELECTED_SCREW_PROGRAM_DIRECTION";
    private final static String KEY_SELECTED_SCREW_PROGRAM_NAME = "KEY_SELECTED_SCREW_PROGRAM_NAME";
    private final static String KEY_SELECTED_SCREW_PROGRAM_SCREW_LENGTH = "KEY_SELECTED_SCREW_PROGRAM_SCREW_LENGTH";
    private final static String KEY_SELECTED_SCREW_PROGRAM_SCREW_TYPE_ID = "KEY_SELECTED_SCREW_PROGRAM_SCREW_TYPE_ID";
    private final static String KEY_SELECTED_SCREW_PROGRAM_SCREW_WASHER_THICKNESS = "KEY_SELECTED_SCREW_PROGRAM_SCREW_WASHER_THICKNESS";
    private final static String KEY_SELECTED_SCREW_PROGRAM_TARGET_ANGLE = "KEY_SELECTED_SCREW_PROGRAM_TARGET_ANGLE";
    private final static String KEY_SELECTED_SCREW_PROGRAM_TARGET_POSITION = "KEY_SELECTED_SCREW_PROGRAM_TARGET_POSITION";
    private final static String KEY_SELECTED_SCREW_PROGRAM_TARGET_TORQUE = "KEY_SELECTED_SCREW_PROGRAM_TARGET_TORQUE";
    private final static String KEY_SELECTED_SCREW_PROGRAM_TARGET_DEV = "KEY_SELECTED_SCREW_PROGRAM_TARGET_DEV";
    private final static String KEY_SELECTED_SCREW_PROGRAM_TYPE_ID = "KEY_SELECTED_SCREW_PROGRAM_TYPE_ID";
    private final static String KEY_SELECTED_SCREW_PROGRAM_PARENT_ID = "KEY_SELECTED_SCREW_PROGRAM_PARENT_ID";
    private final static String KEY_SELECTED_SCREW_PROGRAM_CHILD_ID = "KEY_SELECTED_SCREW_PROGRAM_CHILD_ID";

    private final ProgramAPI programAPI;
    private final ProgramModel programModel;
    private final ProgramAPIProvider programAPIProvider;
    private final InsertScrewProgramNodeView view;
    private final LanguagePack languagePack;
    private final KeyboardInputFactory keyboardFactory;

    private final RobotMovement robotMovement;
    private final ProgramNodeFactory programNodeFactory;
    /**
     * Keypad factory used only by the force field; the other fields use keyboardFactory.
     */
    private final KeyboardInputFactory keyboardFactoryForceInTCPZ;


    /**
     * The node's stored state. Every callback writes here, and openView, getTitle, isDefined and
     * generateScript read from it.
     */
    public final DataModel model;
    private final Localization localization;
    /**
     * Created by each openView and cancelled and cleared by closeView. It is built as a daemon
     * timer, so it does not keep the JVM running on its own.
     */
    private Timer uiTimer;

    //
    // Constructor
    //
    InsertScrewProgramNodeContribution(ProgramAPIProvider apiProvider, InsertScrewProgramNodeView view, DataModel model) {
        this.programAPIProvider = apiProvider;
        this.programAPI = apiProvider.getProgramAPI();
        this.programModel = apiProvider.getProgramAPI().getProgramModel();
        this.model = model;

        this.view = view;
        this.keyboardFactory = apiProvider.getUserInterfaceAPI().getUserInteraction().getKeyboardInputFactory();
        this.keyboardFactoryForceInTCPZ =apiProvider.getUserInterfaceAPI().getUserInteraction().getKeyboardInputFactory();

        this.programNodeFactory = apiProvider.getProgramAPI().getProgramModel().getProgramNodeFactory();

        // Text resources come through the static LanguagePack.getTextResource, while unit labels
        // come from this instance.
        this.languagePack = new LanguagePack(apiProvider.getSystemAPI().getSystemSettings().getLocalization());
        this.localization = apiProvider.getSystemAPI().getSystemSettings().getLocalization();
        this.robotMovement = apiProvider.getUserInterfaceAPI().getUserInteraction().getRobotMovement();
        // Any failure while looking up or creating the variable is printed, and construction goes
        // on without it.
        try {
            // Initiate spin_target
            Collection<Variable> collection = apiProvider.getProgramAPI().getVariableModel().get(new Filter<Variable>() {
                @Override
                public boolean accept(Variable element) {
                    return element.getDisplayName().equals(KEY_SPIN_TARGET);
                }
            });
            // A new global variable is created only when none with that name exists. It starts as
            // get_actual_tcp_pose() and is stored under KEY_SPIN_TARGET. If the variable already
            // exists, nothing is stored in this model.
            if (collection.toArray().length == 0) {
                VariableFactory variableFactory = programAPI.getVariableModel().getVariableFactory();
                ExpressionBuilder expressionBuilder = programAPI.getValueFactoryProvider().createExpressionBuilder();
                Expression expression = expressionBuilder.append("get_actual_tcp_pose()").build();
                this.model.set(KEY_SPIN_TARGET, variableFactory.createGlobalVariable(KEY_SPIN_TARGET,expression));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //
    // Methods
    //


    @Override
    public void openView() {
        // The product combo box is filled from the XML-RPC side before the stored product and
        // screw program are handed to the view.
        this.updateProductComboBox();
        this.view.setSelectedProduct(this.getSelectedProduct());
        this.view.setSelectedScrewProgram(this.getSelectedScrewProgram());
        this.view.setSetPoseBtn(this.getTextResource().setPos2BtnProgramPick());
        this.view.setMoveHereBtnText(this.getTextResource().insertScrewVerifyPos());
        this.view.setS1OffSetLabel(this.getTextResource().loadScrewOffset());
        this.view.setS2offSetLabel(this.getTextResource().loadScrewOffset2());
        this.view.setMaxVelocityLabel(this.getTextResource().loadScrewSpeed());

        // Shown with String.valueOf on doubles, so a stored 6 appears as 6.0.
        this.view.setS1Offset(String.valueOf(this.model.get(KEY_OFFSET_S1, DEF_S1_OFFSET_DEFAULT)));
        this.view.setS2Offset(String.valueOf(this.model.get(KEY_OFFSET_S2, DEF_S2_OFFSET_DEFAULT)));
        this.view.setMaxVelocity(String.valueOf(this.model.get(KEY_VEL_MAX, DEF_VEL_MAX_DEFAULT)));

        // Compares against the stored value, so 6.0 shows no warning and 8.0 shows the warning
        // icon.
        if (this.model.get(KEY_OFFSET_S1, DEF_S1_OFFSET_DEFAULT) > InsertScrewProgramNodeContribution.DEF_S1_OFFSET_WARNING) {
            this.view.setS1OffsetIconWarning();
        } else {
            this.view.setS1OffsetIconNoWarning();
        }

        // The numbers shown are the stored mm values, not converted, so the labels stay metric.
        this.view.setS1OffSetUnitLabel(this.getUnitResource().UNIT_mm());
        this.view.setS2offSetUnitLabel(this.getUnitResource().UNIT_mm());
        // Velocity keeps its own unit label, although the stored number is the same one sent
        // through the mm-to-m factor.
        this.view.setMaxVelocityUnitLabel(this.getUnitResource().UNIT_velocityM());

        /* Update the view Force In TCP Z */
        this.view.setForceInTCPZUnitLabel(this.getUnitResource().UNIT_Newton());
        this.view.setForceInTCPZLabel(this.getTextResource().loadScrewForce());
        // When no force is stored yet, 10 N is stored before the field is filled.
        if (!this.model.isSet(KEY_FORCE_IN_TCP_Z)) {
            this.model.set(KEY_FORCE_IN_TCP_Z, DEF_FORCE_IN_TCP_Z_DEFAULT);
        }
        this.view.setForceInTCPZ(String.valueOf(this.getForceInZAxis()));


        /* Enables button for moving robot to new position / enables button for setting new position */
        this.view.enableMoveBtn(this.model.get("KEY_BUTTON_VERIFY_INSERTION_POSITION_ENABLED", false)
                && !this.model.get(KEY_CHECK_BOX_EXTERNAL_TARGET, false));
        this.view.setCkBoxExternalTarget(this.model.get(KEY_CHECK_BOX_EXTERNAL_TARGET, false));
        this.view.enableSetPoseBtn(!this.model.get(KEY_CHECK_BOX_EXTERNAL_TARGET, false));

        // Starts immediately and repeats every 500 ms until closeView cancels it. A fresh timer is
        // made on every open.
        this.uiTimer = new Timer(true);
        this.uiTimer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0, 500);
        // Runs on every open but returns at once when the root node already has children, so at
        // most one screwdriving node is added.
        this.createScrewdrivingNode();
    }

    @Override
    public void closeView() {
        // The null check lets closeView run before any openView, or twice in a row, without
        // failing.
        if (this.uiTimer != null) {
            this.uiTimer.cancel();
            this.uiTimer = null;
        }
        this.view.setPanelsVisible();
    }

    /**
     * Reports the system's unit type. The labels set in openView stay metric whatever this
     * returns.
     */
    public UnitType getUnitType() {
        return this.localization.getUnitType();
    }

    private UnitsResource getUnitResource() {
        return languagePack.getUnitsResource();
    }

    private TextResource getTextResource() {
        return LanguagePack.getTextResource();
    }

    @Override
    public String getTitle() {
        // Gives, for example, "<title>: <program name>", or the select-a-program prompt text when
        // no name is stored.
        return this.getTextResource().insertScrewTitle()+ ": " + this.model.get(KEY_SELECTED_SCREW_PROGRAM_NAME, this.getTextResource().insertScrewSelectScrewProgram());
    }

    @Override
    public boolean isDefined() {
        // Needs a product and a screw program. On top of that, either the external target is
        // checked or a pose is stored; with the box unchecked and no pose, the node stays
        // undefined.
        return this.model.isSet(KEY_SELECTED_PRODUCT_ID) && this.model.isSet(KEY_SELECTED_SCREW_PROGRAM_ID) && (this.model.get(KEY_CHECK_BOX_EXTERNAL_TARGET, false) || this.model.isSet(KEY_POSE));
    }

    @Override
    public void generateScript(ScriptWriter scriptWriter) {
        // With no screw program selected, no script lines are written, child nodes included.
        ScrewProgram screwProgram = this.getSelectedScrewProgram();
        if (screwProgram == null) return;
        // check torque limit and raise popup if necessary
        if (screwProgram.typeId == 3) {
            try {
                XMLRPCClient xmlrpcClient = new XMLRPCClient();
                if (xmlrpcClient.isConnected()){

                    Tool toolLimits = xmlrpcClient.getTool();
                    System.out.println("Tool limits: " + toolLimits.toString());
                    // Both comparisons are strict, so a target equal to the tool's min or max
                    // torque passes. For example, with a range of 1 to 5 Nm, a target of 6 adds
                    // the popup.
                    if (toolLimits.motor.minTorque > screwProgram.targetTorque || toolLimits.motor.maxTorque < screwProgram.targetTorque) {
                        scriptWriter.appendLine(
                                "popup(\"The torque target of the screw program is out of range for the tool. The tools torque range is "
                                        + toolLimits.motor.minTorque + " to " + toolLimits.motor.maxTorque + " Nm and the target torque is "
                                        + screwProgram.targetTorque + " Nm. \", title=\"Torque out of range \", warning=True, blocking=True)"
                        );
                    }
                }
            } catch ( Exception e) {
                e.printStackTrace();
            }
        }

        System.out.println("Screw program: " + screwProgram.toStringComplete());
        // Convert the start offset from mm to m

        double offset_s1 = this.model.get(KEY_OFFSET_S1, DEF_S1_OFFSET_DEFAULT) * MM_TO_M;
        // Order of the lines: tool check and reset, then the globals read by the script functions,
        // then damping, the approach call, the child nodes and finally the damping reset.
        scriptWriter.appendLine("spin_check_and_reset_tool()");
        scriptWriter.appendLine("global screwProgramId = " + screwProgram.id);
        scriptWriter.appendLine("global robotStartOffset = " + offset_s1);
        scriptWriter.appendLine("global typeId = " + screwProgram.typeId);

        // Damping is raised to 1 before the approach and restored to 0.005 only after
        // writeChildren, so the child nodes also run with the raised damping.
        scriptWriter.appendLine("force_mode_set_damping(1)");
        // typeId 1 selects extraction and any other value selects insertion. Arguments in order:
        // target (the spin_target name or the stored Pose as concatenated text), S1 and S2 in m,
        // velocity times 0.001, screw length as stored, force, safety as True/False, and
        // direction. Defaults give 0.006, 0.05, 0.1. When KEY_ENABLE_SAFETY is unset, safety falls
        // back to view.getEnableSafety().
        scriptWriter.appendLine((screwProgram.typeId == 1
                ?  "spin_approach_screw_extraction"
                : "spin_approach_screw_insertion") + "("
                + (this.model.get(KEY_CHECK_BOX_EXTERNAL_TARGET, false)
                    ?  KEY_SPIN_TARGET
                    :  this.model.get(KEY_POSE, (Pose) null)) + "," +
                offset_s1 + "," +
                (this.model.get(KEY_OFFSET_S2, DEF_S2_OFFSET_DEFAULT) * MM_TO_M) + "," +
                (this.model.get(KEY_VEL_MAX, DEF_VEL_MAX_DEFAULT) * MM_TO_M) + "," +
                screwProgram.screw.length + "," +
                this.getForceInZAxis() + "," +
                (this.model.get(KEY_ENABLE_SAFETY, view.getEnableSafety()) ? "True" : "False") + "," +
                 screwProgram.direction +
                ")");

        // Write the child nodes
        scriptWriter.writeChildren();
        // Reset the force mode damping to its default value
        scriptWriter.appendLine("force_mode_set_damping(0.005) # Reset default damping");
    }

    /************************
     *  Force in TCP Z
     ********************/
    public KeyboardNumberInput<Double> getKeyboardForForceInTCPZ() {
        // The keypad starts from the text currently in the field, or 0.0 when it is empty.
        // Double.parseDouble throws NumberFormatException on text that is not a number.
        KeyboardNumberInput<Double> keyboardInput = keyboardFactoryForceInTCPZ.createDoubleKeypadInput();
        if(this.view.getForceInTCPZ().isEmpty()) {
            keyboardInput.setInitialValue(0.00);
        }else {
            keyboardInput.setInitialValue(Double.parseDouble(this.view.getForceInTCPZ()));
        }
        return keyboardInput;
    }

    public KeyboardInputCallback<Double> getCallbackForForceInTCPZ() {
        return new KeyboardInputCallback<Double>() {

            @Override
            public void onOk(Double value) {
                // Any value is accepted as typed. It is written to the view and the model without
                // a range check.
                view.setForceInTCPZ(Double.toString(value));
                model.set(KEY_FORCE_IN_TCP_Z, value);
            }
        };
    }


    /**************
     *  S1 Offset
     *************/
    public KeyboardNumberInput<Double> getKeyboardForS1() {
        // The keypad starts from the field's text, or the 6 mm default when it is empty.
        KeyboardNumberInput<Double> keyboard = this.keyboardFactory.createDoubleKeypadInput();

        if(this.view.getS1Offset().isEmpty()) {
            keyboard.setInitialValue(DEF_S1_OFFSET_DEFAULT);
        }else {
            keyboard.setInitialValue(Double.parseDouble(this.view.getS1Offset()));
        }
        return keyboard;
    }

    public KeyboardInputCallback<Double> getCallbackForS1() {
        return new KeyboardInputCallback<Double>() {

            @Override
            public void onOk(Double value) {
                // Checks run in this order: at or above max, above warning, below min, otherwise
                // accept. Examples: 20 gives a popup and stores 16 with the warning icon; 10 asks
                // for confirmation; 4 gives a popup and resets to 6. With the current constants
                // only exactly 6 reaches the final else.
                if (value >= InsertScrewProgramNodeContribution.DEF_S1_OFFSET_MAX) {
                    PopupTool.showDialogWarning(getTextResource().insertScrewS1LargerThanMax(),
                            getTextResource().insertScrewS1LargerThanMaxTitle(),
                            new ImageIcon(Objects.requireNonNull(InsertScrewProgramNodeContribution.class.getResource("/com/jalvivik/urcap/icons/UR_e-Series_1.0/warning_icon_small.png")))
                    );
                    view.setS1Offset(Double.toString(DEF_S1_OFFSET_MAX));
                    view.setS1OffsetIconWarning();
                    model.set(KEY_OFFSET_S1, DEF_S1_OFFSET_MAX);
                } else if (value > InsertScrewProgramNodeContribution.DEF_S1_OFFSET_WARNING) {
                    int answer = PopupTool.showDialogOptionWarning(getTextResource().insertScrewOffsetHighWarning(),
                            getTextResource().insertScrewOffsetHighWarningTitle(),
                            getTextResource().optionNo(),
                            getTextResource().optionYes(),
                            new ImageIcon(Objects.requireNonNull(InsertScrewProgramNodeContribution.class.getResource("/com/jalvivik/urcap/icons/UR_e-Series_1.0/warning_icon_small.png"))));
                    // An answer greater than zero keeps the typed value. Zero or less resets S1 to
                    // the 6 mm default.
                    if(answer > 0){
                        view.setS1Offset(Double.toString(value));
                        view.setS1OffsetIconWarning();
                        model.set(KEY_OFFSET_S1, value);
                    } else {
                        view.setS1Offset(Double.toString(DEF_S1_OFFSET_DEFAULT));
                        view.setS1OffsetIconNoWarning();
                        model.set(KEY_OFFSET_S1, DEF_S1_OFFSET_DEFAULT);
                    }
                } else if (value < InsertScrewProgramNodeContribution.DEF_S1_OFFSET_MIN) {
                    PopupTool.showDialogWarning(getTextResource().insertScrewOffsetSmallWarning(),
                            getTextResource().insertScrewOffsetSmallWarningTitle(),
                            new ImageIcon(Objects.requireNonNull(InsertScrewProgramNodeContribution.class.getResource("/com/jalvivik/urcap/icons/UR_e-Series_1.0/warning_icon_small.png")))
                    );
                    view.setS1Offset(Double.toString(DEF_S1_OFFSET_DEFAULT));
                    view.setS1OffsetIconNoWarning();
                    model.set(KEY_OFFSET_S1, DEF_S1_OFFSET_DEFAULT);
                }else {
                    view.setS1Offset(Double.toString(value));
                    view.setS1OffsetIconNoWarning();
                    model.set(KEY_OFFSET_S1, value);
                }
                 /* Ensures that S2 is not smaller than S1 */
                double s1 = model.get(KEY_OFFSET_S1, DEF_S1_OFFSET_DEFAULT);
                if (s1 > model.get(KEY_OFFSET_S2, DEF_S2_OFFSET_DEFAULT)) {
                    PopupTool.showDialogWarning(
                        getTextResource().insertScrewS1LargerThanS2Warning(),
                            getTextResource().insertScrewS1LargerThanS2WarningTitle(),
                            new ImageIcon(Objects.requireNonNull(InsertScrewProgramNodeContribution.class.getResource("/com/jalvivik/urcap/icons/UR_e-Series_1.0/warning_icon_small.png")))
                    );
                    view.setS2Offset(Double.toString(s1));
                    model.set(KEY_OFFSET_S2, s1);
                }
            }
        };
    }


    /**************
     *  S2 Offset
     *************/
    public KeyboardNumberInput<Double> getKeyboardForS2() {
        // The keypad starts from the field's text, or the 50 mm default when it is empty.
        KeyboardNumberInput<Double> keyboard = this.keyboardFactory.createDoubleKeypadInput();
        if(this.view.getS2Offset().isEmpty()) {
            keyboard.setInitialValue(DEF_S2_OFFSET_DEFAULT);
        }else {
            keyboard.setInitialValue(Double.parseDouble(this.view.getS2Offset()));
        }
        return keyboard;
    }

    public KeyboardInputCallback<Double> getCallbackForS2() {
        return new KeyboardInputCallback<Double>() {

            @Override
            public void onOk(Double value) {
                // A value below the stored S1 is replaced by S1; for example, with S1 at 6, an
                // entry of 3 stores 6.0. A value equal to S1 is accepted.
                if (value < model.get(KEY_OFFSET_S1, DEF_S1_OFFSET_DEFAULT)) {
                    PopupTool.showDialogWarning(getTextResource().insertScrewS2SmallerThanS1Warning(),
                            getTextResource().insertScrewS2SmallerThanS1WarningTitle(),
                            new ImageIcon(Objects.requireNonNull(InsertScrewProgramNodeContribution.class.getResource("/com/jalvivik/urcap/icons/UR_e-Series_1.0/warning_icon_small.png"))));
                    view.setS2Offset(Double.toString(model.get(KEY_OFFSET_S1, DEF_S1_OFFSET_DEFAULT)));
                    model.set(KEY_OFFSET_S2, model.get(KEY_OFFSET_S1, DEF_S1_OFFSET_DEFAULT));
                }
                else {
                    view.setS2Offset(Double.toString(value));
                    model.set(KEY_OFFSET_S2, value);
                }

            }
        };
    }


    /**************
     *  Velocity
     *************/
    public KeyboardNumberInput<Double> getKeyboardVelocity() {
        // Unlike S1 and S2, the keypad starts from the stored model value rather than the field's
        // text.
        KeyboardNumberInput<Double> keyboard = this.keyboardFactory.createPositiveDoubleKeypadInput();
        keyboard.setInitialValue(this.model.get(KEY_VEL_MAX, DEF_VEL_MAX_DEFAULT));
        return keyboard;
    }

    public KeyboardInputCallback<Double> getCallbackVelocity() {
        return new KeyboardInputCallback<Double>() {

            @Override
            public void onOk(Double value) {
                // Entries of 1 or 250 are rejected with a warning, and the previous value stays in
                // both the model and the view; 100 is accepted.
                if (DEF_VEL_MAX_MIN < value && value < DEF_VEL_MAX_MAX) {
                    model.set(KEY_VEL_MAX, value);
                    view.setMaxVelocity(Double.toString(value));
                }else {
                    PopupTool.showDialogWarning(getTextResource().insertScrewVelocityWarning(),
                            getTextResource().insertScrewVelocityWarningTitle(),
                            new ImageIcon(Objects.requireNonNull(InsertScrewProgramNodeContribution.class.getResource("/com/jalvivik/urcap/icons/UR_e-Series_1.0/warning_icon_small.png"))));
                }

            }
        };
    }


    /**
     * Safety and external target checkboxes
     */
    public void safetySettingsChanged(final boolean safety_enabled) {
        // Recorded as an undoable change. Once set, this value replaces the view.getEnableSafety()
        // fallback in generateScript.
        programAPI.getUndoRedoManager().recordChanges(new UndoableChanges() {
            @Override
            public void executeChanges() {
                InsertScrewProgramNodeContribution.this.model.set(KEY_ENABLE_SAFETY, safety_enabled);
            }
        });
    }

    /**
     * Recorded as an undoable change. Button states are not updated here; openView derives them
     * from this flag.
     */
    public void setCheckBoxExternalTarget(final boolean externalTarget) {
        programAPI.getUndoRedoManager().recordChanges(new UndoableChanges() {
            @Override
            public void executeChanges() {
                InsertScrewProgramNodeContribution.this.model.set(KEY_CHECK_BOX_EXTERNAL_TARGET, externalTarget);
            }
        });
    }

    /**
     * Select Pose Button
     */

    public void selectPose() {
        // Opens the position picker. On OK it stores the pose and enables the move button, and it
        // sets the verify flag so that later openView calls enable the button again.
        this.clearErrors();
        this.programAPIProvider.getUserInterfaceAPI().getUserInteraction().getUserDefinedRobotPosition(new RobotPositionCallback2() {
            @Override
            public void onOk(PositionParameters parameters) {
                InsertScrewProgramNodeContribution.this.model.set(KEY_POSE, parameters.getPose());
                InsertScrewProgramNodeContribution.this.view.enableMoveBtn(true);
                model.set("KEY_BUTTON_VERIFY_INSERTION_POSITION_ENABLED", true);
            }
        });
    }

    /**
     * Does nothing when no pose is stored. A successful move needs no action, and a failed move
     * shows an error popup.
     */
    public void moveRobot() {
        this.clearErrors();

        Pose centerPose = this.model.get(KEY_POSE, (Pose) null);
        if (centerPose != null) {
            this.robotMovement.requestUserToMoveRobot(centerPose, new RobotMovementCallback() {
                @Override
                public void onComplete(MovementCompleteEvent event) {
                }

                @Override
                public void onError(MovementErrorEvent event) {
                    updateError(new InsertScrewProgramNodeContribution.RobotState(getErrorMessage(event.getErrorType())));
                }
            });
        }
    }


    private void setErrorPopup(String message, String title) {
        PopupTool.showDialogError(message, title);
    }

    private void updateError(RobotState robotState) {
        // The popup title is always the general error text; the body text depends on the error
        // type.
        this.setErrorPopup(robotState.getMessage(),this.getTextResource().generalErrorMsg());
    }

    private void clearErrors() {
    }

    private String getErrorMessage(MovementErrorEvent.ErrorType errorType) {
        // UNREACHABLE_POSE gets its own text, and every other error type gets the generic move
        // error text.
        return errorType == MovementErrorEvent.ErrorType.UNREACHABLE_POSE ? this.getTextResource().moveErrorNotToPositionText() : this.getTextResource().moveErrorText();
    }

    /**
     * Carries the error text from the movement callback to updateError.
     */
    private static class RobotState {
        private final String message;

        RobotState(String message) {
            this.message = message;
        }

        public String getMessage() {
            return this.message;
        }
    }

    /*
     *  Get/Set for selected product
     */
    public Product getSelectedProduct() {
        // Returns null when no ID is stored. Otherwise the product is rebuilt from the model,
        // using -1, an empty name and an empty id array for missing keys.
        if (!this.model.isSet(KEY_SELECTED_PRODUCT_ID)) {
            return null;
        } else {
            Product product = new Product();
            product.id = this.model.get(KEY_SELECTED_PRODUCT_ID, -1);
            product.name = this.model.get(KEY_SELECTED_PRODUCT_NAME, "");
            product.screwProgramIds = this.model.get(KEY_SELECTED_PRODUCT_SCREW_PROGRAM_IDS,new int[0]);
            return product;
        }
    }

    /**
     * The three writes happen in one recorded change, so a single undo reverts them together. A
     * null product throws NullPointerException inside executeChanges.
     */
    public void setSelectedProduct(Product product) {
        this.programAPI.getUndoRedoManager().recordChanges(new UndoableChanges() {
            public void executeChanges() {
                InsertScrewProgramNodeContribution.this.model.set(KEY_SELECTED_PRODUCT_ID, product.id);
                InsertScrewProgramNodeContribution.this.model.set(KEY_SELECTED_PRODUCT_NAME, product.name);
                InsertScrewProgramNodeContribution.this.model.set(KEY_SELECTED_PRODUCT_SCREW_PROGRAM_IDS, product.screwProgramIds);

            }
        });
    }

    /**
     * Each call makes its own client. An empty array comes back both when the client is not
     * connected and when any call throws.
     */
    public int[] getProductIds() {
        try {
            // SETUP THE XMLRPCLCIENT
            XMLRPCClient xmlrpcClient = new XMLRPCClient();
            if (!xmlrpcClient.isConnected()){
                return new int[0];
            }

            return xmlrpcClient.getProductIds();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new int[0];
    }

    /**
     * For each id: request, wait, then read. The result keeps the order and length of productIds.
     * Any exception drops the partial results and returns an empty array. The synchronized block
     * is needed because wait requires holding this object's monitor.
     */
    public Product[] getProducts(int[] productIds) {
        try {
            // SETUP THE XMLRPCLCIENT
            XMLRPCClient xmlrpcClient = new XMLRPCClient();
            if (!xmlrpcClient.isConnected()) {
                return new Product[0];
            }
            Product res[] = new Product[productIds.length];

            for (int i = 0; i < productIds.length; i++) {
                xmlrpcClient.setGetProduct(productIds[i]);
                synchronized (this) {
                    this.wait(MODBUS_WAIT_TIME);
                }
                res[i] = xmlrpcClient.getProduct();
            }
            return res;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Product[0];
    }

    /**
     * Uses two separate clients, one for the ids and one for the products.
     */
    private void updateProductComboBox() {
        int[] productIds = this.getProductIds();
        Product[] products = this.getProducts(productIds);
        this.view.updateProductComboBox(products);
    }


    /*
     *  Get/Set for selected screw program
     */
    public ScrewProgram getSelectedScrewProgram() {
        // Returns null when no ID is stored. Otherwise missing integer fields become -1 and
        // missing numeric fields -1.0.
        if (!this.model.isSet(KEY_SELECTED_SCREW_PROGRAM_ID)) {
            return null;
        } else {
            ScrewProgram screwProgram = new ScrewProgram();
            screwProgram.id = this.model.get(KEY_SELECTED_SCREW_PROGRAM_ID, -1);
            screwProgram.name = this.model.get(KEY_SELECTED_SCREW_PROGRAM_NAME, "");
            screwProgram.direction = this.model.get(KEY_SELECTED_SCREW_PROGRAM_DIRECTION, -1);
            screwProgram.childId = this.model.get(KEY_SELECTED_SCREW_PROGRAM_CHILD_ID, -1);
            screwProgram.parentId = this.model.get(KEY_SELECTED_SCREW_PROGRAM_PARENT_ID, -1);
            screwProgram.typeId = this.model.get(KEY_SELECTED_SCREW_PROGRAM_TYPE_ID, -1);

            screwProgram.screw.length = this.model.get(KEY_SELECTED_SCREW_PROGRAM_SCREW_LENGTH, -1.0);
            screwProgram.screw.typeId = this.model.get(KEY_SELECTED_SCREW_PROGRAM_SCREW_TYPE_ID, -1);
            screwProgram.screw.washerThickness = this.model.get(KEY_SELECTED_SCREW_PROGRAM_SCREW_WASHER_THICKNESS, -1.0);

            screwProgram.targetAngle = this.model.get(KEY_SELECTED_SCREW_PROGRAM_TARGET_ANGLE, -1.0);
            screwProgram.targetPosition = this.model.get(KEY_SELECTED_SCREW_PROGRAM_TARGET_POSITION, -1.0);
            screwProgram.targetTorque = this.model.get(KEY_SELECTED_SCREW_PROGRAM_TARGET_TORQUE, -1.0);
            screwProgram.targetDev = this.model.get(KEY_SELECTED_SCREW_PROGRAM_TARGET_DEV, -1.0);

            return screwProgram;
        }
    }

    /**
     * All 13 fields are written in one recorded change, so a single undo restores the previous
     * screw program as a whole.
     */
    public void setSelectedScrewProgram(ScrewProgram screwProgram) {
        this.programAPI.getUndoRedoManager().recordChanges(new UndoableChanges() {
            public void executeChanges() {
                InsertScrewProgramNodeContribution.this.model.set(KEY_SELECTED_SCREW_PROGRAM_ID, screwProgram.id);
                InsertScrewProgramNodeContribution.this.model.set(KEY_SELECTED_SCREW_PROGRAM_NAME, screwProgram.name);
                InsertScrewProgramNodeContribution.this.model.set(KEY_SELECTED_SCREW_PROGRAM_DIRECTION, screwProgram.direction);
                InsertScrewProgramNodeContribution.this.model.set(KEY_SELECTED_SCREW_PROGRAM_CHILD_ID, screwProgram.childId);
                InsertScrewProgramNodeContribution.this.model.set(KEY_SELECTED_SCREW_PROGRAM_PARENT_ID, screwProgram.parentId);
                InsertScrewProgramNodeContribution.this.model.set(KEY_SELECTED_SCREW_PROGRAM_TYPE_ID, screwProgram.typeId);

                InsertScrewProgramNodeContribution.this.model.set(KEY_SELECTED_SCREW_PROGRAM_SCREW_LENGTH, screwProgram.screw.length);
                InsertScrewProgramNodeContribution.this.model.set(KEY_SELECTED_SCREW_PROGRAM_SCREW_TYPE_ID, screwProgram.screw.typeId);
                InsertScrewProgramNodeContribution.this.model.set(KEY_SELECTED_SCREW_PROGRAM_SCREW_WASHER_THICKNESS, screwProgram.screw.washerThickness);

                InsertScrewProgramNodeContribution.this.model.set(KEY_SELECTED_SCREW_PROGRAM_TARGET_ANGLE, screwProgram.targetAngle);
                InsertScrewProgramNodeContribution.this.model.set(KEY_SELECTED_SCREW_PROGRAM_TARGET_POSITION, screwProgram.targetPosition);
                InsertScrewProgramNodeContribution.this.model.set(KEY_SELECTED_SCREW_PROGRAM_TARGET_TORQUE, screwProgram.targetTorque);
                InsertScrewProgramNodeContribution.this.model.set(KEY_SELECTED_SCREW_PROGRAM_TARGET_DEV, screwProgram.targetDev);

            }
        });
    }

    /**
     * Same request, wait, read loop as getProducts. An empty array means the client was not
     * connected or a call failed.
     */
    public ScrewProgram[] getScrewPrograms(int[] screwProgramIds) {
        try {
            XMLRPCClient xmlrpcClient = new XMLRPCClient();
            if (!xmlrpcClient.isConnected()) {
                return new ScrewProgram[0]; // Not connected
            }

            ScrewProgram[] screwPrograms = new ScrewProgram[screwProgramIds.length];

            for (int i = 0; i < screwProgramIds.length; i++) {
                xmlrpcClient.setGetScrewProgram(screwProgramIds[i]);
                synchronized (this) {
                    this.wait(MODBUS_WAIT_TIME);
                }
                screwPrograms[i] = xmlrpcClient.getScrewProgram();
            }
            return screwPrograms;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ScrewProgram[0];
    }

    public void updateScrewProgramComboBox() {
        Product selectedProduct = this.getSelectedProduct();
        if (selectedProduct == null) return;
        // Uses the screw program ids stored with the product when it was selected; the product
        // itself is not fetched again.
        ScrewProgram[] screwPrograms = this.getScrewPrograms(selectedProduct.screwProgramIds);
        this.view.updateScrewProgramComboBox(screwPrograms);

    }

    private void createScrewdrivingNode() {
        try {
            // Exits when the root already has children, so reopening the view never adds a second
            // node.
            if (!programModel.getRootTreeNode(this).getChildren().isEmpty()) {
                return; // Has children
            }
            TreeNode rootTreeNode = this.programAPI.getProgramModel().getRootTreeNode(this);
            TreeNode screwdrivingTreeNode = rootTreeNode.addChild(programNodeFactory.createScrewdrivingNode());
            // Both the root and the new screwdriving node get their child sequences locked.
            rootTreeNode.setChildSequenceLocked(true);
            screwdrivingTreeNode.setChildSequenceLocked(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private double getForceInZAxis(){
        // Falls back to 10 N, so generateScript still writes a force even if openView never stored
        // one.
        return this.model.get(KEY_FORCE_IN_TCP_Z, DEF_FORCE_IN_TCP_Z_DEFAULT);
    }
}
