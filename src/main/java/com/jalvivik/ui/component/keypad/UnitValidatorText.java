package com.jalvivik.ui.component.keypad;

import com.jalvivik.util.i18n.ResourceKeyProvider;

import org.jetbrains.annotations.NotNull;

/**
 * Resource keys for keypad validator texts; the single constant names the help text used for range
 * messages.
 */
enum UnitValidatorText implements ResourceKeyProvider {
    // General
    HELP_TEXT("unit_validator.help_text");

    @NotNull
    private final String key;

    UnitValidatorText(@NotNull String key) {
        this.key = key;
    }

    @Override
    @NotNull
    public String key() {
        return key;
    }
}
