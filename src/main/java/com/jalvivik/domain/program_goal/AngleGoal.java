/*
 * Goal subtype carrying a target angle, fixed at construction and returned unchanged by
 * targetAngle().
 */
package com.jalvivik.domain.program_goal;

import com.ur.urcap.api.domain.value.simple.Angle;

import org.jetbrains.annotations.NotNull;

public class AngleGoal extends ProgramGoal {
    private final @NotNull Angle targetAngle;

    public AngleGoal(@NotNull Angle targetAngle) {
        this.targetAngle = targetAngle;
    }

    public @NotNull Angle targetAngle() {
        return targetAngle;
    }
}
