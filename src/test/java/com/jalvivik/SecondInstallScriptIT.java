package com.jalvivik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * Second install: its program of every node calls and defines its functions under its own names, and
 * calls none of the first install's. In a JVM
 * of its own, as the URCap's threads outlive its bundle and would poll this test's bridge.
 */
class SecondInstallScriptIT {

    @Test
    void aSecondInstallDefinesEveryFunctionItCallsUnderItsOwnNames() throws Exception {
        try (Urcap urcap = new Urcap("<multiInstallPrefix>A</multiInstallPrefix>")) {
            String script = ScriptIT.programOfEveryNode(urcap.host, urcap.answers);
            assertEquals(List.of(), urcap.refusals);
            ScriptIT.assertComplete(script, "spinA_");
            assertFalse(Pattern.compile("\\bspin_\\w+\\(").matcher(script).find(), script);
        }
    }
}
