/*
 * Program goal for pre-placed torque whose single input is a target torque, set once when the goal
 * is built.
 */
package com.jalvivik.domain.program_goal;

import com.ur.urcap.api.domain.value.simple.Torque;

import org.jetbrains.annotations.NotNull;

public class PrePlacedTorqueGoal extends ProgramGoal {

    @NotNull
    private final Torque targetTorque;

    public PrePlacedTorqueGoal(@NotNull Torque targetTorque) {
        super();
        // The same Torque object is stored and later returned as is.
        this.targetTorque = targetTorque;
    }

    @NotNull
    public Torque targetTorque() {
        return targetTorque;
    }
}
