/*
 * Bridges the platform keyboard callback to a unit callback. A confirmed number is widened to a
 * double, converted to the unit type and handed on, while cancel is forwarded unchanged.
 */
package com.jalvivik.ui.component.keypad;

import com.jalvivik.ui.unit.UnitConverter;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputCallback;

import org.jetbrains.annotations.NotNull;

class WrappedUnitKeypadCallback<Number, Unit> extends KeyboardInputCallback<Number> {
    @NotNull private final UnitKeypadCallback<Unit> unitKeypadCallback;
    @NotNull private final UnitConverter unitConverter;
    @NotNull private final Class<Unit> unitClass;

    public WrappedUnitKeypadCallback(@NotNull UnitKeypadCallback<Unit> unitKeypadCallback,
                                     @NotNull UnitConverter unitConverter,
                                     @NotNull Class<Unit> unitClass) {
        this.unitKeypadCallback = unitKeypadCallback;
        this.unitConverter = unitConverter;
        this.unitClass = unitClass;
    }

    @Override
    public void onOk(Number value) {
        // Uses the same unit class the keypad used for its initial value, so the round trip stays
        // in one unit.
        Unit unitValue = unitConverter.asType(unitClass, asDouble(value));
        unitKeypadCallback.onOk(unitValue);
    }

    @Override
    public void onCancel() {
        unitKeypadCallback.onCancel();
    }

    private double asDouble(Number value) {
        // Only Double and Integer are supported; an Integer widens exactly, and any other type,
        // including null, throws IllegalStateException.
        if (value instanceof Double) {
            return (Double) value;
        } else if (value instanceof Integer) {
            return (Integer) value;
        } else {
            throw new IllegalStateException("Unknown number type");
        }
    }
}
