/*
 * Supplies the lookup key that TextResource uses to fetch a localized string.
 */
package com.jalvivik.util.i18n;

import org.jetbrains.annotations.NotNull;

public interface ResourceKeyProvider {
    @NotNull String key();
}
