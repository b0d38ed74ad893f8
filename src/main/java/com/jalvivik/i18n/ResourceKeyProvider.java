/*
 * Supplies the key that TextResource.load looks up in its resource bundle.
 */
package com.jalvivik.i18n;

import org.jetbrains.annotations.NotNull;

public interface ResourceKeyProvider {
    @NotNull
    String key();
}
