/*
 * Triggers passed to ConnectionStateMachine.handleEvent to move the connection between states.
 */
package com.jalvivik.bridge_communication.proxy.state_machine;

public enum ConnectionEvent {
    CONNECT,
    CONNECTION_ESTABLISHED,

    WATCHDOG_KICKED,
    WATCHDOG_DIED,

    COMMUNICATION_FAILED
}
