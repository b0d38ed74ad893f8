/*
 * Formats values as URScript literals. A pose becomes p[x, y, z, rx, ry, rz] in metres and
 * radians, text gets double quotes, and a Boolean becomes True or False.
 */
package com.jalvivik.util.script;

import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.simple.Angle;
import com.ur.urcap.api.domain.value.simple.Length;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class ScriptUtil {

    @NotNull
    public static String toScript(@NotNull final Pose pose) {
        double[] p = pose.toArray(Length.Unit.M, Angle.Unit.RAD);
        assert p.length == 6;
        // Locale.ENGLISH keeps the decimal separator a dot whatever the default locale is. %f
        // writes six decimals, so 0.1 m becomes 0.100000.
        return String.format(Locale.ENGLISH, "p[%f, %f, %f, %f, %f, %f]", p[0],
                             p[1], p[2], p[3], p[4], p[5]);
    }

    @NotNull
    public static String wrapInQuotes(@NotNull final String text) {
        return "\"" + text + "\"";
    }

    @NotNull
    public static String toScript(final Boolean value) {
        // A null Boolean throws NullPointerException on unboxing.
        return value ? "True" : "False";
    }
}
