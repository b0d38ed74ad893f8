/*
 * Goal subtype carrying a target torque as a platform Torque value, fixed at construction and
 * returned unchanged by targetTorque().
 */
package com.jalvivik.domain.program_goal;

import com.ur.urcap.api.domain.value.simple.Torque;

import org.jetbrains.annotations.NotNull;

public class TorqueGoal extends ProgramGoal {
    private final @NotNull Torque targetTorque;

    public TorqueGoal(@NotNull Torque targetTorque) {
        this.targetTorque = targetTorque;
    }

    public @NotNull Torque targetTorque() {
        return targetTorque;
    }
}
