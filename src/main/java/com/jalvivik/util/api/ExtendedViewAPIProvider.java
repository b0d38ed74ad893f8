/*
 * Wraps a ViewAPIProvider and offers it back together with a TextResource for the system locale;
 * it has no unit or math helpers.
 */
package com.jalvivik.util.api;

import com.jalvivik.util.i18n.TextResource;
import com.ur.urcap.api.contribution.ViewAPIProvider;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class ExtendedViewAPIProvider {

    @NotNull
    private final ViewAPIProvider viewAPIProvider;

    public ExtendedViewAPIProvider(@NotNull final ViewAPIProvider viewAPIProvider) {
        this.viewAPIProvider = viewAPIProvider;
    }

    @NotNull
    public ViewAPIProvider getViewAPIProvider() {
        return viewAPIProvider;
    }

    @NotNull
    public TextResource getTextResource() {
        // Read on every call, so the TextResource is built for the locale set at that moment.
        Locale locale = viewAPIProvider
                .getSystemAPI()
                .getSystemSettings()
                .getLocalization()
                .getLocale();
        return TextResource.defaultTextResource(locale);
    }
}
