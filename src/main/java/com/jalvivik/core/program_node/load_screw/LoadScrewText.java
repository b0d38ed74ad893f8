/*
 * Maps each load screw text constant to a fixed resource key string, which key() returns so that
 * i18n lookups can resolve the text to display.
 */
package com.jalvivik.core.program_node.load_screw;

import com.jalvivik.util.i18n.ResourceKeyProvider;

import org.jetbrains.annotations.NotNull;

enum LoadScrewText implements ResourceKeyProvider {

    LOAD_SCREW("load_screw.load_screw"),
    NONE("load_screw.none"),
    MISSING_SETUP("load_screw.missing_setup"),
    /**
     * These five keys use the general prefix rather than the load_screw prefix.
     */
    APPROACH_ENABLE("general.approach_enable"),
    DEPART_ENABLE("general.depart_enable"),
    APPROACH_WARNING("general.approach_disabled_warning"),
    DEPART_WARNING("general.depart_disabled_warning"),
    USE_FORCE("general.use_force"),
    ERROR_TITLE("load_screw.error_title"),
    ERROR_MESSAGE("load_screw.error_message");


    private final @NotNull String key;

    LoadScrewText(final @NotNull String key) {
        this.key = key;
    }

    @Override
    public @NotNull String key() {
        return this.key;
    }

}
