/*
 * Looks up localized strings: a bundle is resolved once for a base name and locale, and each load
 * asks a key provider for its key and reads that entry.
 */
package com.jalvivik.util.i18n;

import java.util.Locale;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;

/**
 * Loads localized texts from a resource bundle.
 */
public class TextResource {
    static final String DEFAULT_TEXT_RESOURCE_BASE_NAME = "i18n.text";

    private final ResourceBundle bundle;

    TextResource(@NotNull String bundleBaseName, @NotNull Locale locale) {
        this.bundle = ResourceBundle.getBundle(bundleBaseName, locale);
    }

    public static @NotNull TextResource defaultTextResource(@NotNull Locale locale) {
        return new TextResource(DEFAULT_TEXT_RESOURCE_BASE_NAME, locale);
    }

    /**
     * A key missing from the bundle throws MissingResourceException; there is no fallback text.
     */
    public @NotNull String load(@NotNull ResourceKeyProvider resourceKeyProvider) {
        return bundle.getString(resourceKeyProvider.key());
    }
}
