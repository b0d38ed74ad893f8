/*
 * Callback for bridge connect and disconnect events.
 */
package com.jalvivik.bridge_communication.bridge_connection;

import com.jalvivik.domain.BridgeInfo;

import org.jetbrains.annotations.NotNull;

public interface BridgeConnectionStatusListener {
    void onConnected(@NotNull BridgeInfo info);

    void onDisconnected();
}
