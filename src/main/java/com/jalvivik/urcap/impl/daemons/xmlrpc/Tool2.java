/*
 * Tracks whether the bridge and the tool are connected and mirrors tool signals to the robot's
 * configurable outputs. The constructor starts ToolStatusTask every 50 ms on one scheduled thread
 * and WatchdogTask on another thread with a 2 second timeout. Each status poll calls back here
 * with heartbeat, freedrive and connection values; the heartbeat is written to output 6 and passed
 * to the watchdog. If the heartbeat stops changing for the timeout, the watchdog reports this and
 * the tool is marked disconnected and freedrive output 7 is cleared. stop() shuts both executors
 * down, and the instance cannot be restarted.
 */
package com.jalvivik.urcap.impl.daemons.xmlrpc;

import com.jalvivik.urcap.impl.daemons.communicator.IOHandler;
import com.jalvivik.urcap.impl.installation_node.Stoppable;
import com.ur.urcap.api.domain.io.IOModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class Tool2 implements ToolStatusCallbacks, Stoppable {

    /**
     * Control Digital Output #6 - heartbeat response
     */
    private final static int CDO_HEARTBEAT = 6;

    /**
     * Control Digital Output #7 - freedrive output
     */
    private final static int CDO_FREEDRIVE = 7;

    private final static long TOOL_STATUS_TASK_PERIOD_MS = 50;

    /**
     * True if tool is connected
     */
    private final AtomicBoolean toolConnected;

    private final ToolStatusTask toolStatusTask;
    private final WatchdogTask watchdogTask;
    /**
     * In seconds, as passed with TimeUnit.SECONDS; the watchdog counts the bridge dead when the
     * heartbeat has not changed within this time.
     */
    private static final long bridgeWatchdogTimeout = 2;

    private final IOHandler ioHandler;

    /**
     * Per instance, so each instance has its own executors. After stop(), scheduling on them throws
     * RejectedExecutionException.
     */
    private final ScheduledExecutorService toolStatusTaskExecutor = Executors.newSingleThreadScheduledExecutor();
    private final ExecutorService watchdogTaskExecutor = Executors.newSingleThreadExecutor();


    public Tool2(IOModel ioModel) {
        this.watchdogTask = new WatchdogTask( bridgeWatchdogTimeout, TimeUnit.SECONDS, this );
        this.ioHandler = new IOHandler( ioModel );
        this.toolStatusTask = new ToolStatusTask( this );
        this.toolConnected = new AtomicBoolean(false);

        long initialDelayMillis = 0;
        // With scheduleAtFixedRate, a run that throws suppresses all later runs of the status
        // task.
        toolStatusTaskExecutor.scheduleAtFixedRate( this.toolStatusTask, initialDelayMillis, TOOL_STATUS_TASK_PERIOD_MS, TimeUnit.MILLISECONDS );
        watchdogTaskExecutor.execute( this.watchdogTask );
    }

    public boolean isToolConnected() {
        return this.toolConnected.get();
    }

    /**
     * True only while the watchdog has seen a heartbeat change within its last timeout.
     */
    public boolean isBridgeConnected() {
        return this.watchdogTask.isAlive();
    }

    @Override
    public void heartbeatCallback(boolean heartbeat) {
        this.ioHandler.setConfigOut(CDO_HEARTBEAT, heartbeat);
        this.watchdogTask.setHeartbeat( heartbeat );
    }

    @Override
    public void freedriveCallback(boolean freedriveEnabled) {
        // Reads the output first and writes only when the value differs, so a steady freedrive
        // state is not rewritten on each 50 ms poll.
        boolean freedriveOutputStatus = this.ioHandler.getConfigOut( CDO_FREEDRIVE );
        if (freedriveOutputStatus != freedriveEnabled) {
            ioHandler.setConfigOut(CDO_FREEDRIVE, freedriveEnabled);
        }
    }

    @Override
    public void toolConnectedCallback(boolean toolConnected) {
        // Works as a plain set: with current false and argument true, compareAndSet(false, true)
        // succeeds; with current true and argument true, compareAndSet(false, true) fails and the
        // value stays true.
        this.toolConnected.compareAndSet(!toolConnected, toolConnected);
    }

    @Override
    public void watchdogJustDied() {
        // Runs on the watchdog thread, so it can interleave with callbacks from the status task
        // thread.
        this.toolConnectedCallback( false );
        this.freedriveCallback( false );
    }

    @Override
    public void watchdogWokeUp() {
    }

    @Override
    public void stop() {
        // shutdownNow interrupts the running watchdog, whose poll then throws InterruptedException
        // and ends its loop.
        toolStatusTaskExecutor.shutdownNow();
        watchdogTaskExecutor.shutdownNow();
    }
}
