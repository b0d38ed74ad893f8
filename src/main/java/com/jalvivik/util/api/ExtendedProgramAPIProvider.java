/*
 * Mirrors ExtendedInstallationAPIProvider for a ProgramAPIProvider: it derives a locale-based
 * TextResource, a unit-type UnitConverter, a UnitKeypadFactory and a PoseMath from the wrapped
 * provider. Every getter reads from the provider at call time and keeps no state besides it. Value
 * factories come from the program API, so the helpers belong to the program node context.
 */
package com.jalvivik.util.api;

import com.jalvivik.ui.component.keypad.UnitKeypadFactory;
import com.jalvivik.ui.unit.UnitConverter;
import com.jalvivik.util.i18n.TextResource;
import com.jalvivik.util.math.PoseMath;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.domain.system.localization.UnitType;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputFactory;
import com.ur.urcap.api.domain.value.simple.SimpleValueFactory;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class ExtendedProgramAPIProvider {

    @NotNull
    private final ProgramAPIProvider programAPIProvider;

    public ExtendedProgramAPIProvider(@NotNull final ProgramAPIProvider programAPIProvider) {
        this.programAPIProvider = programAPIProvider;
    }

    @NotNull
    public ProgramAPIProvider getProgramAPIProvider() {
        return programAPIProvider;
    }

    @NotNull
    public TextResource getTextResource() {
        // Read on each call, so the TextResource matches the locale set at that moment.
        Locale locale = programAPIProvider
                .getSystemAPI()
                .getSystemSettings()
                .getLocalization()
                .getLocale();
        return TextResource.defaultTextResource(locale);
    }

    public @NotNull UnitConverter getUnitConverter() {
        UnitType unitType = programAPIProvider
                .getSystemAPI()
                .getSystemSettings()
                .getLocalization()
                .getUnitType();

        // Unlike the installation wrapper, the simple value factory is taken from the program API.
        SimpleValueFactory factory = programAPIProvider.getProgramAPI().getValueFactoryProvider().getSimpleValueFactory();
        return UnitConverter.create(unitType, factory);
    }

    public UnitKeypadFactory getUnitKeypadFactory() {
        KeyboardInputFactory factory = programAPIProvider.getUserInterfaceAPI().getUserInteraction().getKeyboardInputFactory();
        // Each call builds its own converter and text resource through the getters above, then a
        // new keypad factory from them.
        return new UnitKeypadFactory(factory, getUnitConverter(), getTextResource());
    }

    @NotNull
    public PoseMath getPoseMath() {
        // A new PoseMath on each call, using the program API's value factory provider.
        return new PoseMath(programAPIProvider.getProgramAPI().getValueFactoryProvider());
    }
}
