/*
 * Receives a set of programs and a set of groups in one call.
 */
package com.jalvivik.bridge_communication.program_data;

import com.jalvivik.domain.Group;
import com.jalvivik.domain.Program;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public interface ProgramDataConsumer {
    void process(@NotNull Set<Program> programs, @NotNull Set<Group> groups);
}
