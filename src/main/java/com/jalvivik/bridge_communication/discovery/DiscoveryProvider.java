/*
 * Read access to the last discovered bridge list, plus subscription to its updates.
 */
package com.jalvivik.bridge_communication.discovery;

import com.jalvivik.domain.DiscoveredBridge;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface DiscoveryProvider {
    @NotNull ArrayList<DiscoveredBridge> onlineBridges();

    void registerConsumer(@NotNull DiscoveryConsumer consumer);
    void unregisterConsumer(@NotNull DiscoveryConsumer consumer);
}
