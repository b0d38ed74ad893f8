package com.jalvivik.core.program_node.tool_action;

import org.jetbrains.annotations.NotNull;

/**
 * Callback the contribution offers for storing the function chosen in the view.
 */
public interface ToolActionInterface {
    /**
     * Stores the selected function.
     *
     * @param toolFunction The function to be set.
     */
    void selectFunction(@NotNull ToolFunction toolFunction);
}
