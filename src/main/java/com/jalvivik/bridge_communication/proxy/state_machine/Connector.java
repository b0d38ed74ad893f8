/*
 * Callbacks the state machine uses to begin and end connection attempts.
 */
package com.jalvivik.bridge_communication.proxy.state_machine;

public interface Connector {
    void startConnecting();
    void stopConnecting();
}
