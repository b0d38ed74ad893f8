/*
 * Drains new announcements, then expires stale bridges, and notifies only if either step changed
 * the map.
 */
package com.jalvivik.bridge_communication.discovery;

// Runs on same thread periodically, so no need for synchronization.
public class UpdateSpinBridgesTask implements Runnable {
    private final BridgeDiscovery bridgeDiscovery;

    public UpdateSpinBridgesTask(BridgeDiscovery bridgeDiscovery) {
        this.bridgeDiscovery = bridgeDiscovery;
    }

    public void run() {
        int put = bridgeDiscovery.drainQueue();
        int removed = bridgeDiscovery.expireSpinBridges();

        // Draining runs before expiry, so a bridge with a queued announcement has its lastSeen
        // refreshed before the age check.
        if (put > 0 || removed > 0) {
            bridgeDiscovery.onOnlineSpinBridgesUpdated();
        }
    }
}
