/*
 * Tracks whether a bridge is connected by holding its latest BridgeInfo, and relays connect and
 * disconnect events to registered listeners. It is a listener fed by whatever reports the
 * connection, and also a provider that other code queries or subscribes to. On connect it stamps
 * the info with version data before passing it on, so every listener receives the same enriched
 * object.
 */
package com.jalvivik.bridge_communication.bridge_connection;

import com.jalvivik.domain.BridgeInfo;
import com.jalvivik.domain.SpinSoftwareVersion;
import com.jalvivik.util.logging.SpinLog;

import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BridgeConnectionStatusDispatcher implements BridgeConnectionStatusProvider, BridgeConnectionStatusListener {
    @NotNull
    private final Set<BridgeConnectionStatusListener> listeners = new CopyOnWriteArraySet<>();
    @Nullable
    private BridgeInfo info = null;

    @Override
    public boolean isConnected() {
        return info != null;
    }

    @Override
    @NotNull
    public Optional<BridgeInfo> getInfo() {
        return Optional.ofNullable(info);
    }

    @Override
    public void onConnected(@NotNull BridgeInfo info) {
        this.info = info;
        // Each version lookup has its own try, so a failure in one still leaves the other set and
        // still lets listeners be notified.
        try {
            this.info.setURCapVersion(SpinSoftwareVersion.getThisURCapVersion());
        } catch (RuntimeException e) {
            SpinLog.print("Failed to get URCap version: " + e.getMessage());
        }
        try {
            this.info.setMinBridgeSoftwareVersion(SpinSoftwareVersion.getMinimumBridgeVersion());
        } catch (RuntimeException e) {
            SpinLog.print("Failed to get bridge software version: " + e.getMessage());
        }
        forwardOnConnected(this.info);
    }

    @Override
    public void onDisconnected() {
        // Cleared before forwarding, so a listener that calls isConnected from onDisconnected
        // already sees false.
        info = null;
        forwardOnDisconnected();
    }

    @Override
    public void registerListener(@NotNull final BridgeConnectionStatusListener listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterListener(@NotNull final BridgeConnectionStatusListener listener) {
        listeners.remove(listener);
    }

    private void forwardOnConnected(@NotNull BridgeInfo info) {
        for (BridgeConnectionStatusListener listener: listeners) {
            listener.onConnected(info);
        }
    }

    private void forwardOnDisconnected() {
        for (BridgeConnectionStatusListener listener: listeners) {
            listener.onDisconnected();
        }
    }
}
