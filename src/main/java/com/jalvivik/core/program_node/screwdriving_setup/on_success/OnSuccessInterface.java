/*
 * Same shape as the fault contract: implementations write their script output into the supplied
 * ScriptWriter.
 */
package com.jalvivik.core.program_node.screwdriving_setup.on_success;

import com.ur.urcap.api.domain.script.ScriptWriter;

import org.jetbrains.annotations.NotNull;

public interface OnSuccessInterface {
    void writeTheScript(@NotNull ScriptWriter writer);
}
