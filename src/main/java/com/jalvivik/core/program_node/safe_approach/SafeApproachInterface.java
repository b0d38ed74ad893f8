/*
 * Lets other code fetch the safe approach target pose and cover distance variables without
 * depending on the contribution class.
 */
package com.jalvivik.core.program_node.safe_approach;

import com.ur.urcap.api.domain.variable.Variable;

import org.jetbrains.annotations.NotNull;

public interface SafeApproachInterface {
  @NotNull Variable getSafeApproachTarget();
  @NotNull Variable getSafeApproachCoverDist();
}
