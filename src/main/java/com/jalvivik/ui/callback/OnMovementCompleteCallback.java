/*
 * Adapts a no-argument Action to the platform's movement-complete callback, so a lambda can run
 * when a robot movement finishes.
 */
package com.jalvivik.ui.callback;

import com.ur.urcap.api.domain.userinteraction.robot.movement.MovementCompleteEvent;
import com.ur.urcap.api.domain.userinteraction.robot.movement.RobotMovementCallback;

import org.jetbrains.annotations.NotNull;

public class OnMovementCompleteCallback extends RobotMovementCallback {
    private final @NotNull Action action;

    public interface Action {
        void execute();
    }

    public OnMovementCompleteCallback(@NotNull Action action) {
        this.action = action;
    }

    @Override
    public void onComplete(MovementCompleteEvent event) {
        // The event is not passed on; the action runs once for each onComplete call.
        this.action.execute();
    }
}
