/*
 * Loads one bundle of command and tab display names for a locale at construction and serves each
 * name through a single lookup that never throws, so callers always get a string.
 */
package com.jalvivik.urcap.impl.localization;

import java.util.Locale;
import java.util.ResourceBundle;

public class CommandNamesResource {
    private final static String fileNameInstallation = "com/jalvivik/urcap/localizations/impl/commandnames/command_names";

    private final ResourceBundle resource;

    public CommandNamesResource(Locale locale) {
        // Maps the root-language locale to Locale.ROOT so the base bundle file is used; a null
        // locale throws here.
        if (locale.equals(LanguagePack.rootLanguageLocale)) {
            locale = Locale.ROOT;
        }
        // getBundle throws if no bundle matches, so construction fails rather than lookups.
        resource = ResourceBundle.getBundle(fileNameInstallation, locale, new UTF8Control());
    }


    public String nodeNameInstallation() {
        return getStringByKey("NodeNameInstallation");
    }

    public String nodeNameLoadScrew() {
        return getStringByKey("NodeNameLoadScrew");
    }

    public String nodeNamePickBit() {
        return getStringByKey("NodeNamePickBit");
    }

    public String nodeNamePlaceBit() {
        return getStringByKey("NodeNamePlaceBit");
    }

    public String nodeNameAdvancedScrewdriver() {
        return getStringByKey("NodeNameAdvancedScrewdriver");
    }
    
    public String nodeTabSettingInstallation() {
        return getStringByKey("NodeTabSettingInstallation");
    }

    public String nodeTabMountingInstallation() {
        return getStringByKey("NodeTabMountingInstallation");
    }

    private String getStringByKey(String key) {
        try {
            return resource.getString(key);
        } catch (Exception e) {
            // Any failed lookup yields a marker, e.g. a missing NodeNamePickBit shows as
            // "!NodeNamePickBit".
            return "!" + key;
        }
    }
}
