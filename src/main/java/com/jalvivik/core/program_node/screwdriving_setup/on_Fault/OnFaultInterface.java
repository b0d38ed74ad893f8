/*
 * Single-method contract: each implementation emits its script lines through the ScriptWriter it
 * receives.
 */
package com.jalvivik.core.program_node.screwdriving_setup.on_fault;

import com.ur.urcap.api.domain.script.ScriptWriter;

import org.jetbrains.annotations.NotNull;

public interface OnFaultInterface {
    void writeTheScript(@NotNull ScriptWriter writer);
}
