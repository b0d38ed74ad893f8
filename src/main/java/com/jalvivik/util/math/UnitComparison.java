/*
 * Compares two physical quantities by converting each to an SI base unit (metres, newtons,
 * kilograms, metres per second) and comparing the plain numbers.
 */
package com.jalvivik.util.math;

import com.ur.urcap.api.domain.value.simple.Force;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.domain.value.simple.Mass;
import com.ur.urcap.api.domain.value.simple.Speed;

import org.jetbrains.annotations.NotNull;

public class UnitComparison {
    public static <Unit> boolean lessThan(@NotNull Unit a, @NotNull Unit b) {
        return valueOf(a) < valueOf(b);
    }

    public static <Unit> boolean greaterThan(@NotNull Unit a, @NotNull Unit b) {
        return valueOf(a) > valueOf(b);
    }

    /**
     * 500 mm becomes 0.5 and 1 m becomes 1.0, so lessThan on them is true; any other type throws
     * IllegalArgumentException, and null reaches getClass and throws NullPointerException.
     */
    private static <Unit> double valueOf(@NotNull Unit value) {
        if (value instanceof Length) {
            return ((Length) value).getAs(Length.Unit.M);
        }

        if (value instanceof Force) {
            return ((Force) value).getAs(Force.Unit.N);
        }

        if (value instanceof Mass) {
            return ((Mass) value).getAs(Mass.Unit.KG);
        }

        if (value instanceof Speed) {
            return ((Speed) value).getAs(Speed.Unit.M_S);
        }

        throw new IllegalArgumentException("Unsupported type: " + value.getClass());
    }
}
