/*
 * Maps the OK node's text constant to the resource key that TextResource.load uses to find the
 * localized string.
 */
package com.jalvivik.core.program_node.screwdriving_setup.on_OK;

import com.jalvivik.util.i18n.ResourceKeyProvider;

import org.jetbrains.annotations.NotNull;

public enum OnOkText implements ResourceKeyProvider {

    ON_OK("on_ok.on_ok");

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
