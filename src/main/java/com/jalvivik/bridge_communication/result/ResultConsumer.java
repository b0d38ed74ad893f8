package com.jalvivik.bridge_communication.result;

import com.jalvivik.domain.ProgramResult;

import org.jetbrains.annotations.NotNull;

/**
 * An Object capable of processing {@link ProgramResult}s.
 */
public interface ResultConsumer
{
    /**
     * Process a {@link ProgramResult program result}.
     *
     * @param result result to process
     */
    void process (@NotNull ProgramResult result);
}
