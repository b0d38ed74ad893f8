/*
 * Builds and wires one connection state machine. A single-thread scheduled executor is shared by
 * the heartbeat handler, the monitorer and the connector, so connect attempts, polling and the
 * watchdog timeout run one at a time on the same thread. The connector and monitorer are handed to
 * the state machine, and each component's callbacks are then pointed at stateMachine.handleEvent
 * with the matching ConnectionEvent. Each call creates a fresh executor, so each state machine
 * gets its own thread.
 */
package com.jalvivik.bridge_communication.proxy.factory;

import com.jalvivik.bridge_communication.URCapInterfaceProvider;
import com.jalvivik.bridge_communication.proxy.connector.XmlRpcConnector;
import com.jalvivik.bridge_communication.proxy.handler.HeartbeatHandlerImpl;
import com.jalvivik.bridge_communication.proxy.handler.StateHandlerImpl;
import com.jalvivik.bridge_communication.proxy.monitorer.XmlRpcMonitorer;
import com.jalvivik.bridge_communication.proxy.state_machine.ConnectionEvent;
import com.jalvivik.bridge_communication.proxy.state_machine.ConnectionStateMachine;
import com.jalvivik.bridge_communication.proxy.xmlrpc_client.XmlRpcBridgeClient;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.jetbrains.annotations.NotNull;

public class ConnectionFactory {

    @NotNull
    public ConnectionStateMachine createStateMachine(@NotNull XmlRpcBridgeClient bridgeClient,
                                                     @NotNull URCapInterfaceProvider interfaceProvider,
                                                     @NotNull DigitalOutputProvider outputProvider) {
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

        HeartbeatHandlerImpl heartbeatHandler = new HeartbeatHandlerImpl(executor);
        // The state handler gets the client and both button outputs, read once here from the
        // provider.
        StateHandlerImpl stateHandler = new StateHandlerImpl(bridgeClient,
                interfaceProvider,
                outputProvider.getFreedriveButtonOutput(),
                outputProvider.getFrontButtonOutput());
        XmlRpcMonitorer monitorer = new XmlRpcMonitorer(executor, bridgeClient, heartbeatHandler, stateHandler);

        XmlRpcConnector connector = new XmlRpcConnector(executor, bridgeClient);

        ConnectionStateMachine stateMachine = new ConnectionStateMachine(connector, monitorer);

        // Callbacks are set after the state machine exists because the lambdas capture it; until
        // then the components use their logging defaults.
        connector.setOnSuccessCallback(() -> stateMachine.handleEvent(ConnectionEvent.CONNECTION_ESTABLISHED));
        monitorer.setXmlRpcExceptionCallback(() -> stateMachine.handleEvent(ConnectionEvent.COMMUNICATION_FAILED));
        heartbeatHandler.setOnKickedCallback(() -> stateMachine.handleEvent(ConnectionEvent.WATCHDOG_KICKED));
        heartbeatHandler.setOnDiedCallback(() -> stateMachine.handleEvent(ConnectionEvent.WATCHDOG_DIED));

        return stateMachine;
    }
}
