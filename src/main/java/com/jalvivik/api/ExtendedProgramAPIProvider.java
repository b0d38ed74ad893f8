/*
 * Program-side counterpart of the installation wrapper: it holds a program API provider and builds
 * a locale text resource, a unit converter for the system unit type, a keypad factory and pose
 * math from it. Value factories come from the program API rather than an installation API, and no
 * built helper is kept between calls.
 */
package com.jalvivik.api;

import com.jalvivik.i18n.TextResource;
import com.jalvivik.math.PoseMath;
import com.jalvivik.ui.component.keypad.UnitKeypadFactory;
import com.jalvivik.ui.unit.UnitConverter;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.domain.system.localization.UnitType;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputFactory;
import com.ur.urcap.api.domain.value.simple.SimpleValueFactory;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class ExtendedProgramAPIProvider {

    @NotNull
    private final ProgramAPIProvider programAPIProvider;

    public ExtendedProgramAPIProvider(@NotNull ProgramAPIProvider programAPIProvider) {
        this.programAPIProvider = programAPIProvider;
    }

    @NotNull
    public ProgramAPIProvider getProgramAPIProvider() {
        return programAPIProvider;
    }

    @NotNull
    public TextResource getTextResource() {
        Locale locale = programAPIProvider.getSystemAPI().getSystemSettings().getLocalization().getLocale();
        return TextResource.defaultTextResource(locale);
    }

    @NotNull
    public UnitConverter getUnitConverter() {
        UnitType unitType = programAPIProvider.getSystemAPI().getSystemSettings().getLocalization().getUnitType();
        SimpleValueFactory factory = programAPIProvider.getProgramAPI().getValueFactoryProvider().getSimpleValueFactory();
        return UnitConverter.create(unitType, factory);
    }

    public UnitKeypadFactory getUnitKeypadFactory() {
        KeyboardInputFactory factory = programAPIProvider.getUserInterfaceAPI().getUserInteraction().getKeyboardInputFactory();
        // Built from this class's own converter and text resource, so the keypad follows the
        // locale and unit type in effect when it is created.
        return new UnitKeypadFactory(factory, getUnitConverter(), getTextResource());
    }

    @NotNull
    public PoseMath getPoseMath() {
        return new PoseMath(programAPIProvider.getProgramAPI().getValueFactoryProvider());
    }
}
