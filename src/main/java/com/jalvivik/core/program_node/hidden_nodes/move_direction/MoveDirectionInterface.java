/*
 * Declares the one write operation, storing a move distance, that the contribution implements.
 */
package com.jalvivik.core.program_node.hidden_nodes.move_direction;

import com.ur.urcap.api.domain.value.simple.Length;

import org.jetbrains.annotations.NotNull;

public interface MoveDirectionInterface {

    void setMoveDistance(@NotNull Length moveDistance);
}
