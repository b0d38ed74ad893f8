/*
 * Exercises the Drive Screw node against the bridge stub in a fresh Urcap. It covers the node's
 * fixed, locked child tree, the choice of a part group and program once the bridge has filled the
 * combo boxes, and the teaching and verifying of the screw pose. It checks the script that runs
 * the program and branches on its result evaluation. It then switches the target to a program
 * expression and back, and finally stops the bridge and replaces it with one that reads an empty
 * programs file, to see both warnings.
 */
package com.jalvivik.core.program_node.screwdriving_setup;

import static com.jalvivik.Swing.items;
import static com.jalvivik.Swing.select;
import static com.jalvivik.core.program_node.load_screw.LoadScrewIT.child;
import static com.jalvivik.core.program_node.load_screw.LoadScrewIT.find;
import static com.jalvivik.core.program_node.load_screw.LoadScrewIT.inOrder;
import static com.jalvivik.core.program_node.load_screw.LoadScrewIT.shows;
import static com.jalvivik.core.program_node.load_screw.LoadScrewIT.titles;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalvivik.Swing;
import com.jalvivik.Urcap;
import com.jalvivik.domain.Program;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;
import stubs.bridge.Bridge;
import stubs.polyscope.Host;
import stubs.polyscope.Tree;

/** Screwdriving with a program of the bridge, at a taught screw position or at spin_target. */
class ScrewdrivingIT {
    /**
     * Warning texts, matched exactly by shows only while they are visible.
     */
    static final String NOT_CONNECTED = "The bridge is not connected.";
    static final String NO_PARTS = "The bridge has no parts.";

    @Test
    void screwdrivingRunsABridgeProgramAtTheScrewPositionAndBranchesOnItsResult() throws Exception {
        try (Urcap urcap = new Urcap()) {
            Host host = urcap.host;
            Tree node = host.insert("Drive Screw");
            // The children come with the node itself, before any choice on its screen.
            assertEquals(List.of("Approach", "Drive Screw", "On OK", "On Not OK", "On Fault"), titles(node));
            assertTrue(node.isLocked());
            Tree approach = child(node, 0);
            assertEquals("program_start_p:=spin_program_start_pose()", child(approach, 0).title());
            assertTrue(child(approach, 1).subtreeHidden());
            assertEquals("Safe Approach", titles(child(approach, 1)).get(4));
            assertEquals(List.of("Folder: Move Away"), titles(child(node, 2)));
            assertEquals("Safety Shield: Cover Bit", titles(child(child(node, 2), 0)).get(1));
            String popup = "Popup: Screwdriving failed. Check the screw and the tool.";
            assertEquals(List.of("spin_message:=spin_program_messages()", "Folder: Move Away", popup), titles(child(node, 3)));
            assertEquals(List.of("spin_message:=spin_program_messages()", popup), titles(child(node, 4)));

            JPanel panel = host.select(node);
            JComboBox<?> groups = find(panel, JComboBox.class).get(0);
            JComboBox<?> programs = find(panel, JComboBox.class).get(1);
            // The combo boxes fill from the bridge asynchronously, so the test polls until three
            // groups and five programs are listed.
            Urcap.waitUntil("the bridge's parts and programs", () -> groups.getItemCount() == 3 && programs.getItemCount() == 5);
            assertFalse(shows(panel, NOT_CONNECTED) || shows(panel, NO_PARTS));
            assertEquals(List.of("Frame", "Housing", "null"), items(groups));
            select(groups, "Housing");
            assertEquals(List.of("M3x12 plastic", "M3x8 plastic"), items(programs));
            // Picking a program sets the title, but without a screw position the node stays
            // undefined and Verify is disabled.
            select(programs, "M3x12 plastic");
            Program program = (Program) programs.getSelectedItem();
            assertEquals("Screwdriving: M3x12 plastic", node.title());
            assertFalse(node.isDefined());
            assertFalse(Swing.button(panel, "Verify Screw Position").isEnabled());

            // Teach takes the first queued pose. The robot is then moved away, and the queued true
            // confirms the verify move, which must bring the robot back to the taught pose.
            urcap.answers.add(Urcap.pose(400, 100, 50, 180, 0, 0));
            Swing.button(panel, "Teach Screw Position").doClick();
            host.setPose(Urcap.pose(0, 300, 300, 180, 0, 0));
            urcap.answers.add(true);
            Swing.button(panel, "Verify Screw Position").doClick();
            assertEquals(Urcap.pose(400, 100, 50, 180, 0, 0).toString(), host.pose().toString());
            assertTrue(node.isDefined());
            String script = host.script();
            // Positions are in metres and rotations in radians. spin_drive gets the chosen
            // program's uuid, and each result branch syncs first: the OK branch covers the bit,
            // and the Not OK and Fault branches read the messages.
            inOrder(script, "global spin_target = p[0.400000, 0.100000, 0.050000, 3.141593, 0.000000, 0.000000]",
                    "global spin_inital_safety_shield_position_mm =14.0", "global spin_start_offset = -0.0105",
                    "program_start_p = spin_program_start_pose()", "movej(above_program_s)", "ss_cover_dist = spin_init_ss_position()",
                    "spin_ss_move_to_position(ss_cover_dist, True)", "spin_screw_pose = spin_target",
                    "spin_reference_depth = 0.012", "spin_start_depth = 0.0015", "\"Screwdriving Error\"",
                    "spin_drive(\"" + program.uuid() + "\", False)",
                    "  if (spin_result_evaluation == 2):\n    sync()", "spin_ss_cover_bit(True)",
                    "  elif (spin_result_evaluation == 1):\n    sync()", "spin_message = spin_program_messages()",
                    "spin_ss_cover_bit(True)", "\"Warning\"",
                    "  elif (spin_result_evaluation == 0):\n    sync()", "spin_message = spin_program_messages()", "\"Error\"");
            // The script ends with the indented end of the result branching.
            assertTrue(script.endsWith("\n  end\n"), script);

            // Switching group leaves the node undefined until a program is chosen again.
            select(groups, "Frame");
            assertFalse(node.isDefined());
            select(programs, "M4x10 steel");
            program = (Program) programs.getSelectedItem();
            // For M4x10 steel the reference depth becomes 0.01 and spin_drive's second argument
            // becomes True, where M3x12 plastic gave 0.012 and False.
            inOrder(host.script(), "spin_reference_depth = 0.01", "spin_drive(\"" + program.uuid() + "\", True)");

            // With the position set in the program, the first child becomes an empty spin_target
            // assignment, teaching is disabled, and the script throws until the expression is
            // given.
            Swing.button(panel, "Set the screw position in the program").doClick();
            assertEquals("spin_target:=", child(node, 0).title());
            assertFalse(Swing.button(panel, "Teach Screw Position").isEnabled());
            assertFalse(Swing.button(panel, "Verify Screw Position").isEnabled());
            assertThrows(IllegalStateException.class, host::script);
            host.setExpression(child(node, 0), "p[0.5, 0, 0.2, 0, 3.14, 0]");
            // The expression replaces the taught pose, so p[0.400000 no longer appears.
            script = host.script();
            assertFalse(script.contains("p[0.400000"), script);
            inOrder(script, "spin_target = p[0.5, 0, 0.2, 0, 3.14, 0]", "program_start_p", "spin_screw_pose = spin_target");
            // Toggling back restores the Approach child and Teach, but the node is not defined
            // again.
            Swing.button(panel, "Set the screw position in the program").doClick();
            assertEquals("Approach", child(node, 0).title());
            assertTrue(Swing.button(panel, "Teach Screw Position").isEnabled());
            assertFalse(node.isDefined());

            urcap.bridge.stop();
            Urcap.waitUntil("the not connected warning", () -> shows(panel, NOT_CONNECTED));
            Path empty = Files.createTempFile("programs", ".txt");
            try {
                // A new bridge serving an empty programs file lets the URCap reconnect but find no
                // parts.
                urcap.bridge = new Bridge(empty.toString());
                BooleanSupplier noParts = () -> !shows(panel, NOT_CONNECTED) && shows(panel, NO_PARTS);
                try {
                    Urcap.waitUntil("the no parts warning", noParts);
                } catch (AssertionError e) {
                    Urcap.waitUntil("the no parts warning (the URCap reconnects every 10 s)", noParts);
                }
            } finally {
                // The temporary file is deleted even when a wait fails.
                Files.delete(empty);
            }
            // With no parts, only the "null" group item remains, no programs are listed, and the
            // title falls back to Screwdriving.
            assertEquals(List.of("null"), items(groups));
            assertEquals(0, programs.getItemCount());
            assertEquals("Screwdriving", node.title());
        }
    }
}
