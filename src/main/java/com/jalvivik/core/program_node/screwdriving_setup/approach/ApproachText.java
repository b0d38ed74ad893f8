/*
 * Resource keys for the approach node's title and description, which the contribution and the view
 * load through TextResource.
 */
package com.jalvivik.core.program_node.screwdriving_setup.approach;

import com.jalvivik.util.i18n.ResourceKeyProvider;

import org.jetbrains.annotations.NotNull;

public enum ApproachText implements ResourceKeyProvider {

  APPROACH("approach.approach"),
  APPROACH_TEXT("approach.text");

  private final String key;

  ApproachText(String key) {
    this.key = key;
  }

  @Override
  public @NotNull String key() {
    return key;
  }

}
