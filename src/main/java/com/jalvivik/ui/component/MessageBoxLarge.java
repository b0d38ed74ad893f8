/*
 * Large message box of a given type, built with height 85 and a bold 24-point font derived from
 * its current font.
 */
package com.jalvivik.ui.component;

import java.awt.Font;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MessageBoxLarge extends AbstractMessageBox {

    public MessageBoxLarge(@Nullable String text, @NotNull Type type) {
        super(text, type);
        setHeight(85);
        setFont(getFont().deriveFont(Font.BOLD, 24f));
    }

    public MessageBoxLarge(@NotNull Type type) {
        this(null, type);
    }

}
