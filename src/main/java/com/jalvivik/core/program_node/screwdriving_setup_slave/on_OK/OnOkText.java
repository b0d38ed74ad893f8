/*
 * Maps each on-OK text constant to its resource key. TextResource.load resolves the key into the
 * localized string for the node title or for its default comment.
 */
package com.jalvivik.core.program_node.screwdriving_setup_slave.on_OK;

import com.jalvivik.util.i18n.ResourceKeyProvider;

import org.jetbrains.annotations.NotNull;

public enum OnOkText implements ResourceKeyProvider {
    ON_OK("on_ok.on_ok"),
    HANDLE_OK_TEXT("general.handle_ok");

    @NotNull
    private final String key;

    OnOkText(@NotNull String key) {
        this.key = key;
    }

    @NotNull
    @Override
    public String key() {
        return key;
    }
}
