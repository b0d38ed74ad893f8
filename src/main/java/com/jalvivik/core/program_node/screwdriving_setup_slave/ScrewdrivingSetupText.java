/*
 * Maps each text this node shows to a resource key, which text resources use to look up the
 * localized string. The contribution loads SCREWDRIVING_SETUP for the node title, and the service
 * loads DRIVE_SCREW for its title.
 */
package com.jalvivik.core.program_node.screwdriving_setup_slave;

import com.jalvivik.util.i18n.ResourceKeyProvider;

import org.jetbrains.annotations.NotNull;

public enum ScrewdrivingSetupText implements ResourceKeyProvider {

    SCREWDRIVING_SETUP("drive_screw.node_title_slave"),
    DRIVE_SCREW("drive_screw.drive_screw_slave"),
    NO_PART_SELECTED("drive_screw.no_part_selected"),
    NO_PROGRAM_SELECTED("drive_screw.no_program_selected"),
    NOT_CONNECTED("drive_screw.not_connected"),
    NO_PARTS_AVAILABLE("drive_screw.no_parts_available"),
    NO_PROGRAMS_AVAILABLE("drive_screw.no_programs_available"),
    TEACH_SCREW_POSITION("drive_screw.teach_screw_position"),
    RETEACH_SCREW_POSITION("drive_screw.reteach_screw_position"),
    APPROACH_ENABLE("general.approach_enable"),
    APPROACH_WARNING("general.approach_disabled_warning"),
    SPIN_TARGET_ENABLE("drive_screw.spin_target_enable"),
    VERIFY_SCREW_POSITION("drive_screw.verify_screw_position"),

    ON_SUCCESS_TEXT("drive_screw.on_success_text"),

    ON_FAULT_TEXT("drive_screw.on_fault_text"),

    DRIVE_SCREW_TEXT("drive_screw.drive_screw_text"),

    ERROR_TITLE("drive_screw.error_title"),
    ERROR_APPROACH_FAILED("drive_screw.error_approach_failed"),
    /**
     * The lone semicolon closes the constant list before the field and constructor.
     */
    ;

    @NotNull
    private final String key;

    ScrewdrivingSetupText(@NotNull String key) {
        this.key = key;
    }

    @Override
    @NotNull
    public String key() {
        // Returns the resource key given to the constant, e.g. "drive_screw.node_title_slave" for
        // SCREWDRIVING_SETUP.
        return key;
    }
}
