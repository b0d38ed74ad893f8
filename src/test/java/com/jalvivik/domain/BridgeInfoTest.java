package com.jalvivik.domain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/**
 * Checks BridgeInfo's two version verdicts: the bridge against the minimum bridge version, and the
 * URCap against what the bridge asks for.
 */
class BridgeInfoTest {
    private static SpinSoftwareVersion v(String version) {
        return SpinSoftwareVersion.parse(version);
    }

    @Test
    void versionsAreJudgedBothWays() {
        BridgeInfo info = new BridgeInfo(SerialNumber.parse("B-1"), v("1.2.0"), v("1.1.0"));
        // The release 1.2.0 counts as newer than 1.2.0-RC1, and URCap 1.0.9 falls below 1.1.0.
        info.setMinBridgeSoftwareVersion(v("1.2.0-RC1"));
        info.setURCapVersion(v("1.0.9"));
        assertEquals(true, info.isBridgeSoftwareVersionSupported());
        assertEquals(false, info.isURCapVersionSupported());

        // Compared numerically: 1.10.0 is above 1.2.0, although "1.10" sorts before "1.2" as text.
        info.setMinBridgeSoftwareVersion(v("1.10.0"));
        info.setURCapVersion(v("1.1.0"));
        assertEquals(false, info.isBridgeSoftwareVersionSupported());
        assertEquals(true, info.isURCapVersionSupported());
    }

    @Test
    void aVerdictIsUnknownWhileAVersionIsMissing() {
        BridgeInfo info = new BridgeInfo(SerialNumber.parse("B-1"), v("1.2.0"));
        info.setURCapVersion(v("1.0.0"));
        // Null rather than false: neither a minimum URCap version nor a minimum bridge version was
        // given.
        assertNull(info.isURCapVersionSupported());
        assertNull(info.isBridgeSoftwareVersionSupported());
    }
}
