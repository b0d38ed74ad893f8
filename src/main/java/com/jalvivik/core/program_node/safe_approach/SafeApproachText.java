/*
 * Maps each safe approach text to a resource key for localized lookup. The two error entries use
 * keys under the drive_screw prefix, so they share those strings.
 */
package com.jalvivik.core.program_node.safe_approach;

import com.jalvivik.util.i18n.ResourceKeyProvider;

import org.jetbrains.annotations.NotNull;

public enum SafeApproachText implements ResourceKeyProvider {

  SAFE_APPROACH_TITLE("safe_approach.safe_approach"),
  SAFE_APPROACH_TEXT("safe_approach.text"),
  ERROR_TITLE("drive_screw.error_title"),
  ERROR_APPROACH_FAILED("drive_screw.error_approach_failed");

  @NotNull private final String key;

  SafeApproachText(@NotNull String key){
    this.key = key;
  }

  @Override
  public @NotNull String key(){
    return key;
  }

}
