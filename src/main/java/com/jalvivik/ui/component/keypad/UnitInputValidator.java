package com.jalvivik.ui.component.keypad;

import org.jetbrains.annotations.NotNull;

/**
 * Validates a Unit object.
 *
 * See {@link UnitRangeValidator}
 */
public interface UnitInputValidator<Unit> {
    /**
     * UnitKeypad.setErrorValidator feeds this the keypad number after converting it back to Unit.
     */
    boolean isValid(@NotNull Unit unit);
    @NotNull String getMessage(@NotNull Unit unit);
}
