package com.jalvivik;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ur.urcap.api.domain.value.Pose;

import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import stubs.bridge.Bridge;
import stubs.polyscope.Felix;
import stubs.polyscope.Host;
import stubs.polyscope.Operator;

/**
 * Issue 4, second install: its program of every node calls and defines its functions under its own names, and
 * calls none of the first install's. In a JVM
 * of its own, as the URCap's threads outlive its bundle and would poll this test's bridge.
 */
class SecondInstallScriptIT {

    @Test
    void aSecondInstallDefinesEveryFunctionItCallsUnderItsOwnNames() throws Exception {
        Bridge bridge = new Bridge(null);
        Deque<Object> answers = new ArrayDeque<>();
        try (Felix felix = new Felix(StartIT.withPomProperty("<multiInstallPrefix>A</multiInstallPrefix>"), false)) {
            Host host = new Host(felix, Host.load(Path.of("../stubs/polyscope/installation.properties")));
            host.setOperator(new Operator() {
                public String type(String kind, String text, String refusal) {
                    assertNull(refusal);
                    return (String) answers.pop();
                }

                public Pose teach(Pose current) { return (Pose) answers.pop(); }

                public boolean move(Pose target) { return (Boolean) answers.pop(); }
            });
            String script = ScriptIT.programOfEveryNode(host, answers);
            ScriptIT.assertComplete(script, "spinA_");
            assertFalse(Pattern.compile("\\bspin_\\w+\\(").matcher(script).find(), script);
        } finally {
            bridge.stop();
        }
    }
}
