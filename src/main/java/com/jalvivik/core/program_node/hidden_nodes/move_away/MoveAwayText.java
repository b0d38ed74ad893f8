/*
 * Translation keys for the move-away node, each passed to TextResource.load to get display text.
 */
package com.jalvivik.core.program_node.hidden_nodes.move_away;

import com.jalvivik.util.i18n.ResourceKeyProvider;

import org.jetbrains.annotations.NotNull;

enum MoveAwayText implements ResourceKeyProvider {

    MOVE_AWAY ("move_away.move_away"),
    MOVE_DISTANCE ("move_away.move_distance");

    private final String key;

    MoveAwayText(String key) {
        this.key = key;
    }

    @Override
    public @NotNull String key() {
        return this.key;
    }

}
