/*
 * Small message box of a given type, built with height 30; the type-only form starts with null
 * text.
 */
package com.jalvivik.ui.component;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MessageBoxSmall extends AbstractMessageBox {

    public MessageBoxSmall(@Nullable String text, @NotNull Type type) {
        super(text, type);
        setHeight(30);
    }

    public MessageBoxSmall(@NotNull Type type) {
        this(null, type);
    }

}
