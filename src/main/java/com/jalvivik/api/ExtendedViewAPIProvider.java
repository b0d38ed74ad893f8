/*
 * Wraps a view API provider and exposes it unchanged, plus a text resource built on each call from
 * the locale in the system localization settings; unlike the installation wrapper it offers no
 * unit converter.
 */
package com.jalvivik.api;

import com.jalvivik.i18n.TextResource;
import com.ur.urcap.api.contribution.ViewAPIProvider;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class ExtendedViewAPIProvider {

    @NotNull
    private final ViewAPIProvider viewAPIProvider;

    public ExtendedViewAPIProvider(@NotNull ViewAPIProvider viewAPIProvider) {
        this.viewAPIProvider = viewAPIProvider;
    }

    @NotNull
    public ViewAPIProvider getViewAPIProvider() {
        return viewAPIProvider;
    }

    public @NotNull TextResource getTextResource() {
        Locale locale = viewAPIProvider.getSystemAPI().getSystemSettings().getLocalization().getLocale();
        return TextResource.defaultTextResource(locale);
    }
}
