package com.jalvivik;

import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.simple.Angle;
import com.ur.urcap.api.domain.value.simple.Length;

import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.bridge.Bridge;
import stubs.polyscope.Felix;
import stubs.polyscope.Host;
import stubs.polyscope.Operator;
import stubs.polyscope.Values;

/**
 * The URCap as a user runs it: the bridge stand-in, and the built bundle started by Felix in the PolyScope stand-in
 * with the shipped installation settings. The bundle's classes are the test's, so tests may call them. What the
 * user types, teaches or confirms is queued in answers, in order: a String (or null to cancel) for a keyboard, a
 * Pose (or null) for a teach, a Boolean for a move.
 */
public class Urcap implements AutoCloseable {
    public final Deque<Object> answers = new ArrayDeque<>();
    /** The validators' messages of refused answers. */
    public final List<String> refusals = new ArrayList<>();
    public Bridge bridge;
    public final Felix felix;
    public final Host host;

    public Urcap() throws Exception {
        bridge = new Bridge(null);
        felix = new Felix(StartIT.JAR, true);
        host = new Host(felix, Host.load(Path.of("../stubs/polyscope/installation.properties")));
        host.setOperator(new Operator() {
            public String type(String kind, String text, String refusal) {
                if (refusal != null) {
                    refusals.add(refusal);
                }
                return (String) answers.pop();
            }

            public Pose teach(Pose current) {
                return (Pose) answers.pop();
            }

            public boolean move(Pose target) {
                return (Boolean) answers.pop();
            }
        });
    }

    /** A pose in mm and degrees. */
    public static Pose pose(double x, double y, double z, double rx, double ry, double rz) {
        return new Values().createPose(x, y, z, rx, ry, rz, Length.Unit.MM, Angle.Unit.DEG);
    }

    /** Waits up to ten seconds for the condition. */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Waited in vain for " + what);
            }
        }
    }

    @Override
    public void close() throws Exception {
        felix.close();
        if (bridge != null) {
            bridge.stop();
        }
    }
}
