/*
 * Connects the tool action node's stored data to its view, to the robot script it generates and to
 * direct calls on the tool controller. openView copies each stored value from ToolActionData into
 * the view. The setters and keypad factories let the view write edited values back through the
 * data object, which records each change for undo/redo. generateScript and execute both branch on
 * the selected ToolFunction: the first writes one script call built from the function's
 * ScriptFunction, and the second calls the matching ToolController method at once. Both expect
 * isDefined to be true, because they assert or require that the needed values are non-null.
 */
package com.jalvivik.core.program_node.tool_action;

import com.jalvivik.bridge_communication.proxy.ToolController;
import com.jalvivik.core.installation_node.InstallationContribution;
import com.jalvivik.core.installation_node.script_function.ScriptFunction;
import com.jalvivik.domain.MultiInstall;
import com.jalvivik.domain.RPM;
import com.jalvivik.ui.component.keypad.UnitKeypad;
import com.jalvivik.ui.component.keypad.UnitKeypadFactory;
import com.jalvivik.ui.component.keypad.UnitRangeValidator;
import com.jalvivik.util.api.ExtendedProgramAPIProvider;
import com.jalvivik.util.i18n.TextResource;
import com.jalvivik.util.script.ScriptUtil;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.userinteraction.UserInteraction;
import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidationFactory;
import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidator;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputFactory;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardNumberInput;
import com.ur.urcap.api.domain.value.simple.Length;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds no node state of its own; every value lives in data, and the fields are collaborators
 * taken from the API provider.
 */
public class ToolActionContribution implements ProgramNodeContribution, ToolActionInterface {
    @NotNull
    private final ToolActionView view;
    @NotNull
    private final ToolActionData data;
    @NotNull
    private final TextResource textResource;
    @NotNull
    private final UnitKeypadFactory unitKeypadFactory;
    @NotNull
    private final UserInteraction userInteraction;
    @NotNull
    private final ToolController toolController;


    /**
     * The view is shared with the service that creates it, and the data object wraps this node's
     * data model.
     */
    ToolActionContribution(@NotNull ToolActionView view, @NotNull ToolActionData data, @NotNull ExtendedProgramAPIProvider apiProvider) {
        this.view = view;
        this.data = data;
        this.textResource = apiProvider.getTextResource();
        this.unitKeypadFactory = apiProvider.getUnitKeypadFactory();
        this.userInteraction = apiProvider.getProgramAPIProvider().getUserInterfaceAPI().getUserInteraction();
        // The controller is looked up once, when the node is built.
        this.toolController = apiProvider.getProgramAPIProvider().getProgramAPI().getInstallationNode(InstallationContribution.class).getToolController();

        // Hands the provider's unit converter to the view during construction, before any openView
        // call fills the fields.
        view.setUnitConverter(apiProvider.getUnitConverter());
    }

    @Override
    public void openView() {
        // Every stored value is pushed into the view, including null for a length, position or
        // speed that was never set. The blocking flag reads as true until it is stored.
        view.setSelectedFunction(data.getFunction());
        view.setScrewLengthField(data.getScrewLength());
        view.setAbsolutePositionField(data.getAbsolutPosition());
        view.setAngularSpeedField(data.getAngularSpeed());
        view.setIsBlocking(data.getIsBlocking());
    }

    @Override
    public void closeView() {
    }

    @Override
    public String getTitle() {
        ToolFunction selectedFunction = data.getFunction();
        // With no function chosen, the title is the MultiInstall prefix plus the fixed text "Tool
        // Action". Otherwise it is the prefix plus the text that textResource loads for the
        // selected function.
        return selectedFunction == null ? MultiInstall.prefix() + "Tool Action" : (MultiInstall.prefix() + textResource.load(selectedFunction));
    }

    @Override
    public boolean isDefined() {
        // Defined only when a function is stored and the one argument that function needs is also
        // stored. A function that appears in none of ToolActionData's argument lists is never
        // defined.
        return data.isValidConfiguration();
    }

    @Override
    public void generateScript(@NotNull ScriptWriter writer) {
        ToolFunction selectedFunction = data.getFunction();
        Integer angularSpeed = data.getAngularSpeed();
        Length screwLength = data.getScrewLength();
        Length absolutPosition = data.getAbsolutPosition();
        Boolean isBlocking = data.getIsBlocking();

        // The assert only runs when assertions are enabled. Otherwise a null function fails with a
        // NullPointerException on the next line, so this relies on isDefined being true.
        assert selectedFunction != null;
        String functionName = selectedFunction.getScriptFunction().functionName();

        ScriptFunction.Argument[] arguments = selectedFunction.getScriptFunction().arguments();
        // The argument count picks the call shape. Zero arguments writes name(), one argument
        // writes a single value chosen by its type, and two arguments writes a length or position
        // followed by the blocking flag.
        switch (arguments.length) {
            case 0:
                writer.appendLine(scriptBuilder(functionName));
                break;
            case 1:
                switch (arguments[0].type()) {
                    case ANGULAR_SPEED_RPM -> {
                        assert angularSpeed != null;
                        // The speed is written as plain integer text, so 300 rpm becomes f(300)
                        // for a function named f.
                        writer.appendLine(scriptBuilder(functionName, angularSpeed.toString()));
                    }
                    case LENGTH_MM -> {
                        assert screwLength != null;
                        // Lengths are converted to millimetres before writing. A length stored as
                        // 12 mm becomes the double 12.0, so the line reads f(12.0).
                        double screwLength_mm = screwLength.getAs(Length.Unit.MM);
                        writer.appendLine(scriptBuilder(functionName, String.valueOf(screwLength_mm)));
                    }
                    case POSITION_MM -> {
                        assert absolutPosition != null;
                        double absolutPosition_mm = absolutPosition.getAs(Length.Unit.MM);
                        writer.appendLine(scriptBuilder(functionName, String.valueOf(absolutPosition_mm)));
                    }
                    // The flag is rendered by ScriptUtil. It is never null here, because the data
                    // object defaults it to true.
                    case BOOLEAN -> writer.appendLine(scriptBuilder(functionName, ScriptUtil.toScript(isBlocking)));
                    default -> throw new IllegalStateException("Unknown argument type: " + arguments[0].type());

                }
                break;
            case 2:
                switch (arguments[0].type()) {
                    case LENGTH_MM -> {
                        assert screwLength != null;
                        double screwLength_mm = screwLength.getAs(Length.Unit.MM);
                        // The two-argument form puts the millimetre value first and the blocking
                        // flag second, for example f(12.0,flag).
                        writer.appendLine(scriptBuilder(functionName, String.valueOf(screwLength_mm), ScriptUtil.toScript(isBlocking)));
                    }
                    case POSITION_MM -> {
                        assert absolutPosition != null;
                        double absolutPosition_mm = absolutPosition.getAs(Length.Unit.MM);
                        writer.appendLine(scriptBuilder(functionName, String.valueOf(absolutPosition_mm), ScriptUtil.toScript(isBlocking)));
                    }
                    // In the two-argument branch, only a length or a position may come first. Any
                    // other type throws while the script is being generated.
                    default -> throw new IllegalStateException("Unknown argument combination");

                }
                break;
            default:
                break;
        }
    }

    /**
     * Generates a valid script function string from the given function name and arguments.
     *
     * @param functionName the name of the script function
     * @param argument     the arguments of the function
     * @return the script function string
     */
    @NotNull
    private String scriptBuilder(@NotNull String functionName, @NotNull String... argument) {
        // Joins the arguments with bare commas and no spaces: ("f") gives f(), and
        // ("f","12.0","x") gives f(12.0,x). Arguments are appended as given, with no quoting, so
        // each one must already be valid script text.
        StringBuilder scriptBuilder = new StringBuilder();
        scriptBuilder.append(functionName);
        scriptBuilder.append("(");
        for (int i = 0; i < argument.length; i++) {
            scriptBuilder.append(argument[i]);
            if (i < argument.length - 1) {
                scriptBuilder.append(",");
            }
        }
        scriptBuilder.append(")");

        return scriptBuilder.toString();
    }


    @Override
    public void selectFunction(@NotNull ToolFunction toolFunction) {
        // Only the function is replaced. Length, position and speed values stored for an earlier
        // function stay in the model.
        data.setFunction(toolFunction);
    }

    /**
     * Stores the specified screw length measure in the data model.
     *
     * @param screwLength The screw length to set.
     */
    void setScrewLength(@NotNull Length screwLength) {
        // This setter and the two below pass straight through to the data object, which wraps each
        // change in an undo/redo record.
        data.setScrewLength(screwLength);
    }

    /**
     * Stores the specified absolute position measure in the data model.
     *
     * @param absolutePosition The position to set.
     */
    void setAbsolutePosition(@NotNull Length absolutePosition) {
        data.setAbsolutePosition(absolutePosition);
    }

    /**
     * Stores the specified angular speed measure in the data model.
     *
     * @param angularSpeed The speed to set.
     */
    void setAngularSpeed(@NotNull Integer angularSpeed) {
        // The Integer is unboxed into an int parameter, so passing null would throw a
        // NullPointerException.
        data.setAngularSpeed(angularSpeed);
    }



    /**
     * Creates and configures a keypad for entering a rotation speed.
     *
     * @param initialSpeed Either null or the speed to initialize the keypad with.
     * @return A configured, integer keypad.
     */
    KeyboardNumberInput<Integer> getAngularSpeedIntegerKeypad(@Nullable Integer initialSpeed) {
        KeyboardInputFactory keyboardFactory= userInteraction.getKeyboardInputFactory();
        InputValidationFactory validationFactory = userInteraction.getInputValidationFactory();

        // Bounds come from the data object, so the keypad accepts -750 to 750 rpm, negative values
        // included.
        InputValidator<Integer> validator = validationFactory.createIntegerRangeValidator(data.minAllowedRPM(), data.maxAllowedRPM());
        KeyboardNumberInput<Integer> keyboard =keyboardFactory.createIntegerKeypadInput();
        keyboard.setInitialValue(initialSpeed);
        keyboard.setErrorValidator(validator);

        return keyboard;
    }


    /**
     * Creates and configures a keypad for entering a integer based screw length.
     *
     * @param initialLength Either null or the screw length to initialize the keypad with.
     * @return A configured, integer keypad.
     */
    UnitKeypad<Integer, Length> getScrewLengthIntegerKeypad(@Nullable Length initialLength) {
        // The integer keypad uses the same 0 to 56 mm limits as the double variant below, both
        // taken from the data object.
        UnitKeypad<Integer, Length> keypad = unitKeypadFactory.createPositiveIntegerKeypad(Length.class);
        keypad.setInitialValue(initialLength);
        keypad.setErrorValidator(unitKeypadFactory.createIntegerRangeValidator(Length.class, data.minAllowedScrewLength(), data.maxAllowedScrewLength()));

        return keypad;
    }

    /**
     * Creates and configures a keypad for entering a double based screw length.
     *
     * @param initialLength Either null or the screw length to initialize the keypad with.
     * @return A configured, double keypad.
     */
    @NotNull
    UnitKeypad<Double, Length> getScrewLengthDoubleKeypad(@Nullable Length initialLength) {
        // Uses the same limits as the integer keypad, so switching between the two keypads does
        // not change which lengths are accepted.
        UnitKeypad<Double, Length> keypad = unitKeypadFactory.createPositiveDoubleKeypad(Length.class);
        UnitRangeValidator<Double, Length> validator = unitKeypadFactory.createDoubleRangeValidator(Length.class, data.minAllowedScrewLength(), data.maxAllowedScrewLength());

        keypad.setInitialValue(initialLength);
        keypad.setErrorValidator(validator);

        return keypad;
    }

    /**
     * Acts on the tool at once through ToolController instead of through generated script.
     * Objects.requireNonNull throws when a needed argument is missing, so call this only while
     * isDefined is true.
     */
    public void execute() {
        ToolFunction selectedFunction = data.getFunction();
        assert selectedFunction != null;
        switch (selectedFunction){
            case ACKNOWLEDGE_ERRORS->toolController.acknowledgeErrors();
            case SAFETY_SHIELD_COVER_BIT->toolController.coverBit();
            // The stored Length is passed unconverted, unlike generateScript, which converts it to
            // millimetres first.
            case SAFETY_SHIELD_COVER_SCREW->toolController.coverScrew(Objects.requireNonNull(data.getScrewLength()));
            case SAFETY_SHIELD_DO_HOMING->toolController.doSafetyShieldHoming();
            case SAFETY_SHIELD_FOLLOW_ROBOT->toolController.followRobot();
            case SAFETY_SHIELD_LOCK_BIT->toolController.lockBit();
            case SAFETY_SHIELD_MOVE_TO_POSITION->toolController.moveSafetyShieldTo(Objects.requireNonNull(data.getAbsolutPosition()));
            case SAFETY_SHIELD_RELEASE_BIT->toolController.releaseBit();
            case SAFETY_SHIELD_STOP->toolController.stopSafetyShield();
            // The stored integer speed is wrapped in an RPM value before it reaches the
            // controller.
            case START_MOTOR->toolController.startMotor(new RPM(Objects.requireNonNull(data.getAngularSpeed())));
            case STOP_MOTOR->toolController.stopMotor();

            // Reached only by an enum constant that has no case above.
            default -> throw new IllegalStateException("Unknown tool function: " + selectedFunction);
        }
    }

    /**
     * Unlike the other setters here, this one is public and takes a primitive boolean, so it
     * cannot receive null.
     */
    public void setIsBlocking(boolean isBlocking) {
        data.setIsBlocking(isBlocking);
    }
}
