package com.jalvivik.urcap.impl.localization;

import com.ur.urcap.api.domain.system.localization.Localization;

import java.util.Locale;

/**
 * The text, unit and command name resources for the user's language. The text resource is static,
 * so that code without a pack (the XML-RPC thread, Feeder) reads the one built last, or English.
 */
public class LanguagePack {

    /**
     * The language of the base bundles, the files without a locale suffix.
     */
    public static final Locale rootLanguageLocale = Locale.ENGLISH;
    private static volatile TextResource textResource;
    private final UnitsResource unitsResource;
    private final CommandNamesResource commandNamesResource;

    public LanguagePack(Localization localization) {
        Locale locale = localization.getLocale();
        textResource = new TextResource(locale);
        unitsResource = new UnitsResource(locale);
        commandNamesResource = new CommandNamesResource(locale);
    }

    public static TextResource getTextResource() {
        if (textResource == null)
            textResource = new TextResource(rootLanguageLocale);
        return textResource;
    }

    public UnitsResource getUnitsResource() {
        return unitsResource;
    }

    public CommandNamesResource getCommandNamesResource() {
        return commandNamesResource;
    }
}
