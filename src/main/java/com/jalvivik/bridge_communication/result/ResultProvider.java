package com.jalvivik.bridge_communication.result;

import org.jetbrains.annotations.NotNull;

/**
 * An Object capable of registering {@link ResultConsumer}s.
 */
public interface ResultProvider
{
    /**
     * Register a {@link ResultConsumer} to be notified of {@link ProgramResult}s via {@link ResultConsumer#process(ProgramResult)}
     *
     * @param consumer {@link ResultConsumer} to register
     */
    void registerConsumer (@NotNull ResultConsumer consumer);

    /**
     * Unregister a {@link ResultConsumer} to be notified of {@link ProgramResult}s via {@link ResultConsumer#process(ProgramResult)}
     *
     * @param consumer {@link ResultConsumer} to unregister
     */
    void unregisterConsumer (@NotNull ResultConsumer consumer);
}
