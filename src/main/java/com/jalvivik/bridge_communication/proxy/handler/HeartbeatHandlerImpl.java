/*
 * Watches the bridge heartbeat as a watchdog: each polled heartbeat value goes into a ToggleAction
 * whose true and false reactions both call restartWatchdogTimer. Each restart cancels the pending
 * timeout, schedules the died callback 2000 ms out and runs the kicked callback. If no restart
 * happens within that window, the died callback fires on the executor.
 */
package com.jalvivik.bridge_communication.proxy.handler;

import com.jalvivik.bridge_communication.proxy.monitorer.HeartbeatHandler;
import com.jalvivik.domain.MonitoredItems;
import com.jalvivik.util.logging.SpinLog;
import com.jalvivik.util.toggle_action.ToggleAction;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class HeartbeatHandlerImpl implements HeartbeatHandler {
    private static final long watchdogWindowDuration_ms = 2000;

    @NotNull
    private final ScheduledExecutorService executor;
    @NotNull
    private final ToggleAction heartbeatAction;

    @NotNull
    private Runnable onWatchdogKickedCallback = () -> SpinLog.print("No watchdog kicked callback has been set");
    @NotNull
    private Runnable onWatchdogDiedCallback = () -> SpinLog.print("No watchdog died callback has been set");

    @NotNull
    private Future<?> future = new NullFuture();

    public HeartbeatHandlerImpl(@NotNull ScheduledExecutorService executor) {
        this.executor = executor;
        heartbeatAction = new ToggleAction.Builder()
                .doWhenToggledToTrue(this::restartWatchdogTimer)
                .doWhenToggledToFalse(this::restartWatchdogTimer)
                .buildWithInitialState(false);
    }

    public void setOnKickedCallback(@NotNull Runnable callback) {
        onWatchdogKickedCallback = callback;
    }

    public void setOnDiedCallback(@NotNull Runnable callback) {
        onWatchdogDiedCallback = callback;
    }


    @Override
    public void handleHeartbeat(@NotNull MonitoredItems monitoredItems) {
        boolean state = monitoredItems.heartbeatState();
        heartbeatAction.setStateAndReact(state);
    }

    @Override
    public void restartWatchdogTimer() {
        // cancel(false) does not interrupt a died callback that is already running; it only stops
        // one that is still pending.
        future.cancel(false);
        future = executor.schedule(onWatchdogDiedCallback, watchdogWindowDuration_ms, TimeUnit.MILLISECONDS);

        onWatchdogKickedCallback.run();
    }

}
