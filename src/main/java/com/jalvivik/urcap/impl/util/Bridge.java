/*
 * A serializable pair of serial number and software version, held in public fields that default to
 * empty strings and print as "(serialNumber, softwareVersion)".
 */
package com.jalvivik.urcap.impl.util;

import java.io.Serializable;

public class Bridge implements Serializable {
    public String serialNumber = "";
    public String softwareVersion = "";

    public Bridge() {
    }

    public Bridge(String serialNumber, String softwareVersion) {
        this.serialNumber = serialNumber;
        this.softwareVersion = softwareVersion;
    }

    @Override
    public String toString() {
        return "(" + serialNumber + ", " + softwareVersion + ")";
    }

}
