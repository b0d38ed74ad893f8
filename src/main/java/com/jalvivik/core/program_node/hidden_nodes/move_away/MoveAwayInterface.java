/*
 * Declares the method through which a new move distance is stored.
 */
package com.jalvivik.core.program_node.hidden_nodes.move_away;

import com.ur.urcap.api.domain.value.simple.Length;

import org.jetbrains.annotations.NotNull;

public interface MoveAwayInterface {

  void setMoveDistance(@NotNull Length distance);

}
