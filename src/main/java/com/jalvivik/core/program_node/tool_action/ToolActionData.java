package com.jalvivik.core.program_node.tool_action;

import com.jalvivik.util.api.ExtendedProgramAPIProvider;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.api.domain.value.ValueFactoryProvider;
import com.ur.urcap.api.domain.value.simple.Length;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Encapsulates the node’s underlying data. For the data to be persisted, invoke the respective setter.
 *
 */
@SuppressWarnings("ClassCanBeRecord")
public class ToolActionData {
    @NotNull
    private final DataModel dataModel;
    @NotNull
    private final UndoRedoManager undoRedoManager;
    @NotNull
    private final ValueFactoryProvider valueFactoryProvider;

    /**
     * isValidConfiguration only accepts a function that appears in one of these four lists. A
     * function in none of them is never valid.
     */
    @NotNull
    private final ToolFunction[] noArgumentList = new ToolFunction[]{ToolFunction.ACKNOWLEDGE_ERRORS,ToolFunction.SAFETY_SHIELD_COVER_BIT,ToolFunction.SAFETY_SHIELD_DO_HOMING,ToolFunction.SAFETY_SHIELD_FOLLOW_ROBOT,ToolFunction.SAFETY_SHIELD_LOCK_BIT,ToolFunction.SAFETY_SHIELD_RELEASE_BIT,ToolFunction.SAFETY_SHIELD_STOP,ToolFunction.STOP_MOTOR};
    @NotNull
    private final ToolFunction[] screwLengthArgumentList = new ToolFunction[]{ToolFunction.SAFETY_SHIELD_COVER_SCREW};
    @NotNull
    private final ToolFunction[] absolutePositionArgumentList = new ToolFunction[]{ToolFunction.SAFETY_SHIELD_MOVE_TO_POSITION};
    @NotNull
    private final ToolFunction[] angularSpeedArgumentList = new ToolFunction[]{ToolFunction.START_MOTOR};

    /**
     * Constructor.
     *
     * @param dataModel   :      The data model of the program node.
     * @param apiProvider: Used for undo/redo recording and simple value creation.
     */

    ToolActionData(@NotNull DataModel dataModel, @NotNull ExtendedProgramAPIProvider apiProvider) {
        this.dataModel = dataModel;
        this.undoRedoManager = apiProvider.getProgramAPIProvider().getProgramAPI().getUndoRedoManager();
        this.valueFactoryProvider = apiProvider.getProgramAPIProvider().getProgramAPI().getValueFactoryProvider();
    }

    /**
     * @return The set node function or null.
     */
    @Nullable
    ToolFunction getFunction() {
        // The function is stored by ordinal, and -1 means unset. Reordering or inserting
        // ToolFunction constants changes what saved programs load, and an ordinal past the end
        // throws ArrayIndexOutOfBoundsException.
        int selectedOrdinal = dataModel.get("function", -1);
        return selectedOrdinal == -1 ? null : ToolFunction.values()[selectedOrdinal];
    }

    /**
     * Stores the potential function in the data model.
     *
     * @param toolFunction The function to set.
     */
    void setFunction(@NotNull ToolFunction toolFunction) {
        // Each setter writes inside recordChanges, so every change becomes one undo step.
        undoRedoManager.recordChanges(() -> dataModel.set("function", toolFunction.ordinal()));
    }

    /**
     * @return The set screw length or null.
     */
    @Nullable
    Length getScrewLength() {
        return dataModel.get("screw_length", (Length) null);
    }

    /**
     * Stores the specified screw length measure in the data model.
     *
     * @param screwLength The screw length to set.
     */
    void setScrewLength(@NotNull Length screwLength) {
        undoRedoManager.recordChanges(() -> dataModel.set("screw_length", screwLength));
    }

    /**
     * @return The set absolute position or null.
     */
    @Nullable
    Length getAbsolutPosition() {
        return dataModel.get("absolute_position", (Length) null);
    }

    /**
     * Stores the specified absolute position measure in the data model.
     *
     * @param absolutePosition The position to set.
     */
    void setAbsolutePosition(@NotNull Length absolutePosition) {
        undoRedoManager.recordChanges(() -> dataModel.set("absolute_position", absolutePosition));
    }

    /**
     * @return the  isBlocking flag, defaults to true if not set.
     */
    Boolean getIsBlocking() {
        // An unset flag reads as true.
        return dataModel.get("is_blocking", true);
    }

    /**
     * Stores the provided is_blocking flag in the data model.
     *
     * @param isBlocking The is_blocking value to set.
     */
    void setIsBlocking(boolean isBlocking) {
        undoRedoManager.recordChanges(() -> dataModel.set("is_blocking", isBlocking));
    }


    /**
     * Validates the current configuration of the data model.
     *
     * @return true if the configuration is valid, false otherwise.
     */
    boolean isValidConfiguration() {
        // The lists are checked in this order, and the first list that contains the function
        // decides.
        if (this.getFunction() != null) {
            if(takesNoArguments(this.getFunction())) {
                return true;
            } else if(takesScrewLength(this.getFunction())) {
                return this.getScrewLength() != null;
            } else if(takesAbsolutePosition(this.getFunction())) {
                return this.getAbsolutPosition() != null;
            } else if(takesAngularSpeed(this.getFunction())) {
                return this.getAngularSpeed() != null;
            }
        }
        return false;
    }



    /**
     *
     * @param function The function to be checked
     * @return true if the function takes a angular speed argument
     */
    boolean takesAngularSpeed(ToolFunction function) {
       for (ToolFunction angularSpeedArg : angularSpeedArgumentList) {
           if (angularSpeedArg == function) {
               return true;
           }
       }
         return false;
    }


    /**
     *
     * @param function The function to be checked
     * @return true if the function takes a absolute position argument
     */
    boolean takesAbsolutePosition(ToolFunction function) {
        for (ToolFunction absolutePositionArg : absolutePositionArgumentList) {
            if (absolutePositionArg == function) {
                return true;
            }
        }
        return false;
    }

    /**
     *
     * @param function The function to be checked
     * @return true if the function takes a screw length argument
     */
    boolean takesScrewLength(ToolFunction function) {
        for (ToolFunction screwLengthArg : screwLengthArgumentList) {
            if (screwLengthArg == function) {
                return true;
            }
        }
        return false;
    }

    /**
     * Check if the selected function takes no arguments
     * @param selectedFunction The selected function
     * @return true if the function takes no argument else false.
     */
    boolean takesNoArguments(ToolFunction selectedFunction) {
        for(ToolFunction noArg : noArgumentList){
            if(noArg == selectedFunction){
                return true;
            }
        }
        return false;
    }


    /**
     * @return The minimum allowed screw length.
     */
    @NotNull
    Length minAllowedScrewLength() {
        // A new Length is made on every call. Screw lengths from 0 to 56 mm are accepted.
        return valueFactoryProvider.getSimpleValueFactory().createLength(0, Length.Unit.MM);
    }

    /**
     * @return The maximum allowed screw length.
     */
    @NotNull
    Length maxAllowedScrewLength() {
        return valueFactoryProvider.getSimpleValueFactory().createLength(56, Length.Unit.MM);
    }

    /**
     * @return The minimum allowed rpm.
     */
    @NotNull
    Integer minAllowedRPM() {
        // This limit is enforced only by the keypad validator. Stored values are not checked again
        // here.
        return -750;
    }

    /**
     * @return The maximum allowed rpm.
     */
    @NotNull
    Integer maxAllowedRPM() {
        return 750;
    }


    /**
     * Returns the angular speed in rpm.
     *
     * @return The angular speed in rpm.
     */
    @Nullable
    public Integer getAngularSpeed() {
        // isSet tells an unset speed (null) apart from a stored 0 rpm. The default of 0 is never
        // returned for an unset key.
        if (dataModel.isSet("angular_speed_rpm")) {
            return dataModel.get("angular_speed_rpm", 0);
        }
        return null;
    }

    /**
     * Sets the angular speed in rpm.
     *
     * @param angularSpeedRPM Integer value for the angular speed in rpm.
     */
    public void setAngularSpeed(int angularSpeedRPM) {
        undoRedoManager.recordChanges(() -> dataModel.set("angular_speed_rpm", angularSpeedRPM));
    }
}
