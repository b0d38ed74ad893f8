/*
 * Maps each screw feeder label to a resource key string that key() returns for text lookup. Most
 * entries reuse shared general keys, and only ADD_NEW_FEEDER uses a screw_feeder key.
 */
package com.jalvivik.core.installation_node.screw_feeder;

import com.jalvivik.util.i18n.ResourceKeyProvider;

import org.jetbrains.annotations.NotNull;

enum ScrewFeederText implements ResourceKeyProvider {

    OK("general.ok"),
    CANCEL("general.cancel"),
    NAME("general.name"),
    NAME_IN_USE_HELP_TEXT("general.name_in_use_help_text"),
    SCREW_LENGTH("general.screw_length"),

    ADD_NEW_FEEDER("screw_feeder.add_new_feeder"),

    TEACH_POSITION("general.teach_position"),
    VERIFY_POSITION("general.verify_position"),
    MOVE_ABOVE_SCREW("general.move_above_screw"),
    MOVE_TO_SCREW("general.move_to_screw");

    @NotNull
    private final String key;

    ScrewFeederText(@NotNull final String key) {
        this.key = key;
    }

    @Override
    @NotNull
    public String key() {
        return key;
    }
}
