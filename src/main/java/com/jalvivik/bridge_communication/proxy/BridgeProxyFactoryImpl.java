/*
 * Builds one BridgeProxy per createProxy call by wiring a fresh XmlRpcBridgeClient,
 * DigitalOutputProvider, ConnectionStateMachine and BridgeDiscovery from the given installation
 * and URCap interface providers. The same client instance is handed to both the state machine and
 * the proxy, so connection handling and bridge commands go through one client. The injected
 * ConnectionFactory is the only state kept between calls; everything else is new for each proxy.
 */
package com.jalvivik.bridge_communication.proxy;

import com.jalvivik.bridge_communication.URCapInterfaceProvider;
import com.jalvivik.bridge_communication.discovery.BridgeDiscovery;
import com.jalvivik.bridge_communication.proxy.factory.ConnectionFactory;
import com.jalvivik.bridge_communication.proxy.factory.DigitalOutputProvider;
import com.jalvivik.bridge_communication.proxy.state_machine.ConnectionStateMachine;
import com.jalvivik.bridge_communication.proxy.xmlrpc_client.XmlRpcBridgeClient;
import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;
import com.ur.urcap.api.domain.io.DigitalIO;
import com.ur.urcap.api.domain.value.simple.SimpleValueFactory;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public class BridgeProxyFactoryImpl implements BridgeProxyFactory {
    @NotNull
    private final ConnectionFactory connectionFactory;
    
    /**
     * Stores the factory that every createProxy call uses to build its state machine.
     */
    public BridgeProxyFactoryImpl (
            @NotNull ConnectionFactory connectionFactory
    ) {
        this.connectionFactory = connectionFactory;
    }

    /**
     * The order of steps matters: the output provider is built before the state machine because
     * the machine takes it as an argument. If either button output is missing, building the
     * provider throws IllegalStateException and no proxy is created. The client also receives the
     * system localization setting.
     */
    @NotNull
    @Override
    public BridgeProxy createProxy (
            @NotNull InstallationAPIProvider installationAPIProvider,
            @NotNull URCapInterfaceProvider urCapInterfaceProvider
    ) {
        // Valuefactory used to send simple xmlrpc types to the bridge:
        SimpleValueFactory valueFactory = installationAPIProvider.getInstallationAPI()
                                                                 .getValueFactoryProvider()
                                                                 .getSimpleValueFactory();

        // The bridge client sends the xmlrpc messages to the bridge:
        XmlRpcBridgeClient bridgeClient = new XmlRpcBridgeClient(
                8088,
                valueFactory,
                installationAPIProvider.getSystemAPI().getSystemSettings().getLocalization()
        );

        // Used to set digital output ports:
        DigitalOutputProvider digitalOutputProvider = createOutputProvider(
                installationAPIProvider);

        // The state machine which handles the connection to the bridge:
        ConnectionStateMachine connectionStateMachine = connectionFactory.createStateMachine(
                bridgeClient,
                urCapInterfaceProvider,
                digitalOutputProvider
        );

        // Keeps track of discovered bridges:
        BridgeDiscovery bridgeDiscovery =
                new BridgeDiscovery(urCapInterfaceProvider);

        // The proxy gets the same bridgeClient instance that was passed to the state machine
        // above.
        return new BridgeProxyImpl(
                bridgeClient,
                connectionStateMachine,
                bridgeDiscovery
        );
    }

    /**
     * Create an output provider for the button outputs.
     * The digital output ports are fixed:
     * - config_out[7]: Freedrive button output.
     * - config_out[5]: Front button output.
     */
    @NotNull
    private DigitalOutputProvider createOutputProvider (
            @NotNull InstallationAPIProvider installationAPIProvider
    ) {
        // Fetches all digital IOs from the installation's IO model once; both lookups below stream
        // over this same collection.
        Collection<DigitalIO> ios = installationAPIProvider.getInstallationAPI()
                                                           .getIOModel()
                                                           .getIOs(DigitalIO.class);
        // Matches on getDefaultName. If several IOs match, the first one found is used; if none
        // matches, IllegalStateException ends createProxy.
        DigitalIO freedriveButtonIO = ios.stream()
                                         .filter(io -> io.getDefaultName().equals("config_out[7]"))
                                         .findFirst()
                                         .orElseThrow(() -> new IllegalStateException(
                                                 "config_out[7] does not exist"));
        DigitalIO frontButtonIO = ios.stream()
                                     .filter(io -> io.getDefaultName().equals("config_out[5]"))
                                     .findFirst()
                                     .orElseThrow(() -> new IllegalStateException(
                                             "config_out[5] does not exist"));
        // Both IOs are resolved eagerly above, so the returned provider hands back the same two
        // captured objects on every call and cannot fail.
        return new DigitalOutputProvider() {
            @NotNull
            @Override
            public DigitalIO getFreedriveButtonOutput () {
                return freedriveButtonIO;
            }

            @NotNull
            @Override
            public DigitalIO getFrontButtonOutput () {
                return frontButtonIO;
            }
        };
    }
}
