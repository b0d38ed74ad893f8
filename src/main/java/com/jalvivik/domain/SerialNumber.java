/*
 * Wraps a serial number string: parse stores the text unchanged without validation, and toString
 * returns that same text, so any input round-trips exactly.
 */
package com.jalvivik.domain;

import org.jetbrains.annotations.NotNull;

public class SerialNumber {
    private final @NotNull String serialNumber;

    private SerialNumber(@NotNull String serialNumberString) {
        this.serialNumber = serialNumberString;
    }

    public static @NotNull SerialNumber parse(@NotNull String serialNumberString) {
        return new SerialNumber(serialNumberString);
    }

    @Override
    public @NotNull String toString() {
        return serialNumber;
    }
}
