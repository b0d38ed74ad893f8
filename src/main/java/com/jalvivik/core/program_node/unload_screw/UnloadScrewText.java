/*
 * Lists the translation keys for this node's texts. Each constant keeps a resource key, and key()
 * returns it for lookup through a TextResource. Keys starting with unload_screw. belong to this
 * node, while those starting with general. are shared names.
 */
package com.jalvivik.core.program_node.unload_screw;

import com.jalvivik.util.i18n.ResourceKeyProvider;

import org.jetbrains.annotations.NotNull;

enum UnloadScrewText implements ResourceKeyProvider {
    UNLOAD_SCREW("unload_screw.unload_screw"),

    NONE("unload_screw.none"),

    MISSING_SETUP("unload_screw.missing_setup"),

    /**
     * The approach and depart keys use the general. prefix, not this node's own prefix.
     */
    APPROACH_ENABLE("general.approach_enable"),
    DEPART_ENABLE("general.depart_enable"),

    APPROACH_WARNING("general.approach_disabled_warning"),
    DEPART_WARNING("general.depart_disabled_warning"),

    TEACH_POSITION("unload_screw.teach_position"),
    RETEACH_POSITION("unload_screw.reteach_position"),

    VERIFY_POSITION("unload_screw.verify_position"),
    MOVE_ABOVE_SCREW("general.move_above_screw"),
    MOVE_TO_SCREW("general.move_to_screw"),

    CANCEL("general.cancel"),

    ERROR_TITLE("unload_screw.error_title"),
    ERROR_MESSAGE("unload_screw.error_message");

    @NotNull
    private final String key;

    UnloadScrewText(@NotNull String key) {
        this.key = key;
    }

    @Override
    @NotNull
    public String key() { return key; }
}
