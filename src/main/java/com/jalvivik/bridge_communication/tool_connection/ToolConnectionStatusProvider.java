package com.jalvivik.bridge_communication.tool_connection;

import com.jalvivik.domain.ToolInfo;

import java.util.Optional;

import org.jetbrains.annotations.NotNull;

/**
 * An Object capable of registering {@link ToolConnectionStatusListener}s.
 */
public interface ToolConnectionStatusProvider
{
    /**
     * Check whether the bridge is currently connected to a tool
     *
     * @return {@code true} if the bridge is connected to a tool, {@code false} otherwise
     */
    boolean isConnected ();

    /**
     * Retrieve the {@link ToolInfo tool info} of the connected tool
     *
     * @return {@link Optional} of the {@link ToolInfo tool info} of the connected tool,
     * {@link Optional#empty} if no tool is connected
     */
    @NotNull
    Optional <ToolInfo> getInfo ();

    /**
     * Register a {@link ToolConnectionStatusListener} to be notified of tool connection changes
     *
     * @param listener {@link ToolConnectionStatusListener} to register
     */
    void registerListener (@NotNull ToolConnectionStatusListener listener);

    /**
     * Unregister a {@link ToolConnectionStatusListener} to be notified of tool connection changes
     *
     * @param listener {@link ToolConnectionStatusListener} to unregister
     */
    void unregisterListener (@NotNull ToolConnectionStatusListener listener);
}
