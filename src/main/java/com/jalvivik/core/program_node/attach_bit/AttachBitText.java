/*
 * Maps each text used by the attach-bit node to its resource key, which key() returns for lookup
 * through TextResource.load. Several keys lie outside the attach_bit prefix, such as the domain
 * and general entries.
 */
package com.jalvivik.core.program_node.attach_bit;

import com.jalvivik.util.i18n.ResourceKeyProvider;

import org.jetbrains.annotations.NotNull;

/**
 * Text keys used by the attach bit program node
 */
enum AttachBitText implements ResourceKeyProvider {
    NONE("attach_bit.none_selected"),
    BIT_1("domain.bit_1"),
    BIT_2("domain.bit_2"),
    BIT_3("domain.bit_3"),
    ATTACH_BIT("attach_bit.attach_bit"),
    MISSING_SETUP("attach_detach_bit.missing_setup"),
    ERROR_TITLE("attach_bit.error_title"),
    ERROR_MESSAGE("attach_bit.error_message"),
    APPROACH_ENABLE("general.approach_enable"),
    DEPART_ENABLE("general.depart_enable"),
    APPROACH_WARNING("general.approach_disabled_warning"),
    DEPART_WARNING("general.depart_disabled_warning");

    private final @NotNull String key;

    AttachBitText(@NotNull String key) {
        this.key = key;
    }

    @Override
    public @NotNull String key() {
        return key;
    }
}
