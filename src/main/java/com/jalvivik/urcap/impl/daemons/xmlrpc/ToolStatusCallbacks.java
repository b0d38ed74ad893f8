package com.jalvivik.urcap.impl.daemons.xmlrpc;

/**
 * Called from the tool status and watchdog threads, not the thread that made the object.
 */
public interface ToolStatusCallbacks {
    /**
     * Called with the current heartbeat signal.
     * @param heartbeat true if heartbeat is high, false otherwise
     */
    void heartbeatCallback(boolean heartbeat);

    /**
     * Called with the current tool's freedrive status
     * @param freedriveEnabled true if freedrive is on, false otherwise
     */
    void freedriveCallback(boolean freedriveEnabled);

    /**
     * Called with the tool's connection status
     * @param toolConnected true if tool is connected, false otherwise
     */
    void toolConnectedCallback(boolean toolConnected);

    /**
     * Called once each time the watchdog times out while alive.
     */
    void watchdogJustDied();
    /**
     * Called once each time a heartbeat change arrives while not alive.
     */
    void watchdogWokeUp();
}
