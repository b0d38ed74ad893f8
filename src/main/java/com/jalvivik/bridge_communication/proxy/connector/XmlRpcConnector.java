/*
 * Keeps trying to connect to the bridge on a scheduled executor: startConnecting runs tryToConnect
 * at once and then every 10 seconds, and each attempt calls the client's connect and then the
 * success callback. An attempt that throws XmlRpcException is dropped, and the next tick tries
 * again. Attempts repeat until stopConnecting cancels the task, so startConnecting must have run
 * first.
 */
package com.jalvivik.bridge_communication.proxy.connector;

import com.jalvivik.bridge_communication.proxy.state_machine.Connector;
import com.jalvivik.bridge_communication.proxy.xmlrpc_client.XmlRpcBridgeClient;
import com.jalvivik.util.logging.SpinLog;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.xmlrpc.XmlRpcException;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class XmlRpcConnector implements Connector {
    private static final long initialSchedulingDelay_ms = 0;
    private static final long schedulingPeriod_ms = 10_000;

    @NotNull
    private final ScheduledExecutorService executor;
    @NotNull
    private final XmlRpcBridgeClient bridgeClient;

    @Nullable
    private ScheduledFuture<?> connectTask = null;
    /**
     * Placeholder that only logs, so an attempt made before setOnSuccessCallback still completes
     * without a null check.
     */
    private Runnable onSuccessCallback = () -> SpinLog.print("No onConnectSuccess callback has been set");

    public XmlRpcConnector(@NotNull ScheduledExecutorService executor,
                           @NotNull XmlRpcBridgeClient bridgeClient) {
        this.executor = executor;
        this.bridgeClient = bridgeClient;
    }

    public void setOnSuccessCallback(@NotNull Runnable callback) {
        onSuccessCallback = callback;
    }

    @Override
    public void startConnecting() {
        connectTask = executor.scheduleAtFixedRate(this::tryToConnect, initialSchedulingDelay_ms, schedulingPeriod_ms, TimeUnit.MILLISECONDS);
    }

    @Override
    public void stopConnecting() {
        assert connectTask != null;
        // cancel(false) lets an attempt that is already running finish, so its success callback
        // may still fire once after this call.
        connectTask.cancel(false);
    }

    private void tryToConnect() {
        // Only XmlRpcException is absorbed here; any other exception ends all later runs, because
        // a scheduled executor suppresses further runs after a task throws.
        try {
            connectAndNotifyListener();
        } catch (XmlRpcException ignore) {
            // Do nothing and wait for the next connection attempt, when we fail to connect
        }
    }

    private void connectAndNotifyListener() throws XmlRpcException {
        bridgeClient.connect();
        onSuccessCallback.run();
    }
}
