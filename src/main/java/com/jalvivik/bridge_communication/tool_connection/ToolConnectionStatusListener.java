package com.jalvivik.bridge_communication.tool_connection;

import com.jalvivik.domain.ToolInfo;

import org.jetbrains.annotations.NotNull;

/**
 * An Object capable of listening to tool connection status changes.
 */
public interface ToolConnectionStatusListener
{
    /**
     * Notify (via event) of a connected tool
     *
     * @param info connected {@link ToolInfo}
     */
    public void onConnected (@NotNull ToolInfo info);

    /**
     * Notify (via event) of a disconnected tool
     */
    public void onDisconnected ();
}
