/*
 * Persists the bridge IP address in the installation data model under the key ip. The address is
 * stored as text and parsed back on every read, with a fixed default used when nothing is stored.
 */
package com.jalvivik.core.installation_node.bridge_tool;

import com.ur.urcap.api.domain.data.DataModel;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.jetbrains.annotations.NotNull;

public class BridgeAndToolData {
    private static final @NotNull String defaultBridgeIP = "192.168.37.1";

    private final @NotNull DataModel model;

    public BridgeAndToolData(@NotNull DataModel model) {
        this.model = model;
    }

    @NotNull InetAddress bridgeIP() {
        return loadBridgeIP();
    }

    void storeBridgeIP(@NotNull InetAddress address) {
        // getHostAddress stores the numeric literal, so loadBridgeIP parses it back without a name
        // lookup.
        model.set("ip", address.getHostAddress());
    }

    private @NotNull InetAddress loadBridgeIP() {
        try {
            var ipString = model.get("ip", defaultBridgeIP);
            return InetAddress.getByName(ipString);
        } catch (UnknownHostException e) {
            assert false: "Invalid IP address loaded. This should not be possible";
            throw new IllegalStateException(e);
        }
    }
}
