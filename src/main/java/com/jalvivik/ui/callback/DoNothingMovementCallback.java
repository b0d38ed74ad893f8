/*
 * Movement callback that ignores the completion event and does nothing when a robot movement
 * finishes.
 */
package com.jalvivik.ui.callback;

import com.ur.urcap.api.domain.userinteraction.robot.movement.MovementCompleteEvent;
import com.ur.urcap.api.domain.userinteraction.robot.movement.RobotMovementCallback;

public class DoNothingMovementCallback extends RobotMovementCallback {
    @Override
    public void onComplete(MovementCompleteEvent event) {
    }
}
