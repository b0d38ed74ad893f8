package com.jalvivik;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import stubs.polyscope.Host;

/** The tests of a class extending this share one URCap, as the bundle starts only once in a JVM. */
public abstract class SharedUrcap {
    protected static Urcap urcap;
    protected static Host host;

    @BeforeAll
    static void startUrcap() throws Exception {
        urcap = new Urcap();
        host = urcap.host;
    }

    @AfterAll
    static void closeUrcap() throws Exception {
        urcap.close();
    }
}
