/*
 * Wraps a version string and orders versions by their leading major.minor.patch numbers, while
 * static fields hold two process-wide versions, this URCap's own and the minimum bridge version.
 * parse either stores a string unchecked or formats a platform SoftwareVersion. The format is
 * checked only when compareTo or isAtLeast runs, and both throw a RuntimeException for text that
 * does not start with three dot-separated numbers. Each static setter must run before its getter,
 * which otherwise returns null.
 */
package com.jalvivik.domain;

import com.ur.urcap.api.domain.SoftwareVersion;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public class SpinSoftwareVersion implements Comparable<SpinSoftwareVersion> {
    /**
     * Shared across the JVM, so the last setter call wins.
     */
    private static SpinSoftwareVersion thisURCapVersion;
    private static SpinSoftwareVersion minimumBridgeVersion;

    private final @NotNull String softwareVersion;

    public static void setMinimumBridgeVersion(SpinSoftwareVersion minimumBridgeVersion) {
        SpinSoftwareVersion.minimumBridgeVersion = minimumBridgeVersion;
    }

    public static void setThisURCapVersion(SpinSoftwareVersion thisURCapVersion) {
        SpinSoftwareVersion.thisURCapVersion = thisURCapVersion;
    }

    private SpinSoftwareVersion(@NotNull String softwareVersionString) {
        this.softwareVersion = softwareVersionString;
    }

    /**
     * A malformed string such as "abc" is accepted here and fails only when it is compared.
     */
    public static @NotNull SpinSoftwareVersion parse(@NotNull String softwareVersionString) {
        return new SpinSoftwareVersion(softwareVersionString);
    }

    public static @NotNull SpinSoftwareVersion parse(@NotNull SoftwareVersion softwareVersion) {
        final int major = softwareVersion.getMajorVersion();
        final int minor = softwareVersion.getMinorVersion();
        final int bugfix = softwareVersion.getBugfixVersion();
        // Major 5, minor 12 and bugfix 0 give "5.12.0", which matches the pattern compareTo needs
        // as long as all three numbers are non-negative.
        return new SpinSoftwareVersion(String.format("%d.%d.%d", major, minor, bugfix));
    }

    public static @NotNull SpinSoftwareVersion getMinimumBridgeVersion() {
        return minimumBridgeVersion;
    }

    public static @NotNull SpinSoftwareVersion getThisURCapVersion() {
        return thisURCapVersion;
    }

    /**
     * Equal or newer by the numbers alone: "1.2.3-RC1" is at least "1.2.3", and "2.0.0" is at
     * least "1.9.9".
     */
    public boolean isAtLeast(@NotNull SpinSoftwareVersion other) {
        return this.compareTo(other) >= 0;
    }

    @Override
    public @NotNull String toString() {
        return softwareVersion;
    }

    /**
     * compareTo passes in text it has already captured, so this second match always succeeds and
     * the split yields exactly three parts.
     */
    private String[] getVersionParts(String softwareVersion) {
        final Pattern pattern = Pattern.compile("^(\\d+\\.\\d+\\.\\d+).*");
        final Matcher matcher = pattern.matcher(softwareVersion);
        if (!matcher.matches()) {
            throw new RuntimeException("Invalid software version: " + softwareVersion);
        }
        final String version = matcher.group(1);
        return version.split("\\.");
    }

    @Override
    public int compareTo(@NotNull SpinSoftwareVersion other) {

        // Compare the first 3 segments of the version string,
        // e.g. "1.2.3-SNAPSHOT" vs. "1.2.3-RC1" should equal
        final Pattern pattern = Pattern.compile("^(\\d+\\.\\d+\\.\\d+).*");
        final Matcher thisMatcher = pattern.matcher(softwareVersion);
        if (!thisMatcher.matches()) {
            throw new RuntimeException("Invalid software version: " + softwareVersion);
        }
        final String thisVersion = thisMatcher.group(1);

        final Matcher otherMatcher = pattern.matcher(other.toString());
        if (!otherMatcher.matches()) {
            throw new RuntimeException("Invalid software version: " + other);
        }
        final String otherVersion = otherMatcher.group(1);

        final String[] thisVersionParts = getVersionParts(thisVersion);
        final String[] otherVersionParts = getVersionParts(otherVersion);

        // Segments compare as integers, so "1.10.0" ranks above "1.9.0"; a segment beyond int
        // range makes parseInt throw NumberFormatException.
        final int thisMajor = Integer.parseInt(thisVersionParts[0]);
        final int thisMinor = Integer.parseInt(thisVersionParts[1]);
        final int thisPatch = Integer.parseInt(thisVersionParts[2]);

        final int otherMajor = Integer.parseInt(otherVersionParts[0]);
        final int otherMinor = Integer.parseInt(otherVersionParts[1]);
        final int otherPatch = Integer.parseInt(otherVersionParts[2]);

        // The first differing segment decides, checked from major down to patch.
        if (thisMajor > otherMajor) return 1;
        if (thisMajor < otherMajor) return -1;

        if (thisMinor > otherMinor) return 1;
        if (thisMinor < otherMinor) return -1;

        if (thisPatch > otherPatch) return 1;
        if (thisPatch < otherPatch) return -1;

        return 0; // Versions are equal
    }
}
