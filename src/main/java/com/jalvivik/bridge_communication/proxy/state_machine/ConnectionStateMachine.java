/*
 * Drives a connection through IDLE, TRYING_TO_CONNECT, CONSOLIDATING_CONNECTION and CONNECTED
 * using a stateless4j machine built once in the constructor. Callers push events in through
 * handleEvent. The entry and exit actions then call the Connector to start or stop connecting, and
 * the Monitorer to switch between heartbeat-only, full and no monitoring. A KickCounter captured
 * by the consolidating state's lambdas carries state across transitions. From consolidating or
 * connected, a CONNECT, a dead watchdog or a failed communication each sends the machine back to
 * TRYING_TO_CONNECT.
 */
package com.jalvivik.bridge_communication.proxy.state_machine;

import com.github.oxo42.stateless4j.StateMachine;
import com.github.oxo42.stateless4j.StateMachineConfig;
import com.jalvivik.util.logging.SpinLog;

import org.jetbrains.annotations.NotNull;

public class ConnectionStateMachine {
    @NotNull
    private final StateMachine<State, ConnectionEvent> stateMachine;

    public ConnectionStateMachine(@NotNull Connector connector, @NotNull Monitorer monitorer) {
        stateMachine = createStateMachine(connector, monitorer);
    }

    @NotNull
    private static StateMachine<State, ConnectionEvent> createStateMachine(@NotNull Connector connector, @NotNull Monitorer monitorer) {
        StateMachineConfig<State, ConnectionEvent> config = new StateMachineConfig<>();
        // One counter serves every visit to CONSOLIDATING_CONNECTION. Entering it from
        // TRYING_TO_CONNECT resets it, so kicks from an earlier visit never carry over.
        KickCounter kickCounter = new KickCounter();

        State initialState = State.IDLE;


        // IDLE accepts only CONNECT and is never returned to, because no state permits a
        // transition back into it.
        config.configure(State.IDLE)
                .permit(ConnectionEvent.CONNECT, State.TRYING_TO_CONNECT);

        // A repeated CONNECT re-enters this state, so the exit action stops the current attempt
        // and the entry action starts a fresh one.
        config.configure(State.TRYING_TO_CONNECT)
                .onEntry(() -> {
                    connector.startConnecting();
                    SpinLog.print("StateMachine: Trying to connect");
                })
                .onExit(transition -> {
                    connector.stopConnecting();
                    // Heartbeat monitoring starts on the way to CONSOLIDATING_CONNECTION, while this
                    // state, which ignores kicks, still holds: the kick that arms the watchdog is no
                    // heartbeat.
                    if (transition.getDestination() == State.CONSOLIDATING_CONNECTION) {
                        monitorer.monitorHeartbeat();
                    }
                })
                .permitReentry(ConnectionEvent.CONNECT)
                .permit(ConnectionEvent.CONNECTION_ESTABLISHED, State.CONSOLIDATING_CONNECTION)
                .ignore(ConnectionEvent.COMMUNICATION_FAILED)
                .ignore(ConnectionEvent.WATCHDOG_KICKED)
                .ignore(ConnectionEvent.WATCHDOG_DIED);


        // Leaving for TRYING_TO_CONNECT stops monitoring; going on to CONNECTED keeps it. Kicks 1–3
        // re-enter the state and raise the counter 0→3. With the counter at 3, kick 4 moves to
        // CONNECTED. The guards are exact opposites, so exactly one kick transition applies.
        config.configure(State.CONSOLIDATING_CONNECTION)
                .onEntryFrom(ConnectionEvent.CONNECTION_ESTABLISHED, () -> {
                    kickCounter.reset();
                    SpinLog.print("StateMachine: Consolidating connection");
                })
                .onEntryFrom(ConnectionEvent.WATCHDOG_KICKED, kickCounter::increment)
                .onExit(transition -> {
                    // Kick re-entries pass through here with this same state as the destination,
                    // so heartbeat monitoring keeps running across them.
                    if (transition.getDestination() == State.TRYING_TO_CONNECT) {
                        monitorer.stopMonitoring();
                    }
                })
                .permit(ConnectionEvent.CONNECT, State.TRYING_TO_CONNECT)
                .permit(ConnectionEvent.WATCHDOG_DIED, State.TRYING_TO_CONNECT)
                .permit(ConnectionEvent.COMMUNICATION_FAILED, State.TRYING_TO_CONNECT)
                .permitReentryIf(ConnectionEvent.WATCHDOG_KICKED, kickCounter::isNotDoneCounting)
                .permitIf(ConnectionEvent.WATCHDOG_KICKED, State.CONNECTED, kickCounter::isDoneCounting);


        // Entry switches from heartbeat-only to full monitoring without stopping first. Every exit
        // stops monitoring, whatever the destination, and kicks are ignored here so the state is
        // never re-entered.
        config.configure(State.CONNECTED)
                .onEntry(() -> {
                    monitorer.monitorEverything();
                    SpinLog.print("StateMachine: Connected");
                })
                .onExit(monitorer::stopMonitoring)
                .permit(ConnectionEvent.CONNECT, State.TRYING_TO_CONNECT)
                .permit(ConnectionEvent.WATCHDOG_DIED, State.TRYING_TO_CONNECT)
                .permit(ConnectionEvent.COMMUNICATION_FAILED, State.TRYING_TO_CONNECT)
                .ignore(ConnectionEvent.WATCHDOG_KICKED);

        return new StateMachine<>(initialState, config);
    }




    @NotNull
    State state() {
        return stateMachine.getState();
    }




    /**
     * Runs the matching transition, including its exit and entry actions, on the caller's thread
     * before returning. An event with no configured transition in the current state, such as
     * WATCHDOG_KICKED in IDLE, falls to stateless4j's unhandled-trigger handling, which throws by
     * default.
     */
    public void handleEvent(@NotNull ConnectionEvent event) {
        stateMachine.fire(event);
    }




    enum State {
        IDLE,
        TRYING_TO_CONNECT,
        CONSOLIDATING_CONNECTION,
        CONNECTED
    }




    private static class KickCounter {
        private int counter = 0;

        void increment() {
            counter++;
        }

        void reset() {
            counter = 0;
        }

        /**
         * The guard is checked before the triggering kick's entry action runs, so it sees only
         * earlier kicks: three re-entries give 3, and the fourth kick passes.
         */
        boolean isDoneCounting() {
            return counter >= 3;
        }

        boolean isNotDoneCounting() {
            return !isDoneCounting();
        }
    }
}
