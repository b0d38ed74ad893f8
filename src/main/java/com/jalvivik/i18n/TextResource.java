/*
 * Loads localized strings by key from a resource bundle chosen by locale, using the i18n.text base
 * name by default.
 */
package com.jalvivik.i18n;

import java.util.Locale;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;

public class TextResource {

    static final String DEFAULT_TEXT_RESOURCE_BASE_NAME = "i18n.text";

    private final ResourceBundle bundle;

    TextResource(@NotNull String bundleBaseName, @NotNull Locale locale) {
        bundle = ResourceBundle.getBundle(bundleBaseName, locale);
    }

    @NotNull
    public static TextResource defaultTextResource(@NotNull Locale locale) {
        return new TextResource(
                DEFAULT_TEXT_RESOURCE_BASE_NAME,
                locale);
    }

    @NotNull
    public String load(@NotNull ResourceKeyProvider resourceKeyProvider) {
        // ResourceBundle.getString throws MissingResourceException when the key is absent from the
        // bundle and its parents.
        return bundle.getString(resourceKeyProvider.key());
    }
}
