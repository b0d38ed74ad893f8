/*
 * Read access to the current programs and groups, plus subscription to updates of both.
 */
package com.jalvivik.bridge_communication.program_data;

import com.jalvivik.domain.Group;
import com.jalvivik.domain.Program;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public interface ProgramDataProvider {
    @NotNull Set<Program> getPrograms();
    @NotNull Set<Group> getGroups();

    void registerConsumer(@NotNull ProgramDataConsumer consumer);
    void unregisterConsumer(@NotNull ProgramDataConsumer consumer);
}
