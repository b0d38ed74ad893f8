/*
 * Declares a single operation, connectTo, taking a non-null InetAddress and returning nothing.
 */
package com.jalvivik.bridge_communication.proxy;

import java.net.InetAddress;

import org.jetbrains.annotations.NotNull;

public interface BridgeConnector {
    void connectTo(@NotNull InetAddress ipAddress);
}
