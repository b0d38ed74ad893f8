/*
 * Maps each piece of text the node shows to its resource key, which TextResource uses to load the
 * localized string.
 */
package com.jalvivik.core.program_node.hidden_nodes.move_direction;

import com.jalvivik.util.i18n.ResourceKeyProvider;

import org.jetbrains.annotations.NotNull;

enum MoveDirectionText implements ResourceKeyProvider {

    MOVE_DIRECTION("move_direction.move_direction"),
    MOVE_DISTANCE("move_direction.move_distance");

    private final String key;

    MoveDirectionText(String key) {
        this.key = key;
    }

    @Override
    public @NotNull String key() {
        return key;
    }
}
