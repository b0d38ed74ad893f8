/*
 * Drives ConnectionStateMachine with event sequences, using a Connector and a Monitorer that only
 * record their calls, then compares the state and the exact call order. The traces pin down the
 * rules. CONNECT starts connecting, and CONNECTION_ESTABLISHED stops it and starts heartbeat
 * monitoring. The fourth counted WATCHDOG_KICKED moves to CONNECTED with full monitoring.
 * WATCHDOG_DIED or COMMUNICATION_FAILED stops monitoring and connects again, and the kick count
 * starts over. A kick fired from inside monitorHeartbeat is not counted.
 */
package com.jalvivik.bridge_communication.proxy.state_machine;

import static com.jalvivik.bridge_communication.proxy.state_machine.ConnectionEvent.*;
import static com.jalvivik.bridge_communication.proxy.state_machine.ConnectionStateMachine.State.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ConnectionStateMachineTest {
    /**
     * Every callback is appended in call order, and each test compares the whole list, so an
     * extra, missing or reordered call fails.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * JUnit makes a new test instance for each test method, so each test gets a fresh machine and
     * an empty calls list.
     */
    private final ConnectionStateMachine machine = new ConnectionStateMachine(
            new Connector() {
                public void startConnecting() { calls.add("startConnecting"); }
                public void stopConnecting() { calls.add("stopConnecting"); }
            },
            new Monitorer() {
                public void monitorHeartbeat() { calls.add("monitorHeartbeat"); }
                public void monitorEverything() { calls.add("monitorEverything"); }
                public void stopMonitoring() { calls.add("stopMonitoring"); }
            });

    private void fire(ConnectionEvent... events) {
        for (ConnectionEvent event : events) {
            machine.handleEvent(event);
        }
    }

    @Test
    void fourHeartbeatKicksConsolidateTheConnection() {
        // CONNECT logs startConnecting, CONNECTION_ESTABLISHED logs stopConnecting and
        // monitorHeartbeat, and three kicks are not yet enough to connect.
        fire(CONNECT, CONNECTION_ESTABLISHED, WATCHDOG_KICKED, WATCHDOG_KICKED, WATCHDOG_KICKED);
        assertEquals(CONSOLIDATING_CONNECTION, machine.state());
        // The fourth kick connects, and monitorEverything is the only call it adds.
        fire(WATCHDOG_KICKED);
        assertEquals(CONNECTED, machine.state());
        assertEquals(List.of("startConnecting", "stopConnecting", "monitorHeartbeat", "monitorEverything"), calls);
    }

    @Test
    void aLostHeartbeatWhileConsolidatingStartsOverWithACountFromZero() {
        // Losing the heartbeat after three kicks stops monitoring and goes back to connecting.
        fire(CONNECT, CONNECTION_ESTABLISHED, WATCHDOG_KICKED, WATCHDOG_KICKED, WATCHDOG_KICKED, WATCHDOG_DIED);
        assertEquals(TRYING_TO_CONNECT, machine.state());
        assertEquals(List.of("startConnecting", "stopConnecting", "monitorHeartbeat", "stopMonitoring", "startConnecting"), calls);

        // The state is still consolidating after three more kicks; had the earlier three been
        // kept, this would be six and the machine would be connected.
        fire(CONNECTION_ESTABLISHED, WATCHDOG_KICKED, WATCHDOG_KICKED, WATCHDOG_KICKED);
        assertEquals(CONSOLIDATING_CONNECTION, machine.state());
    }

    @Test
    void aFailureWhenConnectedReconnects() {
        fire(CONNECT, CONNECTION_ESTABLISHED, WATCHDOG_KICKED, WATCHDOG_KICKED, WATCHDOG_KICKED, WATCHDOG_KICKED);
        // This drops the setup's calls, so only the calls caused by the failure are compared.
        calls.clear();
        fire(COMMUNICATION_FAILED);
        assertEquals(TRYING_TO_CONNECT, machine.state());
        assertEquals(List.of("stopMonitoring", "startConnecting"), calls);
    }

    @Test
    void theKickThatArmsTheWatchdogIsNoHeartbeat() {
        // The one-element array lets the anonymous Monitorer reach the machine, which is assigned
        // only after its constructor returns.
        ConnectionStateMachine[] kicking = new ConnectionStateMachine[1];
        kicking[0] = new ConnectionStateMachine(
                new Connector() {
                    public void startConnecting() { }
                    public void stopConnecting() { }
                },
                new Monitorer() {
                    // The kick arrives synchronously from inside handleEvent, as when arming the
                    // watchdog sends one; the machine must not count it.
                    public void monitorHeartbeat() { kicking[0].handleEvent(WATCHDOG_KICKED); }
                    public void monitorEverything() { }
                    public void stopMonitoring() { }
                });
        for (ConnectionEvent event : List.of(CONNECT, CONNECTION_ESTABLISHED, WATCHDOG_KICKED, WATCHDOG_KICKED,
                WATCHDOG_KICKED)) {
            kicking[0].handleEvent(event);
        }
        // Three outside kicks leave it consolidating, which shows the re-entrant kick was not
        // counted as a fourth.
        assertEquals(CONSOLIDATING_CONNECTION, kicking[0].state());
        // Trace: a kick connects, the failure reconnects, CONNECTION_ESTABLISHED re-arms with
        // another uncounted re-entrant kick, and three kicks leave it consolidating again.
        for (ConnectionEvent event : List.of(WATCHDOG_KICKED, COMMUNICATION_FAILED, CONNECTION_ESTABLISHED,
                WATCHDOG_KICKED, WATCHDOG_KICKED, WATCHDOG_KICKED)) {
            kicking[0].handleEvent(event);
        }
        assertEquals(CONSOLIDATING_CONNECTION, kicking[0].state());
    }
}
