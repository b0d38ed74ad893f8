/*
 * Compares two simple UR quantities of length, force, mass or speed by converting each to a fixed
 * base unit first.
 */
package com.jalvivik.math;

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
     * Both sides use the same unit per type (m, N, kg, m/s), so 500 mm against 1 m compares 0.5
     * with 1.0; any other type throws.
     */
    private static <Unit> double valueOf(@NotNull Unit value) {
        if (value instanceof Length) {
            return ((Length) value).getAs(Length.Unit.M);
        } else if (value instanceof Force) {
            return ((Force) value).getAs(Force.Unit.N);
        } else if (value instanceof Mass) {
            return ((Mass) value).getAs(Mass.Unit.KG);
        } else if (value instanceof Speed) {
            return ((Speed) value).getAs(Speed.Unit.M_S);
        } else {
            throw new IllegalArgumentException("Unsupported type: " + value.getClass());
        }
    }
}
