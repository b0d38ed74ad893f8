/*
 * Read access to the current bridge connection state, plus registration for its change events.
 */
package com.jalvivik.bridge_communication.bridge_connection;

import com.jalvivik.domain.BridgeInfo;

import java.util.Optional;

import org.jetbrains.annotations.NotNull;

public interface BridgeConnectionStatusProvider {
    boolean isConnected();
    @NotNull Optional<BridgeInfo> getInfo();
    void registerListener(@NotNull BridgeConnectionStatusListener listener);
    void unregisterListener(@NotNull BridgeConnectionStatusListener listener);
}
