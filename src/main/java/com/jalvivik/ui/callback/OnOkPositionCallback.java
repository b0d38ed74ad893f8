/*
 * Adapts a one-argument Action to the robot position callback: when a position is confirmed, onOk
 * passes its PositionParameters straight to the action.
 */
package com.jalvivik.ui.callback;

import com.ur.urcap.api.domain.userinteraction.RobotPositionCallback2;
import com.ur.urcap.api.domain.value.robotposition.PositionParameters;

import org.jetbrains.annotations.NotNull;

public class OnOkPositionCallback extends RobotPositionCallback2 {
    /**
     * Set once in the constructor, so every onOk call reaches this same action.
     */
    private final @NotNull Action action;

    public interface Action {
        void execute(@NotNull PositionParameters positionParameters);
    }

    public OnOkPositionCallback(@NotNull Action action) {
        this.action = action;
    }

    @Override
    public void onOk(@NotNull PositionParameters positionParameters) {
        this.action.execute(positionParameters);
    }
}
