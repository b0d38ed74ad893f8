/*
 * Maps each UI text of the tool action node to a resource key that TextResource loads. key()
 * returns the string given to each constant.
 */
package com.jalvivik.core.program_node.tool_action;

import com.jalvivik.util.i18n.ResourceKeyProvider;

import org.jetbrains.annotations.NotNull;

/**
 * All text resources used by the Tool action element.
 */
enum ToolActionText implements ResourceKeyProvider {
    /**
     * NONE and SCREW_LENGTH use shared general keys; the rest use tool_action keys.
     */
    NONE("general.none_selected"),
    SCREW_LENGTH("general.screw_length"),
    ABSOLUTE_POSITION("tool_action.absolute_position"),
    MOTOR_SPEED("tool_action.motor_speed"),
    TOOL_ACTION("tool_action.tool_action"),
    TEST("tool_action.test"),
    IS_BLOCKING("tool_action.is_blocking");

    @NotNull
    private final String key;

    ToolActionText(@NotNull String key) {
        this.key = key;
    }

    @Override
    @NotNull
    public String key() {
        return this.key;
    }
}
