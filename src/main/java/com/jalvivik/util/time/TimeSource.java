/*
 * Exposes system wall-clock milliseconds through an overridable instance method.
 */
package com.jalvivik.util.time;

public class TimeSource {
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
