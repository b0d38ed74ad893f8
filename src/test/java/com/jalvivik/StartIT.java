/*
 * Starts the bundle jar in the stub Felix framework and checks what it registers. Expected are the
 * program node ids in order, one installation service and one toolbar service, and the title of
 * the node at index 12. The installation screen must show the version read from the pom. An
 * exhibition marker or a multiInstallPrefix pom property adds nodes after the base list and marks
 * titles and script names with the prefix.
 */
package com.jalvivik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;

import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import javax.swing.Icon;

import org.junit.jupiter.api.Test;
import stubs.polyscope.Felix;
import stubs.polyscope.Host;

/** The host starts the bundle, which reads its pom and registers its services. */
class StartIT {
    /**
     * Compared with the registration order exactly; index 12, insert_screw, is the node titled
     * "Drive Screw".
     */
    static final List<String> NODES = List.of("attach_bit", "detach_bit", "tool_action", "load_screw", "move_away",
            "safe_approach", "pick_screw", "approach", "drive_screw_sub", "on_fault", "on_not_ok", "on_ok", "insert_screw");
    static final List<String> SLAVE_NODES = List.of("approach_slave", "drive_screw_slave_sub", "on_fault_slave",
            "on_not_ok_slave", "on_ok_slave", "insert_screw_slave");

    static List<String> ids(Felix felix) {
        return felix.programServices.stream().map(SwingProgramNodeService::getId).collect(Collectors.toList());
    }

    @Test
    void theHostStartsTheBundleAndFindsItsServices() throws Exception {
        try (Felix felix = new Felix(Urcap.JAR, false)) {
            assertEquals(NODES, ids(felix));
            assertEquals(1, felix.installationServices.size());
            assertEquals(1, felix.toolbarServices.size());
            assertEquals("Drive Screw", felix.programServices.get(12).getTitle(Locale.ENGLISH));

            // A host built on a saved installation's properties, so the installation screen can be
            // opened.
            Host host = new Host(felix, Host.load(Path.of("../stubs/polyscope/installation.properties")));
            String versions = Swing.texts(host.installation().get(0).panel());
            assertTrue(versions.contains("1.0.0"), versions);
        }
    }

    @Test
    void theExhibitionMarkerAddsUnloadScrew() throws Exception {
        try (Felix felix = Urcap.withExhibitionMarker(() -> new Felix(Urcap.JAR, false))) {
            // Unload Screw is registered right after the thirteen base nodes.
            assertEquals("unload_screw", ids(felix).get(NODES.size()));
        }
    }

    @Test
    void aSecondInstallAddsTheSlaveNodesAndMarksItsNames() throws Exception {
        try (Felix felix = new Felix(Urcap.withPomProperty("<multiInstallPrefix>A</multiInstallPrefix>"), false)) {
            // The slave nodes follow the base nodes directly, in this order.
            assertEquals(SLAVE_NODES, ids(felix).subList(NODES.size(), NODES.size() + SLAVE_NODES.size()));
            assertEquals("[A] Drive Screw", felix.programServices.get(12).getTitle(Locale.ENGLISH));
            // The installation title is marked with the prefix at its end, while node titles carry
            // it as "[A]" in front.
            assertTrue(felix.installationServices.get(0).getTitle(Locale.ENGLISH).endsWith(" A"));
            Icon icon = felix.toolbarServices.get(0).getIcon();
            assertEquals(32, icon.getIconWidth());

            Host host = new Host(felix, Host.load(Path.of("../stubs/polyscope/installation.properties")));
            String script = host.script();
            assertTrue(script.contains("def spinA_acknowledge_errors():"), script);
            // The script generated for the installation must use no unprefixed spin_ names.
            assertTrue(!script.contains("spin_"), script);
        }
    }
}
