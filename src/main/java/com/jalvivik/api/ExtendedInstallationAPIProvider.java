/*
 * Wraps an installation API provider and builds helpers from it: a text resource for the system
 * locale, a unit converter for the system unit type, a keypad factory that combines both, and pose
 * math over the installation's value factories. The localization settings are read again on every
 * call and no helper is stored, so each result reflects the settings at the moment of the call.
 */
package com.jalvivik.api;

import com.jalvivik.i18n.TextResource;
import com.jalvivik.math.PoseMath;
import com.jalvivik.ui.component.keypad.UnitKeypadFactory;
import com.jalvivik.ui.unit.UnitConverter;
import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;
import com.ur.urcap.api.domain.system.localization.UnitType;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputFactory;
import com.ur.urcap.api.domain.value.simple.SimpleValueFactory;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class ExtendedInstallationAPIProvider {

    @NotNull
    private final InstallationAPIProvider installationAPIProvider;

    public ExtendedInstallationAPIProvider(@NotNull InstallationAPIProvider installationAPIProvider) {
        this.installationAPIProvider = installationAPIProvider;
    }

    @NotNull
    public InstallationAPIProvider getInstallationAPIProvider() {
        return installationAPIProvider;
    }

    @NotNull
    public TextResource getTextResource() {
        Locale locale = installationAPIProvider.getSystemAPI().getSystemSettings().getLocalization().getLocale();
        return TextResource.defaultTextResource(locale);
    }

    @NotNull
    public UnitConverter getUnitConverter() {
        UnitType unitType = installationAPIProvider.getSystemAPI().getSystemSettings().getLocalization().getUnitType();
        SimpleValueFactory factory = installationAPIProvider.getInstallationAPI().getValueFactoryProvider().getSimpleValueFactory();
        return UnitConverter.create(unitType, factory);
    }

    public UnitKeypadFactory getUnitKeypadFactory() {
        KeyboardInputFactory factory = installationAPIProvider.getUserInterfaceAPI().getUserInteraction().getKeyboardInputFactory();
        // The converter and text resource come from this class's own getters, so the keypad uses
        // the same locale and unit type they would return at this moment.
        return new UnitKeypadFactory(factory, getUnitConverter(), getTextResource());
    }

    @NotNull
    public PoseMath getPoseMath() {
        return new PoseMath(installationAPIProvider.getInstallationAPI().getValueFactoryProvider());
    }
}
