/*
 * Declares eleven tool operations, each returning a boolean: error acknowledgement, motor start
 * and stop, safety-shield moves and homing, bit handling and robot following.
 */
package com.jalvivik.bridge_communication.proxy;

import com.jalvivik.domain.RPM;
import com.ur.urcap.api.domain.value.simple.Length;

import org.jetbrains.annotations.NotNull;

public interface ToolController {
    boolean acknowledgeErrors();

    boolean stopMotor();

    /**
     * Speed arrives as the domain RPM type, not a raw number.
     */
    boolean startMotor(@NotNull RPM speed);

    boolean stopSafetyShield();

    boolean doSafetyShieldHoming();

    boolean lockBit();

    boolean releaseBit();

    boolean coverBit();

    /**
     * Distances here and in moveSafetyShieldTo use the URCap Length type.
     */
    boolean coverScrew(@NotNull Length length);

    boolean moveSafetyShieldTo(@NotNull Length length);

    boolean followRobot();
}
