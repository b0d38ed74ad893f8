package com.jalvivik.domain;

import com.jalvivik.ui.image.SpinIcon;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Lets a second copy of this URCap run beside the first one on the same robot. The pom property
 * multiInstallPrefix holds the copy's letter, A to F (one toolbar icon each); without it this is the
 * single install. The letter marks node titles, the installation title, the toolbar icon and every
 * URScript name ("spin_" becomes "spinA_").
 * Activator sets both values before any service is created.
 */
public class MultiInstall {
    private static final String URSCRIPT_PREFIX = "spin_";

    private static @Nullable Character letter = null;
    private static boolean disableToolButtons = false;

    private MultiInstall() {
    }

    /**
     * Null or blank means the single install. Otherwise the first character, in upper case, must be
     * one of the toolbar icon letters, or this throws IllegalArgumentException.
     */
    public static void parseCharacter(@Nullable String property) {
        if (property == null || property.isBlank()) {
            letter = null;
            return;
        }
        char candidate = Character.toUpperCase(property.trim().charAt(0));
        toolbarIconOf(candidate);
        letter = candidate;
    }

    /**
     * "true" (in any case) disables the tool buttons; null or anything else leaves them enabled.
     */
    public static void parseDisableToolButtons(@Nullable String property) {
        disableToolButtons = Boolean.parseBoolean(property);
    }

    public static boolean isMultiInstall() {
        return letter != null;
    }

    public static boolean disableToolButtons() {
        return disableToolButtons;
    }

    /**
     * Put before program node titles, e.g. "[A] ".
     */
    public static @NotNull String prefix() {
        return letter == null ? "" : "[" + letter + "] ";
    }

    /**
     * Put after the installation node's title, e.g. " A".
     */
    public static @NotNull String postfix() {
        return letter == null ? "" : " " + letter;
    }

    /**
     * "spin_" for the single install, e.g. "spinA_" for the copy A.
     */
    public static @NotNull String urscriptPrefix() {
        return letter == null ? URSCRIPT_PREFIX : "spin" + letter + "_";
    }

    public static @NotNull Icon toolbarIcon() {
        return letter == null ? SpinIcon.LOGO_TOOLBAR.load() : toolbarIconOf(letter).load();
    }

    private static @NotNull SpinIcon toolbarIconOf(char letter) {
        return SpinIcon.valueOf("LOGO_TOOLBAR_" + letter);
    }
}
