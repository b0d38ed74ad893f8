/*
 * Drives the Load Screw program node through its Swing screen in a fresh Urcap and checks the
 * program tree and script it builds. It also provides static helpers that the screwdriving and
 * unload tests import. The helpers filter components by visibility up the parent chain, read child
 * titles from the program tree, check script fragments in sequence and fill in the installation's
 * feeder dialog. Each dialog answer must be queued in urcap.answers before the click that consumes
 * it, so the order of add and click calls matters.
 */
package com.jalvivik.core.program_node.load_screw;

import static com.jalvivik.Swing.click;
import static com.jalvivik.Swing.select;
import static com.jalvivik.core.installation_node.InstallationScreen.openTab;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalvivik.Swing;
import com.jalvivik.Urcap;
import com.jalvivik.ui.component.TextField;

import java.awt.Component;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;
import stubs.polyscope.Host;
import stubs.polyscope.Tree;

/** Load screw with its Pick screw child, from a screw feeder the user adds in the installation. */
public class LoadScrewIT {

    /** Whether the component would be seen: it and every parent are visible. */
    public static boolean visible(Component c) {
        // Walks from the component up through its parents, and one hidden ancestor hides it; a
        // null component yields true because the loop never runs.
        for (; c != null; c = c.getParent()) {
            if (!c.isVisible()) {
                return false;
            }
        }
        return true;
    }

    /** Whether a visible label or button under the component shows the text. */
    public static boolean shows(Component component, String text) {
        // The visibility check keeps a hidden label with the same text from counting, which is
        // what lets assertFalse on a hint pass once the hint is hidden.
        return !Swing.all(component, c -> visible(c) && (c instanceof JLabel && text.equals(((JLabel) c).getText())
                || c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))).isEmpty();
    }

    /** The visible components of the type under the component, in screen order. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> find(Component component, Class<T> type) {
        // The unchecked cast holds because the filter admits only instances of the type.
        return (List<T>) Swing.all(component, c -> type.isInstance(c) && visible(c));
    }

    public static List<String> titles(Tree node) {
        // Casts each child to Tree and keeps the children's order.
        return node.getChildren().stream().map(c -> ((Tree) c).title()).collect(Collectors.toList());
    }

    public static Tree child(Tree node, int index) {
        return (Tree) node.getChildren().get(index);
    }

    /** Asserts that the parts occur in the script in this order. */
    public static void inOrder(String script, String... parts) {
        int at = 0;
        for (String part : parts) {
            // Each search starts just past the previous match, so the parts must appear in order
            // without overlapping, and a part listed twice must occur twice: for "ab" then "b" in
            // "abb", "ab" is found at 0, the search resumes at 2 and finds "b" there.
            int found = script.indexOf(part, at);
            assertTrue(found >= 0, "Missing, or out of order: " + part + "\nin\n" + script);
            at = found + part.length();
        }
    }

    /** The user adds a screw feeder on the installation's screw feeder tab: name, length (mm), taught pose. */
    public static void addFeeder(Urcap urcap, String name, String length, double... mmDeg) throws Exception {
        JPanel panel = openTab(urcap, 1);
        Swing.button(panel, "Add Feeder").doClick();
        // The fields are collected once; the name is queued before clicking field 0 and the length
        // before clicking field 1, so each click's dialog takes its own answer.
        List<TextField> fields = find(panel, TextField.class);
        urcap.answers.add(name);
        click(fields.get(0));
        urcap.answers.add(length);
        click(fields.get(1));
        // The pose, given in mm and degrees, is queued for Teach Position to take.
        urcap.answers.add(Urcap.pose(mmDeg[0], mmDeg[1], mmDeg[2], mmDeg[3], mmDeg[4], mmDeg[5]));
        Swing.button(panel, "Teach Position").doClick();
        Swing.button(panel, "OK").doClick();
        // Callers select the program node again afterwards to see the new feeder.
        urcap.host.leave();
    }

    @Test
    void loadScrewPicksFromTheFeederMagneticallyOrByVacuum() throws Exception {
        try (Urcap urcap = new Urcap()) {
            Host host = urcap.host;
            Tree node = host.insert("Load Screw");
            JPanel panel = host.select(node);
            assertTrue(shows(panel, "Add a screw feeder in the installation first."));
            assertFalse(node.isDefined());
            // Without a feeder the node stays undefined and building the script throws.
            assertThrows(IllegalStateException.class, host::script);

            // 300, -200, 100 mm with 180° about x becomes p[0.3, -0.2, 0.1, 3.141593, 0, 0] in
            // metres and radians, as the script check below expects.
            addFeeder(urcap, "Feeder 1", "12", 300, -200, 100, 180, 0, 0);
            panel = host.select(node);
            assertFalse(shows(panel, "Add a screw feeder in the installation first."));
            select(find(panel, JComboBox.class).get(0), "Feeder 1");
            assertTrue(node.isDefined());

            // Choosing the feeder builds a hidden folder of seven children. Index 1 is the MoveJ
            // to above_feeder_p, 50 mm back along the tool axis (-0.05 m), and index 6 is the
            // MoveL whose Until stops after 50 mm.
            Tree folder = child(node, 0);
            assertEquals("Folder: load screw", folder.title());
            assertTrue(folder.subtreeHidden());
            assertEquals(List.of("above_feeder_p:=pose_trans(load_pose, p[0,0,-0.05,0,0,0])", "MoveJ",
                    "safe_approach_p:=pose_trans(load_pose, p[0,0,-0.006,0,0,0])", "ss_cover_dist:=0.0",
                    "Safe Approach", "Pick Screw", "MoveL"), titles(folder));
            assertEquals(List.of("Waypoint: above_feeder_p"), titles(child(folder, 1)));
            assertEquals(List.of("Until: distance 50.0 mm"), titles(child(child(folder, 6), 0)));

            String script = host.script();
            inOrder(script, "global load_pose = p[0.300000, -0.200000, 0.100000, 3.141593, 0.000000, 0.000000]",
                    "global spin_screw_length_mm = 12.0", "\"The screw could not be picked up.\"", "\"Load Screw Error\"",
                    "above_feeder_p = pose_trans(load_pose", "movej(above_feeder_p)", "safe_approach_p = pose_trans(load_pose",
                    "ss_cover_dist = 0.0", "spin_ss_move_to_position(ss_cover_dist, True)", "# Pick screw (magnetic)",
                    "spin_motor_start(60)", "spin_force_move_to_pose(load_pose, 10 / 1000.0", "sleep(0.0)",
                    "movel(pose_trans(get_actual_tcp_pose(), p[0, 0, -0.05, 0, 0, 0]))");

            panel = host.select(child(folder, 5));
            Swing.button(panel, "Vacuum").doClick();
            List<TextField> fields = find(panel, TextField.class);
            // Field 0 takes 3.5 (the wait) and field 1 takes 2 (the tries, written as 2 + 1).
            // Field 2 refuses 800 before taking 120 as the rpm, so one refusal is recorded.
            urcap.answers.add("3.5");
            click(fields.get(0));
            urcap.answers.add("2");
            click(fields.get(1));
            urcap.answers.add("800");
            urcap.answers.add("120");
            click(fields.get(2));
            assertEquals(1, urcap.refusals.size());
            select(find(panel, JComboBox.class).get(0), "config_in[2]");
            // The click turns the popup off, which the script shows as spin_pick_popup = False.
            Swing.button(panel, "Show a popup on failure").doClick();
            script = host.script();
            assertFalse(script.contains("# Pick screw (magnetic)"), script);
            inOrder(script, "# Pick screw (vacuum)", "spin_pick_rpm = 120", "spin_pick_speed = 10 / 1000.0",
                    "spin_pick_force = 10.0", "spin_pick_configurable = True", "spin_pick_input = 2",
                    "spin_pick_tries = 2 + 1", "spin_pick_wait = 3.5", "spin_pick_popup = False");
        }
    }
}
