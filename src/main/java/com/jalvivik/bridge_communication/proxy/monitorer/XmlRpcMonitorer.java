/*
 * Polls the bridge over XML-RPC every 50 ms in two stages. monitorHeartbeat restarts the watchdog
 * and starts polling with only the heartbeat processed; monitorEverything then announces the
 * bridge as connected and also passes each poll to the state handler. stopMonitoring cancels
 * polling, reports a disconnect if the full stage was on, resets the state handler and clears both
 * stages. Any XmlRpcException from polling or from the connect announcement is logged and reported
 * through the exception callback.
 */
package com.jalvivik.bridge_communication.proxy.monitorer;

import com.jalvivik.bridge_communication.proxy.state_machine.Monitorer;
import com.jalvivik.bridge_communication.proxy.xmlrpc_client.XmlRpcBridgeClient;
import com.jalvivik.domain.MonitoredItems;
import com.jalvivik.util.logging.SpinLog;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.xmlrpc.XmlRpcException;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class XmlRpcMonitorer implements Monitorer {
    /**
     * The watchdog is restarted before this 1000 ms delay, so the first poll arrives with 1000 ms
     * of HeartbeatHandlerImpl's 2000 ms window left.
     */
    private static final long initialSchedulingDelay_ms = 1000;
    private static final long schedulingPeriod_ms = 50; // 20Hz

    @NotNull
    private final ScheduledExecutorService executor;
    @NotNull
    private final XmlRpcBridgeClient bridgeClient;
    @NotNull
    private final HeartbeatHandler heartbeatHandler;
    @NotNull
    private final StateHandler stateHandler;

    @Nullable
    private ScheduledFuture<?> monitorTask = null;
    /**
     * Stage flags: heartbeat must be set before everything may be, and stopMonitoring clears both.
     */
    private boolean monitorHeartbeatIsScheduled = false;
    private boolean monitorEverythingIsScheduled = false;

    private Runnable xmlRpcExceptionCallback = () -> SpinLog.print("No xmlRpcException callback has been set");

    public XmlRpcMonitorer(@NotNull ScheduledExecutorService executor,
                           @NotNull XmlRpcBridgeClient bridgeClient,
                           @NotNull HeartbeatHandler heartbeatHandler,
                           @NotNull StateHandler stateHandler) {
        this.executor = executor;
        this.bridgeClient = bridgeClient;
        this.heartbeatHandler = heartbeatHandler;
        this.stateHandler = stateHandler;
    }

    public void setXmlRpcExceptionCallback(@NotNull Runnable callback) {
        xmlRpcExceptionCallback = callback;
    }

    @Override
    public void monitorHeartbeat() {
        // Restarting the watchdog first means a bridge that never answers still triggers the died
        // callback, since no poll will restart it.
        heartbeatHandler.restartWatchdogTimer();

        monitorTask = executor.scheduleAtFixedRate(this::monitorItems,
                initialSchedulingDelay_ms, schedulingPeriod_ms, TimeUnit.MILLISECONDS);

        monitorHeartbeatIsScheduled = true;
    }

    @Override
    public void monitorEverything() {
        if (!monitorHeartbeatIsScheduled) {
            throw new IllegalStateException("monitorHeartbeat has not been called");
        }
        // The flag is set before announcing the connection, so later polls forward state even if
        // handleBridgeConnected fails.
        monitorEverythingIsScheduled = true;
        onBridgeConnected();
    }

    @Override
    public void stopMonitoring() {
        assert monitorTask != null;
        monitorTask.cancel(false);
        // A disconnect is reported only when a connect was announced, while reset runs in both
        // stages.
        if (monitorEverythingIsScheduled) {
            stateHandler.handleBridgeDisconnected();
        }
        stateHandler.reset();
        monitorHeartbeatIsScheduled = false;
        monitorEverythingIsScheduled = false;
    }

    private void onBridgeConnected() {
        try {
            stateHandler.handleBridgeConnected();
        } catch (XmlRpcException e) {
            SpinLog.print("XmlRpcException during onBridgeConnected: " + e.getMessage());
            xmlRpcExceptionCallback.run();
        }
    }

    private void monitorItems() {
        try {
            fetchAndProcessMonitoredItems();
        } catch (XmlRpcException e) {
            SpinLog.print("fetchAndProcess monitored items failed: " + e.getMessage());
            xmlRpcExceptionCallback.run();
        }
    }

    private void fetchAndProcessMonitoredItems() throws XmlRpcException {
        MonitoredItems monitoredItems = bridgeClient.monitorItems();

        heartbeatHandler.handleHeartbeat(monitoredItems);
        if (monitorEverythingIsScheduled) {
            stateHandler.handleMonitoredState(monitoredItems);
        }
    }

}
