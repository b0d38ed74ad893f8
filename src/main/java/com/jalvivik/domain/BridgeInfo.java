package com.jalvivik.domain;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The bridge's serial number and software version, with the version checks both ways: the bridge
 * against the minimum this URCap needs, and this URCap against the minimum the bridge needs. A
 * check is null (unknown) while one of its two versions is missing.
 */
public class BridgeInfo {
    private final @NotNull SerialNumber serialNumber;
    private final @NotNull SpinSoftwareVersion softwareVersion;
    private final @Nullable SpinSoftwareVersion minURCapsVersion;
    private @Nullable SpinSoftwareVersion urcapVersion;
    private @Nullable SpinSoftwareVersion minBridgeSoftwareVersion;

    public BridgeInfo(@NotNull SerialNumber serialNumber, @NotNull SpinSoftwareVersion softwareVersion) {
        this(serialNumber, softwareVersion, null);
    }

    public BridgeInfo(@NotNull SerialNumber serialNumber,
                      @NotNull SpinSoftwareVersion softwareVersion,
                      @Nullable SpinSoftwareVersion minURCapsVersion) {
        this.serialNumber = serialNumber;
        this.softwareVersion = softwareVersion;
        this.minURCapsVersion = minURCapsVersion;
    }

    public @NotNull SerialNumber serialNumber() {
        return serialNumber;
    }

    public @NotNull SpinSoftwareVersion softwareVersion() {
        return softwareVersion;
    }

    public @Nullable SpinSoftwareVersion minURCapsVersion() {
        return minURCapsVersion;
    }

    public void setURCapVersion(@Nullable SpinSoftwareVersion urcapVersion) {
        this.urcapVersion = urcapVersion;
    }

    public void setMinBridgeSoftwareVersion(@Nullable SpinSoftwareVersion minBridgeSoftwareVersion) {
        this.minBridgeSoftwareVersion = minBridgeSoftwareVersion;
    }

    /**
     * A malformed version throws RuntimeException, as SpinSoftwareVersion.isAtLeast does.
     */
    public @Nullable Boolean isURCapVersionSupported() {
        return isAtLeast(urcapVersion, minURCapsVersion);
    }

    public @Nullable Boolean isBridgeSoftwareVersionSupported() {
        return isAtLeast(softwareVersion, minBridgeSoftwareVersion);
    }

    private static @Nullable Boolean isAtLeast(@Nullable SpinSoftwareVersion version,
                                               @Nullable SpinSoftwareVersion minimum) {
        if (version == null || minimum == null) {
            return null;
        }
        return version.isAtLeast(minimum);
    }
}
