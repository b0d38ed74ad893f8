/*
 * Immutable description of a screw: a numeric id, a display name, whether it is a machine or
 * self-tapping screw, and its length as a platform Length value.
 */
package com.jalvivik.domain;

import com.ur.urcap.api.domain.value.simple.Length;

import org.jetbrains.annotations.NotNull;

public class Screw {

    private final int id;
    private final @NotNull String name;
    private final @NotNull Type type;
    private final @NotNull Length length;

    public enum Type {
        MACHINE,
        SELF_TAPPING,
    }

    /**
     * Stores the arguments as given; the id is not checked for range or uniqueness.
     */
    public Screw(int id, @NotNull String name, @NotNull Type type, @NotNull Length length) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.length = length;
    }

    public int id() {
        return id;
    }

    public @NotNull String name() {
        return name;
    }

    public @NotNull Type type() {
        return type;
    }

    public @NotNull Length length() {
        return length;
    }
}
