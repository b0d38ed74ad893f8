/*
 * Program goal for cross tightening whose single input is a target torque, set once when the goal
 * is built.
 */
package com.jalvivik.domain.program_goal;

import com.ur.urcap.api.domain.value.simple.Torque;

import org.jetbrains.annotations.NotNull;

public class CrossTighteningGoal extends ProgramGoal {

    @NotNull
    private final Torque targetTorque;

    public CrossTighteningGoal(@NotNull Torque targetTorque) {
        super();
        // The same Torque object is stored and later returned as is.
        this.targetTorque = targetTorque;
    }

    @NotNull
    public Torque targetTorque() {
        return targetTorque;
    }
}
