/*
 * Holds an immutable snapshot of a tool's identity and limits: serial number, software version,
 * minimum and maximum speed, and whether its firmware needs updating. Values are stored exactly as
 * passed to the constructor, with no check that minSpeed is below maxSpeed.
 */
package com.jalvivik.domain;

import org.jetbrains.annotations.NotNull;

public class ToolInfo {
    private final @NotNull SerialNumber serialNumber;
    private final @NotNull SpinSoftwareVersion softwareVersion;
    private final @NotNull RPM minSpeed;
    private final @NotNull RPM maxSpeed;

    /**
     * Package-private, so classes in com.jalvivik.domain can read it directly; other code goes through
     * the getter.
     */
    final boolean needsFirmwareUpdate;

    public ToolInfo(@NotNull SerialNumber serialNumber,
                    @NotNull SpinSoftwareVersion softwareVersion,
                    @NotNull RPM minSpeed,
                    @NotNull RPM maxSpeed,
                    boolean needsFirmwareUpdate
    ) {
        this.serialNumber = serialNumber;
        this.softwareVersion = softwareVersion;
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        this.needsFirmwareUpdate = needsFirmwareUpdate;
    }

    public @NotNull SerialNumber serialNumber() {
        return serialNumber;
    }

    public @NotNull SpinSoftwareVersion softwareVersion() {
        return softwareVersion;
    }

    public @NotNull RPM minSpeed() {
        return minSpeed;
    }

    public @NotNull RPM maxSpeed() {
        return maxSpeed;
    }

    /**
     * Returns the constructor's flag; nothing in this class derives it from softwareVersion.
     */
    public boolean needsFirmwareUpdate() {
        return needsFirmwareUpdate;
    }
}
