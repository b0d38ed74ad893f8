/*
 * Compares Length, Speed, Force and Torque values with a fixed tolerance, after converting both
 * sides to one base unit per type: metres, metres per second, newtons or newton metres. Strict
 * comparisons exclude values within the tolerance, and the or-equals forms join a strict test with
 * the equality test. For any pair of finite values, exactly one of less, equal or greater holds.
 */
package com.jalvivik.urcap.impl.util;

import com.ur.urcap.api.domain.value.simple.Force;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.domain.value.simple.Speed;
import com.ur.urcap.api.domain.value.simple.Torque;

public class Compare {

    /**
     * An absolute tolerance in each type's base unit, so 1e-6 means one micrometre for lengths and
     * one micronewton for forces. It does not scale with the size of the values.
     */
    private static final double EPSILON = 1e-6;

    public static boolean epsilonEquals(Length a, Length b) {
        // Lengths of 0.1000004 m and 0.1 m differ by 4e-7, which is below EPSILON, so they count
        // as equal.
        return Math.abs(a.getAs(Length.Unit.M) - b.getAs(Length.Unit.M)) < EPSILON;
    }

    public static boolean epsilonGreaterThan(Length a, Length b) {
        // The raw test alone is not enough. With the values above, a is larger, but the equality
        // check makes this false, which keeps greater and equal disjoint.
        return a.getAs(Length.Unit.M) > b.getAs(Length.Unit.M) && !epsilonEquals(a,b);
    }

    public static boolean epsilonLessThan(Length a, Length b) {
        return a.getAs(Length.Unit.M) < b.getAs(Length.Unit.M) && !epsilonEquals(a,b);
    }

    public static boolean epsilonLessThanOrEquals(Length a, Length b) {
        // At a difference of exactly EPSILON, equality fails because the test uses a strict
        // less-than, and the strict comparison decides the result.
        return epsilonLessThan(a, b) || epsilonEquals(a,b);
    }

    public static boolean epsilonGreaterThanOrEquals(Length a, Length b) {
        return epsilonGreaterThan(a, b) || epsilonEquals(a,b);
    }

    public static boolean epsilonEquals(Speed a, Speed b) {
        return Math.abs(a.getAs(Speed.Unit.M_S) - b.getAs(Speed.Unit.M_S)) < EPSILON;
    }

    public static boolean epsilonGreaterThan(Speed a, Speed b) {
        return a.getAs(Speed.Unit.M_S) > b.getAs(Speed.Unit.M_S) && !epsilonEquals(a,b);
    }

    public static boolean epsilonLessThan(Speed a, Speed b) {
        return a.getAs(Speed.Unit.M_S) < b.getAs(Speed.Unit.M_S) && !epsilonEquals(a,b);
    }

    public static boolean epsilonLessThanOrEquals(Speed a, Speed b) {
        return epsilonLessThan(a, b) || epsilonEquals(a,b);
    }

    public static boolean epsilonGreaterThanOrEquals(Speed a, Speed b) {
        return epsilonGreaterThan(a, b) || epsilonEquals(a,b);
    }

    public static boolean epsilonEquals(Force a, Force b) {
        return Math.abs(a.getAs(Force.Unit.N) - b.getAs(Force.Unit.N)) < EPSILON;
    }

    public static boolean epsilonGreaterThan(Force a, Force b) {
        return a.getAs(Force.Unit.N) > b.getAs(Force.Unit.N) && !epsilonEquals(a,b);
    }

    public static boolean epsilonLessThan(Force a, Force b) {
        return a.getAs(Force.Unit.N) < b.getAs(Force.Unit.N) && !epsilonEquals(a,b);
    }

    public static boolean epsilonLessThanOrEquals(Force a, Force b) {
        return epsilonLessThan(a, b) || epsilonEquals(a,b);
    }

    public static boolean epsilonGreaterThanOrEquals(Force a, Force b) {
        return epsilonGreaterThan(a, b) || epsilonEquals(a,b);
    }

    public static boolean epsilonEquals(Torque a, Torque b) {
        return Math.abs(a.getAs(Torque.Unit.NM) - b.getAs(Torque.Unit.NM)) < EPSILON;
    }

    public static boolean epsilonGreaterThan(Torque a, Torque b) {
        return a.getAs(Torque.Unit.NM) > b.getAs(Torque.Unit.NM) && !epsilonEquals(a,b);
    }

    public static boolean epsilonLessThan(Torque a, Torque b) {
        return a.getAs(Torque.Unit.NM) < b.getAs(Torque.Unit.NM) && !epsilonEquals(a,b);
    }

    public static boolean epsilonLessThanOrEquals(Torque a, Torque b) {
        return epsilonLessThan(a, b) || epsilonEquals(a,b);
    }

    public static boolean epsilonGreaterThanOrEquals(Torque a, Torque b) {
        return epsilonGreaterThan(a, b) || epsilonEquals(a,b);
    }
}
