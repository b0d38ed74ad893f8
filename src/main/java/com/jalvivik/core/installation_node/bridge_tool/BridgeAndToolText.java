/*
 * Lists the bridge and tool screen texts; each constant carries the resource key that a text
 * resource uses to load its localized string.
 */
package com.jalvivik.core.installation_node.bridge_tool;

import com.jalvivik.util.i18n.ResourceKeyProvider;

import org.jetbrains.annotations.NotNull;

enum BridgeAndToolText implements ResourceKeyProvider {
    IP_ADDRESS("bridge_tool.ip_address"),
    URCAP_VERSION("bridge_tool.urcap_version"),
    SERIAL_NUMBER("bridge_tool.serial_number"),
    SOFTWARE_VERSION("bridge_tool.software_version"),
    BAD_BRIDGE_SW_VERSION("bridge_tool.bad_bridge_sw_version"),
    BAD_URCAP_VERSION("bridge_tool.bad_urcap_version"),
    POLYSCOPE_VERSION("bridge_tool.polyscope_version"),
    NEEDS_FIRMWARE_UPDATE("bridge_tool.needs_firmware_update");

    private final @NotNull String key;

    BridgeAndToolText(@NotNull String key) {
        this.key = key;
    }

    /**
     * Returns the key exactly as given, such as bridge_tool.ip_address for IP_ADDRESS.
     */
    @Override public @NotNull String key() {
        return key;
    }
}
