/*
 * Lists the localization keys used by this node's screens. Each constant carries a dotted resource
 * key, and key() returns it. The key is what TextResource.load receives when the views and the
 * contribution fetch their labels. Keys starting with "general." are shared texts, and those
 * starting with "bit_changing_station." belong to this node.
 */
package com.jalvivik.core.installation_node.bit_changing_station;

import com.jalvivik.util.i18n.ResourceKeyProvider;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unused")
enum BitChangingStationText implements ResourceKeyProvider {

    // general
    NAME ("general.name"),
    NAME_IN_USE_HELP_TEXT ("general.name_in_use_help_text"),
    VERIFY_POSITION ("general.verify_position"),

    // bit changing station specific
    ADD_NEW_BIT_STATION ("bit_changing_station.add_new_bit_station"),
    TEACH_A ("bit_changing_station.teach_a"),
    TEACH_B ("bit_changing_station.teach_b"),
    TEACH_C ("bit_changing_station.teach_c"),
    INVALID_POSIITONS ("bit_changing_station.invalid_positions"),
    MOVE_ABOVE_B ("bit_changing_station.move_above_b"),
    MOVE_TO_B ("bit_changing_station.move_to_b"),

    // callbacks
    CANCEL ("general.cancel"),
    OK ("general.ok");


    /**
     * The resource key passed to the constructor, returned unchanged by key().
     */
    private final @NotNull String key;

    BitChangingStationText(final @NotNull String key) {
        this.key = key;
    }

    @Override
    public @NotNull String key() {
        return key;
    }

}
