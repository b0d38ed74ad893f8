package com.jalvivik.bridge_communication.result;

import com.jalvivik.domain.ProgramResult;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jetbrains.annotations.NotNull;

/**
 * Dispatcher implementation forwarding every processed {@link ProgramResult} to all registered consumers.
 */
public class ResultDispatcher implements ResultProvider, ResultConsumer
{
    /**
     * The set collapses duplicate registrations into one, and may change on another thread while
     * consumers are notified.
     */
    @NotNull
    private final Collection <ResultConsumer> consumers = new CopyOnWriteArraySet <> ();

    @Override
    public void unregisterConsumer (@NotNull ResultConsumer consumer)
    {
        consumers.remove (consumer);
    }

    @Override
    public void registerConsumer (@NotNull ResultConsumer consumer)
    {
        consumers.add (consumer);
    }

    /**
     * A consumer that registers or unregisters a consumer from inside process changes the set
     * during iteration, which may throw ConcurrentModificationException.
     */
    @Override
    public void process (@NotNull ProgramResult result)
    {
        // call result consumers
        for (ResultConsumer c : consumers)
            c.process (result);
    }
}
