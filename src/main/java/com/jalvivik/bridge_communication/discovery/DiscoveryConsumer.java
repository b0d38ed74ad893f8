/*
 * Receives a list of discovered bridges.
 */
package com.jalvivik.bridge_communication.discovery;

import com.jalvivik.domain.DiscoveredBridge;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface DiscoveryConsumer {
    void process(@NotNull ArrayList<DiscoveredBridge> bridges);
}
