/*
 * Wraps a toolbar's ToolbarContext and derives a locale-based TextResource and a unit-type
 * UnitConverter from it. It reaches system settings through the context's API provider on every
 * call, and, unlike the installation and program wrappers, takes the value factory from the
 * application API; it offers no keypad factory or PoseMath.
 */
package com.jalvivik.util.api;

import com.jalvivik.ui.unit.UnitConverter;
import com.jalvivik.util.i18n.TextResource;
import com.ur.urcap.api.contribution.toolbar.ToolbarContext;
import com.ur.urcap.api.domain.system.localization.UnitType;
import com.ur.urcap.api.domain.value.simple.SimpleValueFactory;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class ExtendedToolbarContext {

    @NotNull
    private final ToolbarContext toolbarContext;

    public ExtendedToolbarContext(@NotNull final ToolbarContext toolbarContext) {
        this.toolbarContext = toolbarContext;
    }

    @NotNull
    public ToolbarContext getToolbarContext() {
        return toolbarContext;
    }

    @NotNull
    public TextResource getTextResource() {
        Locale locale = toolbarContext
                .getAPIProvider()
                .getSystemAPI()
                .getSystemSettings()
                .getLocalization()
                .getLocale();
        return TextResource.defaultTextResource(locale);
    }


    @NotNull
    public UnitConverter getUnitConverter() {
        // The unit type is read at call time, so the converter matches the current localization
        // setting.
        UnitType unitType = toolbarContext
                .getAPIProvider()
                .getSystemAPI()
                .getSystemSettings()
                .getLocalization()
                .getUnitType();

        // Asks the context for its API provider again instead of holding one, keeping the context
        // as the only stored state.
        SimpleValueFactory factory = toolbarContext.getAPIProvider().getApplicationAPI().getValueFactoryProvider().getSimpleValueFactory();
        return UnitConverter.create(unitType, factory);
    }

}
