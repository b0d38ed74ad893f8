/*
 * Wraps a URCap InstallationAPIProvider and builds helpers from it: a TextResource for the system
 * locale, a UnitConverter for the system unit type, a UnitKeypadFactory and a PoseMath. Nothing is
 * cached; each getter reads settings and factories from the wrapped provider when called, so
 * results follow the settings at call time. getUnitKeypadFactory calls getUnitConverter and
 * getTextResource itself, so no setup order is needed.
 */
package com.jalvivik.util.api;

import com.jalvivik.ui.component.keypad.UnitKeypadFactory;
import com.jalvivik.ui.unit.UnitConverter;
import com.jalvivik.util.i18n.TextResource;
import com.jalvivik.util.math.PoseMath;
import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;
import com.ur.urcap.api.domain.system.localization.UnitType;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputFactory;
import com.ur.urcap.api.domain.value.simple.SimpleValueFactory;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class ExtendedInstallationAPIProvider {

    @NotNull
    private final InstallationAPIProvider installationAPIProvider;

    public ExtendedInstallationAPIProvider(@NotNull final InstallationAPIProvider installationAPIProvider) {
        this.installationAPIProvider = installationAPIProvider;
    }

    @NotNull
    public InstallationAPIProvider getInstallationAPIProvider() {
        return installationAPIProvider;
    }

    @NotNull
    public TextResource getTextResource() {
        // The locale is read at call time rather than stored, so text follows the current language
        // setting.
        Locale locale = installationAPIProvider
                .getSystemAPI()
                .getSystemSettings()
                .getLocalization()
                .getLocale();
        return TextResource.defaultTextResource(locale);
    }

    @NotNull
    public UnitConverter getUnitConverter() {
        UnitType unitType = installationAPIProvider
                .getSystemAPI()
                .getSystemSettings()
                .getLocalization()
                .getUnitType();

        // The value factory comes from the installation API, matching the installation context
        // this wrapper serves.
        SimpleValueFactory factory = installationAPIProvider.getInstallationAPI().getValueFactoryProvider().getSimpleValueFactory();
        return UnitConverter.create(unitType, factory);
    }

    public UnitKeypadFactory getUnitKeypadFactory() {
        KeyboardInputFactory factory = installationAPIProvider.getUserInterfaceAPI().getUserInteraction().getKeyboardInputFactory();
        // Builds a new keypad factory on each call, wired to a converter and text resource made
        // for this call.
        return new UnitKeypadFactory(factory, getUnitConverter(), getTextResource());
    }

    @NotNull
    public PoseMath getPoseMath() {
        // A new PoseMath on each call, built on the installation API's value factory provider.
        return new PoseMath(installationAPIProvider.getInstallationAPI().getValueFactoryProvider());
    }
}
