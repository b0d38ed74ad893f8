/*
 * Maps each piece of pick-screw UI text to a resource key, which TextResource.load resolves to a
 * localized string.
 */
package com.jalvivik.core.program_node.load_screw.pick_screw;

import com.jalvivik.util.i18n.ResourceKeyProvider;

import org.jetbrains.annotations.NotNull;

enum PickScrewText implements ResourceKeyProvider {
    TITlE("pick_screw.title"),
    TEXT_MAGNETIC("pick_screw.text_magnetic"),
    TEXT_VACUUM("pick_screw.text_vacuum"),
    /**
     * Unlike the other constants, this key comes from the tool_action namespace, so the motor
     * speed label text is shared with that group's resources.
     */
    MOTOR_SPEED_TEXT("tool_action.motor_speed"),
    ROBOT_SPEED_TEXT("pick_screw.robot_speed"),
    WAIT_TIME_TEXT("pick_screw.wait_time"),
    FORCE_TEXT("pick_screw.force"),
    MAGNETIC_TEXT("pick_screw.magnetic"),
    VACUUM_TEXT("pick_screw.vacuum"),
    RETRY_COUNT_TEXT("pick_screw.retry_count"),
    SENSOR_INPUT_TEXT("pick_screw.sensor_input"),
    MAX_ROBOT_SPEED_TEXT("pick_screw.max_robot_speed"),
    POPUP_ON_FAILURE_TEXT("pick_screw.popup_on_failure");

    @NotNull
    private final String key;

    PickScrewText(@NotNull String key) {
        this.key = key;
    }

    @Override
    public @NotNull String key() {
        return this.key;
    }
}
