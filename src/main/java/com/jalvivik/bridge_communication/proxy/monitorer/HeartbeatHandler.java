/*
 * Contract for passing each polled heartbeat sample in and for restarting the watchdog timer on
 * demand.
 */
package com.jalvivik.bridge_communication.proxy.monitorer;

import com.jalvivik.domain.MonitoredItems;

import org.jetbrains.annotations.NotNull;

public interface HeartbeatHandler {

    void handleHeartbeat(@NotNull MonitoredItems monitoredItems);

    void restartWatchdogTimer();
}
