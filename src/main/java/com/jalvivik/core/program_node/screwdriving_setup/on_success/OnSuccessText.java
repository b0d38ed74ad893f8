/*
 * Maps the on-success node's text to its resource key for the text resource loader.
 */
package com.jalvivik.core.program_node.screwdriving_setup.on_success;

import com.jalvivik.util.i18n.ResourceKeyProvider;

import org.jetbrains.annotations.NotNull;

public enum OnSuccessText implements ResourceKeyProvider
{
    /**
     * The key used to load the node's title.
     */
    ON_SUCCESS("on_success.on_success");

    @NotNull private final String key;

    OnSuccessText(@NotNull String key)
    {
        this.key = key;
    }

    @Override
    public @NotNull String key()
    {
        return key;
    }
}
