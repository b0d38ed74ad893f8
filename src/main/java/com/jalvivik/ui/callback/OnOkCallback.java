/*
 * Adapts a one-argument Action to the keyboard input callback: when the user confirms input, onOk
 * hands the entered value of type T to the action unchanged.
 */
package com.jalvivik.ui.callback;

import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputCallback;

import org.jetbrains.annotations.NotNull;

public class OnOkCallback<T> extends KeyboardInputCallback<T> {
    private final Action<T> action;

    public interface Action<T> {
        void execute(@NotNull T value);
    }

    public OnOkCallback(@NotNull Action<T> action) {
        this.action = action;
    }

    @Override
    public void onOk(@NotNull T value) {
        this.action.execute(value);
    }
}
