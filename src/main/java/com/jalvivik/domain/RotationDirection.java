/*
 * Direction a rotation turns: clockwise or counterclockwise.
 */
package com.jalvivik.domain;

public enum RotationDirection {
    CLOCKWISE,
    COUNTERCLOCKWISE,
}
