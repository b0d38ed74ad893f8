/*
 * Maps each text of the detach-bit node to a localization resource key, which key() returns for
 * loading. Several keys are shared with the attach-bit node or with general texts, and not every
 * constant is used by the code here.
 */
package com.jalvivik.core.program_node.detach_bit;

import com.jalvivik.util.i18n.ResourceKeyProvider;

import org.jetbrains.annotations.NotNull;

enum DetachBitText implements ResourceKeyProvider {
    NONE ("attach_bit.none_selected"),
    BIT_1("domain.bit_1"),
    BIT_2("domain.bit_2"),
    BIT_3("domain.bit_3"),
    DETACH_BIT("detach_bit.detach_bit"),
    MISSING_SETUP("attach_detach_bit.missing_setup"),
    ERROR_TITLE("attach_bit.error_title"),
    ERROR_MESSAGE("attach_bit.error_message"),
    APPROACH_ENABLE("general.approach_enable"),
    DEPART_ENABLE("general.depart_enable"),
    APPROACH_WARNING("general.approach_disabled_warning"),
    DEPART_WARNING("general.depart_disabled_warning"),
    ;
    
    
    private final @NotNull String key;
    
    DetachBitText(@NotNull String key) {this.key = key;}
    
    @Override public @NotNull String key() {return key;}
}
