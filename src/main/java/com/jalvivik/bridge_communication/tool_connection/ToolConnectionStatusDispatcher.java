/*
 * Tracks whether a tool is connected by keeping the last ToolInfo it received, and passes each
 * connect or disconnect event on to its registered listeners. The same object is the listener that
 * some event source feeds and the provider that other code queries, so both roles share the info
 * field. A null info means no tool is connected, and both isConnected and getInfo derive their
 * answers from it.
 */
package com.jalvivik.bridge_communication.tool_connection;

import com.jalvivik.domain.ToolInfo;

import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Dispatcher implementation.<br>
 * Keeps the last known {@link ToolInfo} and forwards connection events to all registered listeners.
 */
public class ToolConnectionStatusDispatcher implements ToolConnectionStatusProvider, ToolConnectionStatusListener
{
    /**
     * The set collapses duplicate registrations into one, and may change on another thread while
     * listeners are notified.
     */
    @NotNull
    private final Set                      <ToolConnectionStatusListener> listeners = new CopyOnWriteArraySet <> ();
    @Nullable
    private       ToolInfo                 info                                     = null;

    @Override
    public boolean isConnected ()
    {
        return info != null;
    }

    @NotNull
    @Override
    public Optional <ToolInfo> getInfo ()
    {
        return Optional.ofNullable (info);
    }

    @Override
    public void onConnected (@NotNull ToolInfo info)
    {
        // The info is stored before the event is forwarded, so a listener that calls isConnected
        // or getInfo inside its callback already sees the new tool.
        this.info = info;
        forwardOnConnected (info);
    }

    @Override
    public void onDisconnected ()
    {
        // Clearing the info before forwarding means listeners see isConnected return false during
        // their onDisconnected callback.
        info = null;
        forwardOnDisconnected ();
    }

    @Override
    public void registerListener (@NotNull ToolConnectionStatusListener listener)
    {
        listeners.add (listener);
    }

    @Override
    public void unregisterListener (@NotNull ToolConnectionStatusListener listener)
    {
        listeners.remove (listener);
    }

    private void forwardOnConnected (@NotNull ToolInfo info)
    {
        // CopyOnWriteArraySet iterates over a snapshot, so a listener that registers or
        // unregisters during this loop only affects later events.
        listeners.forEach (l -> l.onConnected (info));
    }

    private void forwardOnDisconnected ()
    {
        listeners.forEach (ToolConnectionStatusListener::onDisconnected);
    }
}
