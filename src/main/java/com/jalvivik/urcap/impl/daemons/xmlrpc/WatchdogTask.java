package com.jalvivik.urcap.impl.daemons.xmlrpc;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Judges bridge liveness from heartbeat toggles. Each toggle queues an item, and a full timeout
 * with none marks the bridge dead.
 */
public class WatchdogTask implements Runnable {
    private final ToolStatusCallbacks callbacks;
    /**
     * Blocking queue used to keep track of heartbeat's period
     */
    private final BlockingQueue<Boolean> watchdogFood;
    /**
     * Keeps track of last heartbeat
     */
    private boolean lastHeartbeat;
    /**
     * Keeps track of last heartbeat's time
     */
    private long lastHeartbeatTime = 0;

    /**
     * Watchdog timeout. After this period it wakes up and eats the food
     * present in the watchdog food BlockingQueue
     */
    private final long timeout;
    /**
     * Watchdog timeout unit
     */
    private final TimeUnit unit;

    /**
     * Boolean indicates if the bridge is connected (has received a heartbeat change)
     */
    private final AtomicBoolean isAlive;

    /**
     * Constructor
     * @param timeout initial timeout
     * @param unit timeout units
     */
    public WatchdogTask(long timeout, TimeUnit unit, ToolStatusCallbacks callbacks) {
        this.watchdogFood = new LinkedBlockingQueue<>();
        this.timeout = timeout;
        this.unit = unit;
        this.isAlive = new AtomicBoolean(false);
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        Thread.currentThread().setName( "Spin" + this.getClass().getSimpleName() );
        try {
            while (!Thread.currentThread().isInterrupted()) {
                // Returns at once if food is queued, so each item restarts the wait. Dying needs a
                // whole timeout with no toggle.
                final Boolean food = watchdogFood.poll( this.timeout, this.unit);

                // if no food within the timeout, update is alive
                if (food == null) {
                    // mark the watchdog as no longer alive, unless a heartbeat queued food meanwhile
                    boolean updated;
                    synchronized (this.watchdogFood) {
                        updated = this.watchdogFood.isEmpty() && this.isAlive.compareAndSet(true, false);
                    }
                    if (updated) {
                        this.callbacks.watchdogJustDied();
                        System.out.println( this.getClass().getSimpleName() + ": Just died!");
                    }
                }
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag, which the exception cleared; the task then ends.
            Thread.currentThread().interrupt();
            System.out.println( Thread.currentThread().getName() + ": interrupted." );
        }
    }

    /**
     * Prints a warning if the heartbeat's elapsed time between two consecutive
     * heartbeats is greater than twice a given time
     * @param expectedTime time to compare the elapsed time with
     */
    private void checkHeartbeatPeriod(long expectedTime) {
        // lastHeartbeatTime starts at 0, so the first call always warns, with the elapsed time
        // counted from the epoch.
        long now = System.currentTimeMillis();
        long elapsedTime = now - lastHeartbeatTime;
        // With 200 ms expected, a gap over 400 ms warns. This only logs and does not affect
        // liveness.
        if (elapsedTime > 2*expectedTime) {
            // Log
            System.out.println( this.getClass().getSimpleName() + ": Warning heartbeat duration. Expected: " + expectedTime + " - actual: " + elapsedTime + " ms" );
        }
        lastHeartbeatTime = now;
    }

    /**
     * Feeds the watchdog and determines if the watchdog alive status
     * has changed. If so it prints to console and calls the watchdogWokeUp
     * callback function.
     */
    private void feed() {
        boolean updated;
        synchronized (this.watchdogFood) {
            // the contents don't matter. We just eat to feel alive :)
            this.watchdogFood.add(true);

            // warn if this heartbeat came much later than expected
            checkHeartbeatPeriod( 200 );

            // Update is alive after each heartbeat to call callback function after waking up
            updated = this.isAlive.compareAndSet(false, true);
        }
        // Food is queued before the alive flag is set, under the same lock the watchdog holds to
        // check the queue, so it does not mark the bridge dead right after it woke.
        if (updated) {
            System.out.println( this.getClass().getSimpleName() + ": Woke up!" );
            this.callbacks.watchdogWokeUp();
        }
    }

    /**
     * Determines if bridge heartbeat signal has changed and
     * feeds the watchdog task so it can keep track of the
     * heartbeat periods for warning checking
     * @param heartbeat current heartbeat signal level
     */
    public void setHeartbeat(boolean heartbeat) {
        // Only level changes count, so a signal stuck high or low starves the watchdog.
        // lastHeartbeat starts false, so the first true reading feeds.
        if (this.lastHeartbeat != heartbeat) {
            this.feed();
            this.lastHeartbeat = heartbeat;
        }
    }

    /**
     * False until the first heartbeat change, then true until a full timeout passes without one.
     */
    public boolean isAlive() {
        return this.isAlive.get();
    }
}
