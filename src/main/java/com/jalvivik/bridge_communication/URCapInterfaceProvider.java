/*
 * Declares the counterpart accessors to BridgeInterfaceProvider: one listener or consumer for each
 * of the five channels. InterfaceProvider returns the same dispatcher object here as for the
 * matching provider, so both sides work on one shared object.
 */
package com.jalvivik.bridge_communication;

import com.jalvivik.bridge_communication.bridge_connection.BridgeConnectionStatusListener;
import com.jalvivik.bridge_communication.discovery.DiscoveryConsumer;
import com.jalvivik.bridge_communication.program_data.ProgramDataConsumer;
import com.jalvivik.bridge_communication.result.ResultConsumer;
import com.jalvivik.bridge_communication.tool_connection.ToolConnectionStatusListener;

import org.jetbrains.annotations.NotNull;

public interface URCapInterfaceProvider {

    @NotNull BridgeConnectionStatusListener getBridgeConnectionStatusListener();
    @NotNull ToolConnectionStatusListener getToolConnectionStatusListener();
    @NotNull ProgramDataConsumer getProgramDataConsumer();
    @NotNull ResultConsumer getResultConsumer();
    @NotNull DiscoveryConsumer getDiscoveryConsumer();
}
