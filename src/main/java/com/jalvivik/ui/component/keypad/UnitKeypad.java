/*
 * Adapts a number keyboard so callers work in unit values. Initial values are converted from the
 * unit to a double and then to the keyboard's number type. Validators and callbacks are wrapped so
 * that the numbers the keyboard produces are turned back into units before they reach them. The
 * same converter and unit class are handed to every wrapper, so both directions use one unit.
 */
package com.jalvivik.ui.component.keypad;

import com.jalvivik.ui.unit.UnitConverter;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardNumberInput;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Custom keypad with some specific features:
 * - Uses Units instead of double
 * - Validation
 */
public class UnitKeypad<Number, Unit> {

    @NotNull private final KeyboardNumberInput<Number> keyboard;
    @NotNull private final UnitConverter unitConverter;
    @NotNull private final Class<Number> numberClass;
    @NotNull private final Class<Unit> unitClass;

    /**
     * Package-private, so instances come from the factory, which pairs each keyboard with a
     * matching number class.
     */
    UnitKeypad(@NotNull KeyboardNumberInput<Number> keyboard,
               @NotNull UnitConverter unitConverter,
               @NotNull Class<Number> numberClass,
               @NotNull Class<Unit> unitClass) {
        this.keyboard = keyboard;
        this.unitConverter = unitConverter;
        this.numberClass = numberClass;
        this.unitClass = unitClass;
    }

    public void setInitialValue(@Nullable Unit value) {
        // A null is passed straight through rather than converted.
        if (value == null) {
            keyboard.setInitialValue(null);
        } else {
            double doubleValue = unitConverter.valueOf(unitClass, value);
            Number numberValue = roundIfIntegerKeyboard(doubleValue);
            keyboard.setInitialValue(numberValue);
        }
    }

    public void setErrorValidator(@NotNull UnitInputValidator<Unit> validator) {
        keyboard.setErrorValidator(new WrappedUnitValidator<Number, Unit>(validator, unitConverter, unitClass));
    }

    public void show(@NotNull JTextField component, @NotNull UnitKeypadCallback<Unit> unitKeypadCallback) {
        keyboard.show(component, new WrappedUnitKeypadCallback<Number, Unit>(unitKeypadCallback, unitConverter, unitClass));
    }

    public void show(@NotNull JLabel component, @NotNull UnitKeypadCallback<Unit> unitKeypadCallback) {
        keyboard.show(component, new WrappedUnitKeypadCallback<Number, Unit>(unitKeypadCallback, unitConverter, unitClass));
    }

    public void show(@NotNull JButton component, @NotNull UnitKeypadCallback<Unit> unitKeypadCallback) {
        keyboard.show(component, new WrappedUnitKeypadCallback<Number, Unit>(unitKeypadCallback, unitConverter, unitClass));
    }

    // Converts the value to the keyboard's number type, rounding it for integer keyboards.
    @NotNull
    private Number roundIfIntegerKeyboard(double value) {
        if (numberClass == Double.class) {
            return numberClass.cast(value);
        } else if (numberClass == Integer.class) {
            // Rounds to the nearest whole number, so 2.5 becomes 3 and -2.5 becomes -2.
            // Math.toIntExact throws ArithmeticException if the rounded long falls outside the int
            // range, and any number class other than Double or Integer throws.
            return numberClass.cast(Math.toIntExact(Math.round(value)));
        } else {
            throw new IllegalStateException("Unknown type of number");
        }
    }
}
