/*
 * Lets a unit validator act as the platform's number validator. Each number the keyboard checks is
 * widened to a double, converted to the unit type, and passed to the wrapped validator for both
 * the verdict and the message.
 */
package com.jalvivik.ui.component.keypad;

import com.jalvivik.ui.unit.UnitConverter;
import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidator;

import org.jetbrains.annotations.NotNull;

class WrappedUnitValidator<Number, Unit> implements InputValidator<Number> {
    @NotNull private final UnitInputValidator<Unit> unitInputValidator;
    @NotNull private final UnitConverter unitConverter;
    @NotNull private final Class<Unit> unitClass;

    public WrappedUnitValidator(@NotNull UnitInputValidator<Unit> unitInputValidator,
                                @NotNull UnitConverter unitConverter,
                                @NotNull Class<Unit> unitClass) {
        this.unitInputValidator = unitInputValidator;
        this.unitConverter = unitConverter;
        this.unitClass = unitClass;
    }

    @Override
    public boolean isValid(Number value) {
        Unit unitValue = unitConverter.asType(unitClass, asDouble(value));
        return unitInputValidator.isValid(unitValue);
    }

    @Override
    public String getMessage(Number value) {
        // The value is converted again here rather than reused from isValid, so the message always
        // matches the value being asked about.
        Unit unitValue = unitConverter.asType(unitClass, asDouble(value));
        return unitInputValidator.getMessage(unitValue);
    }

    private double asDouble(Number value) {
        // Only Double and Integer values are handled; anything else, including null, throws
        // IllegalStateException.
        if (value instanceof Double) {
            return (Double) value;
        } else if (value instanceof Integer) {
            return (Integer) value;
        } else {
            throw new IllegalStateException("Unknown number type");
        }
    }
}
