/*
 * Text keys for the approach node; each constant carries the resource key that TextResource.load
 * looks up.
 */
package com.jalvivik.core.program_node.screwdriving_setup_slave.approach;

import com.jalvivik.util.i18n.ResourceKeyProvider;

import org.jetbrains.annotations.NotNull;

public enum ApproachText implements ResourceKeyProvider
{
    APPROACH("approach.approach");

    private final String key;

    ApproachText(String key)
    {
        this.key = key;
    }

    @Override
    public @NotNull String key()
    {
        return this.key;
    }
}
