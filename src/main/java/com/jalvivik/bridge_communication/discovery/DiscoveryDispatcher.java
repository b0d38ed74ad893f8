/*
 * Holds the latest bridge list and fans it out to registered consumers. It serves as both the
 * consumer fed by discovery and the provider that other code reads.
 */
package com.jalvivik.bridge_communication.discovery;

import com.jalvivik.domain.DiscoveredBridge;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jetbrains.annotations.NotNull;

public class DiscoveryDispatcher implements DiscoveryConsumer, DiscoveryProvider {
    @NotNull
    private ArrayList<DiscoveredBridge> onlineBridges = new ArrayList<>();

    @NotNull
    private final Collection<DiscoveryConsumer> consumers = new CopyOnWriteArraySet<>();

    @Override
    @NotNull
    public synchronized ArrayList<DiscoveredBridge> onlineBridges() {
        // Returns the stored list itself, the same instance handed to consumers; it is empty until
        // the first process call.
        return onlineBridges;
    }

    @Override
    public void registerConsumer(@NotNull DiscoveryConsumer consumer) {
        consumers.add(consumer);
    }

    @Override
    public void unregisterConsumer(@NotNull DiscoveryConsumer consumer) {
        consumers.remove(consumer);
    }

    @Override
    public void process(@NotNull ArrayList<DiscoveredBridge> bridges) {
        // Set new state
        synchronized (this) {
            // Only the reference swap is locked; consumers are called after the lock is released,
            // so a slow consumer does not block onlineBridges readers.
            this.onlineBridges = bridges;
        }

        // Forward to current consumers
        for (DiscoveryConsumer consumer: consumers) {
            consumer.process(bridges);
        }
    }
}
