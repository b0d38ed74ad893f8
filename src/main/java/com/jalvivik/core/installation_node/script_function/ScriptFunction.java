/*
 * Lists URScript functions that can be called while a program runs, each with a function name and
 * an ordered list of typed arguments. Each name gets the MultiInstall URScript prefix once, when
 * the enum is initialised. scriptStream opens the script resource that holds these functions.
 */
package com.jalvivik.core.installation_node.script_function;

import com.jalvivik.domain.MultiInstall;

import java.io.InputStream;
import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

/**
 * An enumeration of predefined script functions that can be addressed during run-time of the program your robot is running.
 */

public enum ScriptFunction {
    /**
     * Constants declared without arguments get an empty varargs array, so argumentNames returns an
     * empty array for them.
     */
    ACKNOWLEDGE_ERRORS("acknowledge_errors"),
    SAFETY_SHIELD_STOP("ss_stop", new Argument("is_blocking", ArgumentType.BOOLEAN)),
    SAFETY_SHIELD_DO_HOMING("ss_do_homing", new Argument("is_blocking", ArgumentType.BOOLEAN)),
    SAFETY_SHIELD_RELEASE_BIT("ss_release_bit", new Argument("is_blocking", ArgumentType.BOOLEAN)),
    SAFETY_SHIELD_LOCK_BIT("ss_lock_bit", new Argument("is_blocking", ArgumentType.BOOLEAN)),
    SAFETY_SHIELD_COVER_BIT("ss_cover_bit", new Argument("is_blocking", ArgumentType.BOOLEAN)),
    /**
     * Arguments keep their declaration order here, so this constant's names come out as
     * screw_length_mm, then is_blocking.
     */
    SAFETY_SHIELD_COVER_SCREW("ss_cover_screw", new Argument("screw_length_mm", ArgumentType.LENGTH_MM), new Argument("is_blocking", ArgumentType.BOOLEAN)),
    SAFETY_SHIELD_MOVE_TO_POSITION("ss_move_to_position", new Argument("position_mm", ArgumentType.POSITION_MM), new Argument("is_blocking", ArgumentType.BOOLEAN)),
    SAFETY_SHIELD_FOLLOW_ROBOT("ss_follow_robot"),

    STOP_MOTOR("motor_stop"),
    START_MOTOR("motor_start", new Argument("cw_speed_rpm", ArgumentType.ANGULAR_SPEED_RPM)),

    LATEST_RESULT_UUID("latest_result_UUID"),
    APPEND_ENTITY("append_entity", new Argument("entityId", ArgumentType.STRING), new Argument("entityType", ArgumentType.INTEGER), new Argument("name", ArgumentType.STRING), new Argument("description", ArgumentType.STRING), new Argument("entityOriginId", ArgumentType.STRING)),
    CLEAR_ENTITIES("clear_entities");

    @NotNull private final String functionName;
    @NotNull private final Argument[] arguments;

    ScriptFunction(@NotNull String functionName, @NotNull Argument... arguments) {
        // The prefix is read once, when the enum class initialises, so later changes to what
        // urscriptPrefix returns do not reach these names.
        this.functionName = MultiInstall.urscriptPrefix() + functionName;
        this.arguments = arguments;
    }

    // ---------------------------------------------------------------------------------------------------------------

    @NotNull
    static InputStream scriptStream() {
        // The relative name is resolved against this class's package. getResourceAsStream returns
        // null if the resource is absent, and the assert catches that only when assertions are
        // enabled.
        InputStream scriptStream = ScriptFunction.class.getResourceAsStream("tool_functions.script");
        assert scriptStream != null : "Script resource file not found";
        return scriptStream;
    }

    @NotNull
    public String functionName() {
        return functionName;
    }

    @NotNull
    public Argument[] arguments() {
        // Returns the array held by the constant itself, not a copy.
        return arguments;
    }

    @NotNull
    public String[] argumentNames() {
        // Builds a new array on each call, for example ["position_mm", "is_blocking"] for
        // SAFETY_SHIELD_MOVE_TO_POSITION.
        return Arrays.stream(arguments).map(Argument::name).toArray(String[]::new);
    }

    // ---------------------------------------------------------------------------------------------------------------

    public enum ArgumentType {
        ANGULAR_SPEED_RPM,
        LENGTH_MM,
        POSITION_MM,
        BOOLEAN,
        STRING,
        INTEGER
    }

    /**
     * Immutable pair of an argument name and its type.
     */
    public static class Argument {

        @NotNull private final String name;
        @NotNull private final ArgumentType type;

        public Argument(@NotNull String name, @NotNull ArgumentType type) {
            this.name = name;
            this.type = type;
        }

        @NotNull
        public String name() {
            return name;
        }

        @NotNull
        public ArgumentType type() {
            return type;
        }
    }

}
