/*
 * Callbacks the state machine uses to switch between heartbeat, full and no monitoring.
 */
package com.jalvivik.bridge_communication.proxy.state_machine;

public interface Monitorer {
    void monitorHeartbeat();
    void monitorEverything();
    void stopMonitoring();
}
