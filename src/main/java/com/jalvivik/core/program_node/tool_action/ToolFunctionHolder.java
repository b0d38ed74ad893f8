/*
 * Pairs a tool function with its localized name; toString returns that name, so the selector shows
 * it as the item label.
 */
package com.jalvivik.core.program_node.tool_action;

class ToolFunctionHolder {
    private final ToolFunction toolFunction;
    private final String functionName;

    ToolFunctionHolder(ToolFunction toolFunction, String name) {
        this.toolFunction = toolFunction;
        this.functionName = name;
    }

    public ToolFunction getToolFunction() {
        return toolFunction;
    }

    @Override
    public String toString() {
        return functionName;
    }
}
