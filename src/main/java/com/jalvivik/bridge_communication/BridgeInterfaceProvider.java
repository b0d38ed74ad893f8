/*
 * Declares what one side of the bridge reads and drives: five provider views over the status,
 * program data, result and discovery channels, plus tool control and bridge configuration. In
 * InterfaceProvider each provider is the same dispatcher that URCapInterfaceProvider hands out as
 * a listener or consumer.
 */
package com.jalvivik.bridge_communication;

import com.jalvivik.bridge_communication.bridge_connection.BridgeConnectionStatusProvider;
import com.jalvivik.bridge_communication.discovery.DiscoveryProvider;
import com.jalvivik.bridge_communication.program_data.ProgramDataProvider;
import com.jalvivik.bridge_communication.proxy.BridgeConfigurator;
import com.jalvivik.bridge_communication.proxy.ToolController;
import com.jalvivik.bridge_communication.result.ResultProvider;
import com.jalvivik.bridge_communication.tool_connection.ToolConnectionStatusProvider;

import org.jetbrains.annotations.NotNull;

public interface BridgeInterfaceProvider {

    @NotNull BridgeConnectionStatusProvider getBridgeConnectionStatusProvider();
    @NotNull ToolConnectionStatusProvider getToolConnectionStatusProvider();
    @NotNull ProgramDataProvider getProgramDataProvider();
    @NotNull ResultProvider getResultProvider();
    @NotNull DiscoveryProvider getDiscoveryProvider();

    /**
     * In InterfaceProvider this and the configurator below are backed by one shared proxy object.
     */
    @NotNull ToolController getToolController();
    @NotNull BridgeConfigurator getBridgeConfigurator();
}
