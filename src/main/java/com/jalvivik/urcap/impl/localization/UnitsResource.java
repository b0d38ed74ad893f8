/*
 * Loads the units resource bundle for a locale and returns unit label strings, one accessor per
 * key. Every accessor goes through one lookup that turns a missing key into a visible marker
 * instead of an exception.
 */
package com.jalvivik.urcap.impl.localization;

import java.util.Locale;
import java.util.ResourceBundle;

public class UnitsResource {

    private static final String fileName = "com/jalvivik/urcap/localizations/impl/units/units";
    private final ResourceBundle resource;

    public UnitsResource(Locale locale) {
        // A locale equal to the language pack's root language is swapped for Locale.ROOT, so the
        // base bundle is loaded rather than a locale-specific one.
        if (locale.equals(LanguagePack.rootLanguageLocale))
            locale = Locale.ROOT;
        resource = ResourceBundle.getBundle(fileName, locale, new UTF8Control());
    }

    public String UNIT_in() {
        return getStringByKey("UNIT_in");
    }

    public String UNIT_mm() {
        return getStringByKey("UNIT_mm");
    }

    public String UNIT_m() {
        return getStringByKey("UNIT_m");
    }

    public String UNIT_sec() {
        return getStringByKey("UNIT_sec");
    }

    public String UNIT_Newton() {
        return getStringByKey("UNIT_Newton");
    }

    public String UNIT_retriesCount() {
        return getStringByKey("UNIT_retriesCount");
    }

    public String UNIT_velocityM() {
        return getStringByKey("UNIT_velocityM");
    }
    public String UNIT_velocityI() {
        return getStringByKey("UNIT_velocityI");
    }

    public String UNIT_rpm() {
        return getStringByKey("UNIT_rpm");
    }

    public String UNIT_ft() { return getStringByKey("UNIT_ft"); }

    public String UNIT_nm() { return getStringByKey("UNIT_nm"); }
    public String UNIT_lbf() { return getStringByKey("UNIT_lbf"); }
    public String UNIT_lbfft() { return getStringByKey("UNIT_lbfft"); }


    /**
     * Any lookup failure, such as a key absent from the bundle, returns the key prefixed with an
     * exclamation mark; for example, a missing UNIT_mm shows as "!UNIT_mm".
     */
    private String getStringByKey(String key) {
        try {
            return resource.getString(key);
        } catch (Exception e) {
            return "!" + key;
        }
    }
}
