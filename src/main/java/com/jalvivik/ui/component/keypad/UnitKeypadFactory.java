/*
 * Builds unit keypads and range validators that share one converter. Each keypad method takes a
 * keyboard from the keyboard input factory and pairs it with Integer or Double as its number
 * class. That class must match the keyboard's element type, because UnitKeypad rounds or passes
 * values according to it. The validator methods load the help text on each call and pass it on as
 * the format for range messages. Their number class decides whether the bounds are pulled to whole
 * numbers.
 */
package com.jalvivik.ui.component.keypad;

import com.jalvivik.ui.unit.UnitConverter;
import com.jalvivik.util.i18n.TextResource;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputFactory;

import org.jetbrains.annotations.NotNull;

public class UnitKeypadFactory {
    @NotNull private final KeyboardInputFactory keyboardInputFactory;
    @NotNull private final UnitConverter unitConverter;
    @NotNull private final TextResource textResource;

    public UnitKeypadFactory(@NotNull KeyboardInputFactory keyboardInputFactory,
                             @NotNull UnitConverter unitConverter,
                             @NotNull TextResource textResource) {
        this.keyboardInputFactory = keyboardInputFactory;
        this.unitConverter = unitConverter;
        this.textResource = textResource;
    }

    @NotNull
    public <Unit> UnitKeypad<Integer, Unit> createPositiveIntegerKeypad(@NotNull Class<Unit> unitClass) {
        // Integer keypads round an initial unit value to the nearest whole number before showing
        // it.
        return new UnitKeypad<Integer, Unit>(keyboardInputFactory.createPositiveIntegerKeypadInput(), unitConverter, Integer.class, unitClass);
    }

    @NotNull
    public <Unit> UnitKeypad<Integer, Unit> createIntegerKeypad(@NotNull Class<Unit> unitClass) {
        return new UnitKeypad<Integer, Unit>(keyboardInputFactory.createIntegerKeypadInput(), unitConverter, Integer.class, unitClass);
    }

    @NotNull
    public <Unit> UnitKeypad<Double, Unit> createPositiveDoubleKeypad(@NotNull Class<Unit> unitClass) {
        return new UnitKeypad<Double, Unit>(keyboardInputFactory.createPositiveDoubleKeypadInput(), unitConverter, Double.class, unitClass);
    }

    @NotNull
    public <Unit> UnitKeypad<Double, Unit> createDoubleKeypad(@NotNull Class<Unit> unitClass) {
        return new UnitKeypad<Double, Unit>(keyboardInputFactory.createDoubleKeypadInput(), unitConverter, Double.class, unitClass);
    }

    @NotNull
    public <Unit> UnitRangeValidator<Integer, Unit> createIntegerRangeValidator(@NotNull Class<Unit> unitClass,
                                                                                @NotNull Unit minValue,
                                                                                @NotNull Unit maxValue) {
        // The returned validator formats this text with four arguments: minimum, label, maximum,
        // label.
        String errorMessage = textResource.load(UnitValidatorText.HELP_TEXT);
        return new UnitRangeValidator<Integer, Unit>(unitConverter, minValue, maxValue, errorMessage, Integer.class, unitClass);
    }

    @NotNull
    public <Unit> UnitRangeValidator<Double, Unit> createDoubleRangeValidator(@NotNull Class<Unit> unitClass,
                                                                              @NotNull Unit minValue,
                                                                              @NotNull Unit maxValue) {
        String errorMessage = textResource.load(UnitValidatorText.HELP_TEXT);
        // With Double as the number class the bounds are not rounded, so a range such as 0.5 to
        // 1.5 is shown as given.
        return new UnitRangeValidator<Double, Unit>(unitConverter, minValue, maxValue, errorMessage, Double.class, unitClass);
    }
}
