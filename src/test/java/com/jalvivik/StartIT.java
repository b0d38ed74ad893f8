package com.jalvivik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.Icon;

import org.junit.jupiter.api.Test;
import stubs.polyscope.Felix;
import stubs.polyscope.Host;

/** Job 1: the host starts the bundle, which reads its pom and registers its services. */
class StartIT {
    static final Path JAR = Path.of(System.getProperty("urcap.jar"));
    static final String POM = "META-INF/maven/com.jalvivik/screwdriver/pom.xml";
    static final List<String> NODES = List.of("attach_bit", "detach_bit", "tool_action", "load_screw", "move_away",
            "safe_approach", "pick_screw", "approach", "drive_screw_sub", "on_fault", "on_not_ok", "on_ok", "insert_screw");
    static final List<String> SLAVE_NODES = List.of("approach_slave", "drive_screw_slave_sub", "on_fault_slave",
            "on_not_ok_slave", "on_ok_slave", "insert_screw_slave");

    static List<String> ids(Felix felix) {
        return felix.programServices.stream().map(SwingProgramNodeService::getId).collect(Collectors.toList());
    }

    /** A copy of the bundle whose pom carries the given property, as a second install is built. */
    static Path withPomProperty(String property) throws IOException {
        Path jar = Files.createTempFile("urcap", ".jar");
        try (ZipFile in = new ZipFile(JAR.toFile()); ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(jar))) {
            for (ZipEntry entry : in.stream().collect(Collectors.toList())) {
                out.putNextEntry(new ZipEntry(entry.getName()));
                try (InputStream data = in.getInputStream(entry)) {
                    if (entry.getName().equals(POM)) {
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

    @Test
    void theHostStartsTheBundleAndFindsItsServices() throws Exception {
        try (Felix felix = new Felix(JAR, false)) {
            assertEquals(NODES, ids(felix));
            assertEquals(1, felix.installationServices.size());
            assertEquals(1, felix.toolbarServices.size());
            assertEquals("Drive Screw", felix.programServices.get(12).getTitle(Locale.ENGLISH));

            Host host = new Host(felix, Host.load(Path.of("../stubs/polyscope/installation.properties")));
            String versions = Swing.texts(host.installation().get(0).panel());
            assertTrue(versions.contains("1.0.0"), versions);
        }
    }

    @Test
    void theExhibitionMarkerAddsUnloadScrew() throws Exception {
        Path marker = Path.of("/data/root/.urcaps/exhibition_mode_enabled");
        Path madeFrom = marker.getParent();
        while (!Files.exists(madeFrom.getParent())) {
            madeFrom = madeFrom.getParent();
        }
        boolean made = !Files.exists(madeFrom);
        Files.createDirectories(marker.getParent());
        Files.createFile(marker);
        try (Felix felix = new Felix(JAR, false)) {
            assertEquals("unload_screw", ids(felix).get(NODES.size()));
        } finally {
            Files.delete(marker);
            if (made) {
                for (Path dir = marker.getParent(); dir.startsWith(madeFrom); dir = dir.getParent()) {
                    Files.delete(dir);
                }
            }
        }
    }

    @Test
    void aSecondInstallAddsTheSlaveNodesAndMarksItsNames() throws Exception {
        try (Felix felix = new Felix(withPomProperty("<multiInstallPrefix>A</multiInstallPrefix>"), false)) {
            assertEquals(SLAVE_NODES, ids(felix).subList(NODES.size(), NODES.size() + SLAVE_NODES.size()));
            assertEquals("[A] Drive Screw", felix.programServices.get(12).getTitle(Locale.ENGLISH));
            assertTrue(felix.installationServices.get(0).getTitle(Locale.ENGLISH).endsWith(" A"));
            Icon icon = felix.toolbarServices.get(0).getIcon();
            assertEquals(32, icon.getIconWidth());

            Host host = new Host(felix, Host.load(Path.of("../stubs/polyscope/installation.properties")));
            String script = host.script();
            assertTrue(script.contains("def spinA_acknowledge_errors():"), script);
            assertTrue(!script.contains("spin_"), script);
        }
    }
}
