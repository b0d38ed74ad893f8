package com.jalvivik.core.installation_node;

import com.jalvivik.util.i18n.ResourceKeyProvider;

import org.jetbrains.annotations.NotNull;

/**
 * All UI texts of this URCap related to the {@code InstallationContribution} or {@code InstallationView}.<br>
 * Access of values of the constants defined in this enum type should be based on {@link InstallationText#key()}.
 */
enum InstallationText implements ResourceKeyProvider
{
    /**
     * These strings are lookup keys for the text resources. Renaming one breaks the lookup of its
     * tab title.
     */
    BRIDGE_AND_TOOL ("bridge_tool.tab_title"),
    SCREW_FEEDER ("screw_feeder.tab_title"),
    BIT_CHANGING_STATION ("bit_changing_station.tab_title"),
    HELP ("help.tab_title");

    @NotNull
    private final String key;

    /**
     * Only constructor arguments define the instances
     *
     * @param key value of the {@link InstallationText#key()} value
     */
    InstallationText (@NotNull String key)
    {
        // The key is fixed per constant and returned unchanged by key().
        this.key = key;
    }

    @NotNull
    @Override
    public String key ()
    {
        return key;
    }
}
