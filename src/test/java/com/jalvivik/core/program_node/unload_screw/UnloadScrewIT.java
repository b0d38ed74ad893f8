/*
 * Runs the Unload Screw node in a Urcap started with the exhibition marker, adds a feeder with
 * LoadScrewIT's helper, teaches a pose and walks through the two-step verify. It then checks the
 * script, first with the safe approach and depart moves, then with both turned off.
 */
package com.jalvivik.core.program_node.unload_screw;

import static com.jalvivik.Swing.select;
import static com.jalvivik.core.program_node.load_screw.LoadScrewIT.addFeeder;
import static com.jalvivik.core.program_node.load_screw.LoadScrewIT.find;
import static com.jalvivik.core.program_node.load_screw.LoadScrewIT.inOrder;
import static com.jalvivik.core.program_node.load_screw.LoadScrewIT.shows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalvivik.Swing;
import com.jalvivik.Urcap;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;
import stubs.polyscope.Host;
import stubs.polyscope.Tree;

/** Unload screw, offered in exhibition mode: at a taught pose over a feeder, with a two-step verify. */
class UnloadScrewIT {
    static final String WITHOUT_APPROACH = "Without approach, make sure the way to the target is free.";

    @Test
    void unloadScrewSetsTheScrewDownAtTheTaughtPose() throws Exception {
        try (Urcap urcap = Urcap.withExhibitionMarker(Urcap::new)) {
            Host host = urcap.host;
            Tree node = host.insert("Unload Screw");
            JPanel panel = host.select(node);
            assertTrue(shows(panel, "Add a screw feeder in the installation first."));
            // Verify stays disabled until a position is taught.
            assertFalse(Swing.button(panel, "Verify Position").isEnabled());

            addFeeder(urcap, "Feeder 1", "12", 300, -200, 100, 180, 0, 0);
            panel = host.select(node);
            select(find(panel, JComboBox.class).get(0), "Feeder 1");
            assertFalse(node.isDefined());
            // Teach Position takes the queued pose, which defines the node.
            urcap.answers.add(Urcap.pose(400, 100, 50, 180, 0, 0));
            Swing.button(panel, "Teach Position").doClick();
            assertTrue(node.isDefined());

            Swing.button(panel, "Verify Position").doClick();
            // Cancel ends the verify and leaves Reteach Position shown.
            Swing.button(panel, "Cancel").doClick();
            assertTrue(shows(panel, "Reteach Position"));
            Swing.button(panel, "Verify Position").doClick();
            // During the two-step verify, Reteach is hidden and Move to Screw stays disabled until
            // Move Above Screw has run.
            assertFalse(shows(panel, "Reteach Position"));
            assertFalse(Swing.button(panel, "Move to Screw").isEnabled());
            urcap.answers.add(true);
            Swing.button(panel, "Move Above Screw").doClick();
            // The above pose lies 50 mm higher: z of 50 becomes 100.
            assertEquals(Urcap.pose(400, 100, 100, 180, 0, 0).toString(), host.pose().toString());
            urcap.answers.add(true);
            Swing.button(panel, "Move to Screw").doClick();
            assertEquals(Urcap.pose(400, 100, 50, 180, 0, 0).toString(), host.pose().toString());
            // Reaching the screw ends the verify and shows Reteach again.
            assertTrue(shows(panel, "Reteach Position"));

            String script = host.script();
            // spin_unload_screw_mm matches the feeder's length of 12; with approach and depart on,
            // the path goes through spin_safe_move and leaves with movel.
            inOrder(script, "global spin_unload_pose = p[0.400000, 0.100000, 0.050000, 3.141593, 0.000000, 0.000000]",
                    "global spin_unload_screw_mm = 12.0", "\"The screw could not be unloaded.\"", "\"Unload Screw Error\"",
                    "if not spin_safe_move(spin_unload_above", "spin_ss_cover_screw(spin_unload_screw_mm, True)",
                    "spin_ss_cover_bit(True)", "movel(spin_unload_above, a=0.5, v=0.1)");

            assertFalse(shows(panel, WITHOUT_APPROACH));
            Swing.button(panel, "Use approach move").doClick();
            Swing.button(panel, "Use depart move").doClick();
            assertTrue(shows(panel, WITHOUT_APPROACH));
            script = host.script();
            // With both moves off, the script moves with movej and has no movel back.
            assertFalse(script.contains("spin_safe_move(spin_unload_above") || script.contains("movel(spin_unload_above"), script);
            inOrder(script, "movej(spin_unload_above", "spin_ss_cover_screw(spin_unload_screw_mm, True)");
        }
    }
}
