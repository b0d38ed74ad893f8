/*
 * Checks a unit value against a minimum and a maximum, and builds the message that shows the
 * allowed range. The constructor converts the bounds for the message to doubles once. It also
 * rejects a range whose bounds cross.
 */
package com.jalvivik.ui.component.keypad;

import com.jalvivik.ui.unit.UnitConverter;
import com.jalvivik.util.math.UnitComparison;

import org.jetbrains.annotations.NotNull;

/** Validates a Unit in a range. */
public class UnitRangeValidator<Number, Unit> implements UnitInputValidator<Unit> {

    @NotNull private final UnitConverter unitConverter;
    @NotNull private final Class<Number> numberClass;
    @NotNull private final Class<Unit> unitClass;
    @NotNull private final Unit minValue;
    @NotNull private final Unit maxValue;
    @NotNull private final String errorMessage;
    /**
     * Bounds shown in the message, in the converter's numbers; for integer keypads they are pulled
     * inward to whole numbers.
     */
    private final double minBound;
    private final double maxBound;

    public UnitRangeValidator(@NotNull UnitConverter unitConverter,
                              @NotNull Unit minValue,
                              @NotNull Unit maxValue,
                              @NotNull String errorMessage,
                              @NotNull Class<Number> numberClass,
                              @NotNull Class<Unit> unitClass) {
        this.unitConverter = unitConverter;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.errorMessage = errorMessage;
        this.numberClass = numberClass;
        this.unitClass = unitClass;

        // For integers the minimum is rounded up and the maximum down, so the shown range holds
        // only whole values inside it. For example, 0.4 to 9.7 becomes 1 to 9, while 1.2 to 1.8
        // becomes 2 to 1 and throws below.
        this.minBound = ceilIfInteger(numberClass, unitConverter.valueOf(unitClass, minValue));
        this.maxBound = floorIfInteger(numberClass, unitConverter.valueOf(unitClass, maxValue));
        if (minBound > maxBound) throw new IllegalArgumentException("minValue can not be greater than maxValue");
    }

    private double ceilIfInteger(@NotNull Class<Number> numberClass, double value) {
        return numberClass == Integer.class ? Math.ceil(value) : value;
    }

    private double floorIfInteger(@NotNull Class<Number> numberClass, double value) {
        return numberClass == Integer.class ? Math.floor(value) : value;
    }

    @Override
    public boolean isValid(@NotNull Unit value) {
        return !UnitComparison.lessThan(value, minValue) && !UnitComparison.greaterThan(value, maxValue);
    }

    @NotNull
    @Override
    public String getMessage(@NotNull Unit value) {
        String label = unitConverter.labelOf(unitClass);
        // Integer bounds are cast to int so they print without a fraction.
        return numberClass == Integer.class
                ? String.format(errorMessage, (int) minBound, label, (int) maxBound, label)
                : String.format(errorMessage, minBound, label, maxBound, label);
    }
}
