/*
 * Registers the script functions listed by the ScriptFunction enum with the function model, and
 * writes their script definitions plus fixed utility and motion helper scripts through a
 * ScriptParser. Each generate method parses one or more script resources, resolved relative to
 * ScriptFunction's package.
 */
package com.jalvivik.core.installation_node.script_function;

import com.jalvivik.util.script.ScriptParser;
import com.ur.urcap.api.domain.function.FunctionException;
import com.ur.urcap.api.domain.function.FunctionModel;

import java.io.InputStream;
import java.net.InetAddress;

import org.jetbrains.annotations.NotNull;

public class ScriptFunctionRegistration {

    /**
     * Adds one function per ScriptFunction constant, in declaration order; a FunctionException
     * from any addFunction stops the loop and leaves the remaining constants unregistered.
     */
    public static void addAllFunctions(@NotNull FunctionModel model) throws FunctionException {
        for (ScriptFunction function : ScriptFunction.values()) {
            model.addFunction(function.functionName(), function.argumentNames());
        }
    }

    /**
     * The bridge address is handed to the parser in its textual host-address form, together with
     * the tool function script.
     */
    public static void generateToolFunctionScript(@NotNull ScriptParser parser, @NotNull InetAddress bridgeIP) {
        parser.parseToScript(ScriptFunction.scriptStream(), bridgeIP.getHostAddress());
    }

    public static void generateUtilFunctionScript(@NotNull ScriptParser parser) {
        InputStream stream = ScriptFunction.class.getResourceAsStream("util_functions/pose_equal.script");
        assert stream != null : "Script resource file not found";
        parser.parseToScript(stream);
    }

    /**
     * safe_move is parsed before force_move_to_pose, so their order in the output follows these
     * calls.
     */
    public static void generateMoveFunctionScript(@NotNull ScriptParser parser) {
        InputStream stream = ScriptFunction.class.getResourceAsStream("move_functions/safe_move.script");
        assert stream != null : "Script resource file not found";
        parser.parseToScript(stream);

        stream = ScriptFunction.class.getResourceAsStream("move_functions/force_move_to_pose.script");
        assert stream != null : "Script resource file not found";
        parser.parseToScript(stream);
    }
}
