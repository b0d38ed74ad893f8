/*
 * Inserts the slave screwdriving node of a second install with prefix A and checks its fixed
 * branches. It then picks a group and a program from the test bridge, teaches a pose, and checks
 * the title and the generated script. The script must branch on the result under spinA_ names
 * only. Last, the master node is inserted to compare its abort branches.
 */
package com.jalvivik;

import static com.jalvivik.Swing.select;
import static com.jalvivik.core.program_node.load_screw.LoadScrewIT.child;
import static com.jalvivik.core.program_node.load_screw.LoadScrewIT.find;
import static com.jalvivik.core.program_node.load_screw.LoadScrewIT.inOrder;
import static com.jalvivik.core.program_node.load_screw.LoadScrewIT.titles;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;
import stubs.polyscope.Host;
import stubs.polyscope.Tree;

/**
 * The Screwdriving node of a second install (multiInstallPrefix A), with its own names in the script. The
 * bundle runs with its own classes, so it is reached through the host and Swing.
 */
class ScrewdrivingSecondInstallIT {

    @Test
    void theSecondInstallsScrewdrivingBranchesOnItsOwnResultAndStops() throws Exception {
        try (Urcap urcap = new Urcap("<multiInstallPrefix>A</multiInstallPrefix>")) {
            Host host = urcap.host;
            Tree node = host.insert("[A] Drive Screw (Slave)");
            // The node is locked, with three branches after its own title: On OK, On Not OK and On
            // Fault.
            assertEquals(List.of("[A] Drive Screw (Slave)", "On OK", "On Not OK", "On Fault"), titles(node));
            assertTrue(node.isLocked());
            assertEquals(List.of("Comment: Add the nodes to run after a good screw here."), titles(child(node, 1)));
            // Both failure branches hold the same four children: they set abort, fetch the
            // messages and halt.
            List<String> stop = List.of("abort:=True", "spin_message:=spinA_program_messages()",
                    "Comment: Screwdriving failed. Check the screw and the tool.", "Halt");
            assertEquals(stop, titles(child(node, 2)));
            assertEquals(stop, titles(child(node, 3)));

            JPanel panel = host.select(node);
            JComboBox<?> groups = find(panel, JComboBox.class).get(0);
            JComboBox<?> programs = find(panel, JComboBox.class).get(1);
            // The combos are filled from the bridge on another thread, so the test polls until the
            // bridge's 3 groups and 5 programs have arrived.
            Urcap.waitUntil("the bridge's programs", () -> groups.getItemCount() == 3 && programs.getItemCount() == 5);
            select(groups, "Housing");
            select(programs, "M3x12 plastic");
            // The queued pose is what the host returns when the position is taught: 400, 100, 50
            // and 180 appear in the script as 0.4, 0.1 and 0.05 and 3.141593.
            urcap.answers.add(Urcap.pose(400, 100, 50, 180, 0, 0));
            Swing.button(panel, "Teach Screw Position").doClick();
            assertEquals("[A] Screwdriving (Slave): M3x12 plastic", node.title());

            String script = host.script();
            // Removing "spin_message", which both installs share, first; any "spin_" left would be
            // a first-install name.
            assertFalse(script.replace("spin_message", "").contains("spin_"), script);
            // The fragments must appear in this order: evaluation 2 runs the On OK branch, 1 the
            // On Not OK branch and 0 the On Fault branch.
            inOrder(script, "global spinA_target = p[0.400000, 0.100000, 0.050000, 3.141593, 0.000000, 0.000000]",
                    "global spinA_inital_safety_shield_position_mm =14.0", "global spinA_start_offset = -0.0105",
                    "spinA_screw_pose = spinA_target", "spinA_reference_depth = 0.012", "spinA_drive(\"",
                    "  if (spinA_result_evaluation == 2):\n    sync()\n    # Add the nodes",
                    "  elif (spinA_result_evaluation == 1):\n    sync()\n    global abort = True",
                    "spin_message = spinA_program_messages()", "halt()",
                    "  elif (spinA_result_evaluation == 0):\n    sync()\n    abort = True",
                    "spin_message = spinA_program_messages()", "halt()\n  end\n");

            // The master's failure branches sit at children 3 and 4, one later than the slave's,
            // and also start with the abort assignment.
            Tree master = host.insert("[A] Drive Screw");
            assertEquals("abort:=True", titles(child(master, 3)).get(0));
            assertEquals("abort:=True", titles(child(master, 4)).get(0));
        }
    }
}
