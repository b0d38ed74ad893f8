/*
 * Accepts a name only if it is non-empty and absent from the given collection, and reports the
 * help message for taken names.
 */
package com.jalvivik.ui.component.keyboard;

import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidator;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

/**
 * Validates a name which cannot be empty nor the same as other in a collection.
 */
public class NameValidator implements InputValidator<String> {

    @NotNull private final Collection<String> disallowedNames;
    @NotNull private final String helpMessage;

    public NameValidator(@NotNull Collection<String> disallowedNames, @NotNull String helpMessage) {
        this.disallowedNames = disallowedNames;
        this.helpMessage = helpMessage;
    }

    @Override
    public boolean isValid(@NotNull String name) {
        return !name.isEmpty() && !disallowedNames.contains(name);
    }

    @Override
    public String getMessage(@NotNull String name) {
        // Only a taken name gets the help message; an empty name is rejected by isValid but gets
        // null here.
        return disallowedNames.contains(name) ? helpMessage : null;
    }
}
