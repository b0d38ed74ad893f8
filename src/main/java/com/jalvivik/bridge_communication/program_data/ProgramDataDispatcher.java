/*
 * Caches the latest sets of programs and groups and passes each new pair to registered consumers.
 * It acts as the consumer fed by the source and as the provider that other code queries. Both sets
 * start empty until the first process call.
 */
package com.jalvivik.bridge_communication.program_data;

import com.jalvivik.domain.Group;
import com.jalvivik.domain.Program;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jetbrains.annotations.NotNull;

public class ProgramDataDispatcher implements ProgramDataProvider, ProgramDataConsumer {
    @NotNull
    private final Collection<ProgramDataConsumer> consumers = new CopyOnWriteArraySet<>();

    @NotNull
    private Set<Program> programs = new HashSet<>();

    @NotNull
    private Set<Group> groups = new HashSet<>();

    @Override
    @NotNull
    public synchronized Set<Program> getPrograms() {
        return programs;
    }

    @Override
    @NotNull
    public synchronized Set<Group> getGroups() {
        return groups;
    }

    @Override
    public void unregisterConsumer(@NotNull ProgramDataConsumer consumer) {
        consumers.remove(consumer);
    }

    @Override
    public void registerConsumer(@NotNull ProgramDataConsumer consumer) {
        consumers.add(consumer);
    }

    @Override
    public void process(@NotNull Set<Program> programs, @NotNull Set<Group> groups) {
        // Set new state
        synchronized (this) {
            // Both fields are replaced inside one lock shared with the getters, so neither getter
            // runs midway through the swap; consumers are called after the lock is released.
            this.programs = programs;
            this.groups = groups;
        }

        // Forward to current consumers
        forwardToConsumers(programs, groups);
    }

    private void forwardToConsumers(@NotNull Set<Program> programs, @NotNull Set<Group> groups) {
        for (ProgramDataConsumer consumer: consumers) {
            consumer.process(programs, groups);
        }
    }
}
