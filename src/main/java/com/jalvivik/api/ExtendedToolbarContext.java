/*
 * Wraps a toolbar context and builds a text resource for the system locale and a unit converter
 * for the system unit type, both reached through the context's API provider on each call.
 */
package com.jalvivik.api;

import com.jalvivik.i18n.TextResource;
import com.jalvivik.ui.unit.UnitConverter;
import com.ur.urcap.api.contribution.toolbar.ToolbarContext;
import com.ur.urcap.api.domain.system.localization.UnitType;
import com.ur.urcap.api.domain.value.simple.SimpleValueFactory;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class ExtendedToolbarContext {

    @NotNull
    private final ToolbarContext toolbarContext;

    public ExtendedToolbarContext(@NotNull ToolbarContext toolbarContext) {
        this.toolbarContext = toolbarContext;
    }

    @NotNull
    public ToolbarContext getToolbarContext() {
        return toolbarContext;
    }

    @NotNull
    public TextResource getTextResource() {
        Locale locale = toolbarContext.getAPIProvider().getSystemAPI().getSystemSettings().getLocalization().getLocale();
        return TextResource.defaultTextResource(locale);
    }

    @NotNull
    public UnitConverter getUnitConverter() {
        UnitType unitType = toolbarContext.getAPIProvider().getSystemAPI().getSystemSettings().getLocalization().getUnitType();
        // Unlike the program and installation wrappers, the simple value factory here comes from
        // the application API of the context's provider.
        SimpleValueFactory factory = toolbarContext.getAPIProvider().getApplicationAPI().getValueFactoryProvider().getSimpleValueFactory();
        return UnitConverter.create(unitType, factory);
    }
}
