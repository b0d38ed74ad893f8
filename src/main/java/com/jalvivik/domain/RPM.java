package com.jalvivik.domain;

/**
 * A signed motor speed in revolutions per minute: positive is clockwise, negative counter-clockwise.
 */
public class RPM {
    private final int value;

    public RPM(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
