/*
 * Goal subtype carrying a target insertion depth as a Length, fixed at construction and returned
 * unchanged by targetInsertionDepth().
 */
package com.jalvivik.domain.program_goal;

import com.ur.urcap.api.domain.value.simple.Length;

import org.jetbrains.annotations.NotNull;

public class PositionGoal extends ProgramGoal {
    private final @NotNull Length targetInsertionDepth;

    public PositionGoal(@NotNull Length targetInsertionDepth) {
        this.targetInsertionDepth = targetInsertionDepth;
    }

    public @NotNull Length targetInsertionDepth() {
        return targetInsertionDepth;
    }
}
