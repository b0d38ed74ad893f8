/*
 * Maps each user-facing text of this node to a resource key, which TextResource.load resolves
 * through key().
 */
package com.jalvivik.core.program_node.move_to_screw;

import com.jalvivik.util.i18n.ResourceKeyProvider;

import org.jetbrains.annotations.NotNull;

enum MoveToScrewText implements ResourceKeyProvider {

    MOVE_TO_SCREW_TITLE("move_to_screw.move_to_screw"),
    APPROACH_ENABLE("general.approach_enable"),
    APPROACH_WARNING("general.approach_disabled_warning"),
    /**
     * The teach, re-teach and verify texts use keys under the drive_screw prefix, and the approach
     * texts use the general prefix.
     */
    TEACH_POSITION("drive_screw.teach_screw_position"),
    RETEACH_POSITION("drive_screw.reteach_screw_position"),
    VERIFY_POSITION("drive_screw.verify_screw_position"),
    ERROR_TITLE("move_to_screw.error_title");

    @NotNull
    private final String key;

    MoveToScrewText(@NotNull String key) {
        this.key = key;
    }

    @Override
    @NotNull
    public String key() {
        return this.key;
    }
}
