/*
 * Builds one shared hub that joins two views of the bridge communication layer. There are five
 * channels: bridge connection status, tool connection status, program data, result and discovery.
 * Each has a single dispatcher, returned as a provider through BridgeInterfaceProvider and as a
 * listener or consumer through URCapInterfaceProvider, so both sides act on the same object. One
 * proxy, created once from a factory, backs the tool controller, bridge connector and bridge
 * configurator views. Callers get the hub only through getInstance, which creates it on the first
 * call.
 */
package com.jalvivik.bridge_communication;

import com.jalvivik.bridge_communication.bridge_connection.BridgeConnectionStatusDispatcher;
import com.jalvivik.bridge_communication.bridge_connection.BridgeConnectionStatusListener;
import com.jalvivik.bridge_communication.bridge_connection.BridgeConnectionStatusProvider;
import com.jalvivik.bridge_communication.discovery.DiscoveryConsumer;
import com.jalvivik.bridge_communication.discovery.DiscoveryDispatcher;
import com.jalvivik.bridge_communication.discovery.DiscoveryProvider;
import com.jalvivik.bridge_communication.program_data.ProgramDataConsumer;
import com.jalvivik.bridge_communication.program_data.ProgramDataDispatcher;
import com.jalvivik.bridge_communication.program_data.ProgramDataProvider;
import com.jalvivik.bridge_communication.proxy.BridgeConfigurator;
import com.jalvivik.bridge_communication.proxy.BridgeConnector;
import com.jalvivik.bridge_communication.proxy.BridgeProxy;
import com.jalvivik.bridge_communication.proxy.BridgeProxyFactory;
import com.jalvivik.bridge_communication.proxy.ToolController;
import com.jalvivik.bridge_communication.result.ResultConsumer;
import com.jalvivik.bridge_communication.result.ResultDispatcher;
import com.jalvivik.bridge_communication.result.ResultProvider;
import com.jalvivik.bridge_communication.tool_connection.ToolConnectionStatusDispatcher;
import com.jalvivik.bridge_communication.tool_connection.ToolConnectionStatusListener;
import com.jalvivik.bridge_communication.tool_connection.ToolConnectionStatusProvider;
import com.jalvivik.util.logging.SpinLog;
import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class InterfaceProvider implements BridgeInterfaceProvider, URCapInterfaceProvider {

    // ----- ----- ----- Static Fields ----- ----- ----- //
    private static @Nullable InterfaceProvider instance = null;


    // ----- ----- ----- Instance Fields ----- ----- ----- //
    private final @NotNull BridgeConnectionStatusDispatcher bridgeConnectionStatusDispatcher = new BridgeConnectionStatusDispatcher();
    private final @NotNull ToolConnectionStatusDispatcher toolConnectionStatusDispatcher = new ToolConnectionStatusDispatcher();
    private final @NotNull ProgramDataDispatcher programDataDispatcher = new ProgramDataDispatcher();
    private final @NotNull ResultDispatcher resultDispatcher = new ResultDispatcher();
    private final @NotNull DiscoveryDispatcher discoveryDispatcher = new DiscoveryDispatcher();

    /**
     * One proxy object is returned under three interface types, so tool control, connection and
     * configuration all act on the same instance.
     */
    private final @NotNull BridgeProxy bridgeProxy;

    // ----- ----- ----- Constructors ----- ----- ----- //
    private InterfaceProvider(
            final @NotNull InstallationAPIProvider apiProvider,
            final @NotNull BridgeProxyFactory proxyFactory
    ) {
        // Passes this to the factory before the constructor has returned. The five dispatcher
        // fields already exist here because field initializers run before the constructor body,
        // but bridgeProxy stays null until this call returns.
        this.bridgeProxy = proxyFactory.createProxy(apiProvider, this);
    }

    public static @NotNull InterfaceProvider getInstance(
            final @NotNull InstallationAPIProvider apiProvider,
            final @NotNull BridgeProxyFactory proxyFactory
    ) {
        // Only the first call uses its arguments. Later calls return the existing instance and
        // ignore the apiProvider and proxyFactory they pass.
        if (InterfaceProvider.instance == null) {
            InterfaceProvider.instance = new InterfaceProvider(apiProvider, proxyFactory);
        }
        return InterfaceProvider.instance;
    }


    // ----- ----- ----- Methods ----- ----- ----- //
    // ∙ ∙ ∙ Interface Methods ∙ ∙ ∙ //
    @Override
    public @NotNull BridgeConnectionStatusProvider getBridgeConnectionStatusProvider() {
        return this.bridgeConnectionStatusDispatcher;
    }

    /**
     * Returns the same dispatcher as getBridgeConnectionStatusProvider, so the listener and
     * provider views are one object.
     */
    @Override
    public @NotNull BridgeConnectionStatusListener getBridgeConnectionStatusListener() {
        return this.bridgeConnectionStatusDispatcher;
    }

    @Override
    public @NotNull ToolConnectionStatusProvider getToolConnectionStatusProvider() {
        return this.toolConnectionStatusDispatcher;
    }

    @Override
    public @NotNull ToolConnectionStatusListener getToolConnectionStatusListener() {
        return this.toolConnectionStatusDispatcher;
    }
    @Override
    public @NotNull ProgramDataProvider getProgramDataProvider() {
        return this.programDataDispatcher;
    }

    @Override
    public @NotNull ProgramDataConsumer getProgramDataConsumer() {
        return this.programDataDispatcher;
    }

    @Override
    public @NotNull ResultProvider getResultProvider() {
        return this.resultDispatcher;
    }

    @Override
    public @NotNull ResultConsumer getResultConsumer() {
        return this.resultDispatcher;
    }

    @Override
    public @NotNull DiscoveryProvider getDiscoveryProvider() {
        return this.discoveryDispatcher;
    }

    @Override
    public @NotNull DiscoveryConsumer getDiscoveryConsumer() {
        // Logs each request for the discovery consumer, then returns the shared discovery
        // dispatcher that getDiscoveryProvider also returns.
        SpinLog.print("InterfaceProvider.getDiscoveryConsumer()");
        return this.discoveryDispatcher;
    }

    @Override
    public @NotNull ToolController getToolController() {
        return this.bridgeProxy;
    }

    /**
     * Neither implemented interface declares this method, so it is reachable only through the
     * concrete InterfaceProvider type.
     */
    public @NotNull BridgeConnector getBridgeConnector() {
        return this.bridgeProxy;
    }

    @Override
    public @NotNull BridgeConfigurator getBridgeConfigurator() {
        return this.bridgeProxy;
    }
}
