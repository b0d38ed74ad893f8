/*
 * Receives a keypad's confirmed unit value; handling cancel is optional.
 */
package com.jalvivik.ui.component.keypad;

import org.jetbrains.annotations.NotNull;

public interface UnitKeypadCallback<Unit> {
    void onOk(@NotNull Unit value);
    default void onCancel() {}
}
