/*
 * Maps each on-not-OK text constant to a resource key. TextResource.load turns the key into the
 * node title or the default comment text.
 */
package com.jalvivik.core.program_node.screwdriving_setup_slave.on_not_OK;

import com.jalvivik.util.i18n.ResourceKeyProvider;

import org.jetbrains.annotations.NotNull;

public enum OnNotOkText implements ResourceKeyProvider {
    ON_NOT_OK("on_not_ok.on_not_ok"),
    HANDLE_ERROR_TEXT("general.handle_error");

    @NotNull
    private final String key;

    OnNotOkText(@NotNull String key) {
        this.key = key;
    }

    @NotNull
    @Override
    public String key() {
        return key;
    }
}
