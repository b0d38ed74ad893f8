package com.jalvivik.bridge_communication.result;

import com.jalvivik.domain.ProgramResult;

import java.util.Collection;
import java.util.HashSet;

import org.jetbrains.annotations.NotNull;

/**
 * Dispatcher implementation forwarding every processed {@link ProgramResult} to all registered consumers.
 */
public class ResultDispatcher implements ResultProvider, ResultConsumer
{
    /**
     * A HashSet collapses duplicate registrations into one, and consumers are notified in no fixed
     * order.
     */
    @NotNull
    private final Collection <ResultConsumer> consumers = new HashSet <> ();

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
