package com.jalvivik;

import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.simple.Angle;
import com.ur.urcap.api.domain.value.simple.Length;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import stubs.bridge.Bridge;
import stubs.polyscope.Felix;
import stubs.polyscope.Host;
import stubs.polyscope.Operator;
import stubs.polyscope.Values;

/**
 * The URCap as a user runs it: the bridge stand-in, and the built bundle started by Felix in the PolyScope stand-in
 * with the shipped installation settings. The bundle's classes are the test's, so tests may call them (not so when
 * built with a pom property). What the user types, teaches or confirms is queued in answers, in order: a String (or
 * null to cancel) for a keyboard, a Pose (or null) for a teach, a Boolean for a move.
 */
public class Urcap implements AutoCloseable {
    static final Path JAR = Path.of(System.getProperty("urcap.jar"));
    /** The exhibition marker, in the robot's URCaps folder (the host makes it): the URCap registers Unload screw when it finds it at its start. */
    public static final Path MARKER = Felix.URCAPS.resolve("exhibition_mode_enabled");
    public final Deque<Object> answers = new ArrayDeque<>();
    /** The validators' messages of refused answers. */
    public final List<String> refusals = new ArrayList<>();
    public Bridge bridge;
    public final Felix felix;
    public final Host host;

    public Urcap() throws Exception {
        this(JAR, true);
    }

    /** The URCap built with the pom property (as a second install is), isolated: its classes are not the test's. */
    public Urcap(String pomProperty) throws Exception {
        this(withPomProperty(pomProperty), false);
    }

    private Urcap(Path jar, boolean shareClasses) throws Exception {
        bridge = new Bridge(null);
        felix = new Felix(jar, shareClasses);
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

    /** A copy of the bundle whose pom carries the given property, as a second install is built. */
    static Path withPomProperty(String property) throws IOException {
        Path jar = Files.createTempFile("urcap", ".jar");
        try (ZipFile in = new ZipFile(JAR.toFile()); ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(jar))) {
            for (ZipEntry entry : in.stream().collect(Collectors.toList())) {
                out.putNextEntry(new ZipEntry(entry.getName()));
                try (InputStream data = in.getInputStream(entry)) {
                    if (entry.getName().equals("META-INF/maven/com.jalvivik/screwdriver/pom.xml")) {
                        String pom = new String(data.readAllBytes(), StandardCharsets.UTF_8);
                        out.write(pom.replace("<properties>", "<properties>" + property).getBytes(StandardCharsets.UTF_8));
                    } else {
                        data.transferTo(out);
                    }
                }
            }
        }
        jar.toFile().deleteOnExit();
        return jar;
    }

    /** Runs start with the exhibition marker present, so that Unload screw is registered; then removes what it made. */
    public static <T> T withExhibitionMarker(Callable<T> start) throws Exception {
        boolean mine = true;
        try {
            Felix.urcapsFolder();
            Files.createFile(MARKER);
        } catch (FileAlreadyExistsException e) {
            mine = false;
        }
        try {
            return start.call();
        } finally {
            if (mine) {
                Files.deleteIfExists(MARKER);
            }
        }
    }

    /** The bridge stand-in's answer to its console command status. */
    public String status() {
        try {
            return bridge.command("status");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A pose in mm and degrees. */
    public static Pose pose(double x, double y, double z, double rx, double ry, double rz) {
        return new Values().createPose(x, y, z, rx, ry, rz, Length.Unit.MM, Angle.Unit.DEG);
    }

    /** The pose as an array: position in mm, rotation in degrees. */
    public static double[] mm(Pose pose) {
        return pose.toArray(Length.Unit.MM, Angle.Unit.DEG);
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
