/*
 * Turns a unit value into display text for an input field. The value's runtime type is matched to
 * one of five supported unit classes, the converter turns it into a double for that class, and the
 * shared DecimalFormat formats that double. A null value renders as null.
 */
package com.jalvivik.ui.component.inputfield;

import com.jalvivik.ui.unit.UnitConverter;
import com.ur.urcap.api.domain.value.simple.Force;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.domain.value.simple.Mass;
import com.ur.urcap.api.domain.value.simple.Speed;
import com.ur.urcap.api.domain.value.simple.Torque;

import java.text.DecimalFormat;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UnitRenderer<Unit> implements InputField.Renderer<Unit> {
    @NotNull private final UnitConverter unitConverter;
    @NotNull private final DecimalFormat decimalFormat;

    public UnitRenderer(@NotNull UnitConverter unitConverter, @NotNull DecimalFormat decimalFormat) {
        this.unitConverter = unitConverter;
        this.decimalFormat = decimalFormat;
    }

    @Nullable
    @Override
    public String textFrom(@Nullable Unit value) {
        if (value == null) return null;

        // The class token is picked from the runtime type, because the erased type parameter
        // cannot supply it.
        Class<Unit> clazz = classOf(value);
        return decimalFormat.format(unitConverter.valueOf(clazz, value));
    }

    @NotNull
    @SuppressWarnings("unchecked")
    private Class<Unit> classOf(@NotNull Unit value) {
        // The first matching check wins, so a value that implements two of these types is
        // converted as the earlier one.
        if (value instanceof Length) {
            return (Class<Unit>) Length.class;
        } else if (value instanceof Force) {
            return (Class<Unit>) Force.class;
        } else if (value instanceof Mass) {
            return (Class<Unit>) Mass.class;
        } else if (value instanceof Speed) {
            return (Class<Unit>) Speed.class;
        } else if (value instanceof Torque) {
            return (Class<Unit>) Torque.class;
        } else throw new IllegalArgumentException("Unsupported value type: " + value.getClass());
    }
}
