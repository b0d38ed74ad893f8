package com.jalvivik.core.program_node.attach_bit;

import static com.jalvivik.Swing.click;
import static com.jalvivik.core.installation_node.InstallationScreen.openTab;
import static com.jalvivik.core.installation_node.InstallationScreen.teach;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalvivik.SharedUrcap;
import com.jalvivik.Swing;
import com.jalvivik.Urcap;
import com.jalvivik.core.installation_node.InstallationContribution;
import com.jalvivik.ui.component.TextField;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import stubs.polyscope.Tree;

/**
 * Attach bit and Detach bit at a bit changing station. The bundle starts once in a JVM, so the tests
 * share one URCap and the station the user adds to its installation (first seen missing by Attach bit).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AttachDetachBitIT extends SharedUrcap {
    private static boolean shows(JPanel screen, String text) {
        return Swing.all(screen, c -> c instanceof JLabel && text.equals(((JLabel) c).getText())).get(0).isVisible();
    }

    /**
     * Unless the installation has one, the user adds the station "Rack" on the installation's bit changing station
     * tab, teaching A, B (the corner, at 400, 0, 100 mm) and C: its long arm runs along -x, its short arm along -y.
     */
    private static void addStation() throws Exception {
        if (!host.installationNode(InstallationContribution.class).getBitChangingStations().isEmpty()) {
            return;
        }
        JPanel tab = openTab(urcap, 2);
        click(Swing.button(tab, "Add Station"));
        urcap.answers.add("Rack");
        click(Swing.all(tab, c -> c instanceof TextField).get(0));
        teach(urcap, tab, Urcap.pose(400, -45, 100, 0, 0, 0), Urcap.pose(400, 0, 100, 0, 0, 0), Urcap.pose(270, 0, 100, 0, 0, 0));
        click(Swing.button(tab, "OK"));
        host.leave();
    }

    /** The node's screen with the station and the bit (1 to 3) chosen. */
    private static JPanel choose(Tree node, int bit) throws Exception {
        JPanel screen = host.select(node);
        JComboBox<?> stations = (JComboBox<?>) Swing.all(screen, c -> c instanceof JComboBox).get(0);
        SwingUtilities.invokeAndWait(() -> stations.setSelectedIndex(0));
        click(Swing.all(screen, c -> c instanceof JRadioButton).get(bit - 1));
        return screen;
    }

    /** The pose the script assigns to the variable: position in mm, rotation vector in rad (rx without its sign). */
    private static double[] pose(String script, String variable) {
        Matcher m = Pattern.compile("global " + variable + " = p\\[(.*)]").matcher(script);
        assertTrue(m.find(), script);
        double[] p = Arrays.stream(m.group(1).split(",")).mapToDouble(Double::parseDouble).toArray();
        return new double[]{p[0] * 1000, p[1] * 1000, p[2] * 1000, Math.abs(p[3]), p[4], p[5]};
    }

    @Test
    @Order(1)
    void attachBitMovesToTheChosenBitOfTheStation() throws Exception {
        Tree attach = host.insert("Attach Bit");
        JPanel screen = host.select(attach);
        assertTrue(shows(screen, "Add a bit changing station in the installation first."));
        assertFalse(attach.isDefined());
        assertThrows(IllegalStateException.class, host::script);

        addStation();
        screen = choose(attach, 2);
        assertFalse(shows(screen, "Add a bit changing station in the installation first."));
        assertEquals("Attach Bit 2", attach.title());
        String script = host.script();
        // Bit 2 sits 65 mm from B along the long arm, 22.5 mm off it; the tool enters it from 50 mm in front.
        assertArrayEquals(new double[]{335, -22.5, 100, Math.PI, 0, 0}, pose(script, "spin_bit_pose"), 1e-3);
        assertArrayEquals(new double[]{335, 27.5, 100, Math.PI, 0, 0}, pose(script, "spin_bit_front_pose"), 1e-3);
        assertTrue(script.contains("global spin_bit_error_message = \"The bit could not be changed.\"\n"
                + "global spin_bit_error_title = \"Bit Change Error\""), script);
        assertTrue(script.contains("if not spin_safe_move(spin_bit_front_pose") && !script.contains("movej(spin_bit_front_pose"));
        assertTrue(script.contains("spin_ss_lock_bit(True)\n"));
        assertTrue(script.contains("movel(spin_bit_front_pose, a=0.5, v=0.05)\nspin_ss_cover_bit(True)"), script);

        click(Swing.button(screen, "Use approach move"));
        click(Swing.button(screen, "Use depart move"));
        assertTrue(shows(screen, "Without approach, make sure the way to the target is free."));
        assertTrue(shows(screen, "Without depart, make sure the way back is free."));
        script = host.script();
        assertTrue(script.contains("movej(spin_bit_front_pose") && !script.contains("spin_safe_move(spin_bit_front_pose"));
        assertFalse(script.contains("movel(spin_bit_front_pose"));

        // Shown again as stored
        host.leave();
        screen = host.select(attach);
        assertTrue(((JRadioButton) Swing.all(screen, c -> c instanceof JRadioButton).get(1)).isSelected());
        assertFalse(Swing.button(screen, "Use approach move").isSelected() || Swing.button(screen, "Use depart move").isSelected());
        host.root().removeChild(attach);
    }

    @Test
    @Order(2)
    void detachBitLeavesTheBitInTheChosenSlot() throws Exception {
        addStation();
        Tree detach = host.insert("Detach Bit");
        JPanel screen = choose(detach, 3);
        assertEquals("Detach Bit 3", detach.title());
        String script = host.script();
        // Bit 3 sits 97.5 mm from B; the tool leaves it 50 mm upwards.
        assertArrayEquals(new double[]{302.5, -22.5, 100, Math.PI, 0, 0}, pose(script, "spin_bit_pose"), 1e-3);
        assertArrayEquals(new double[]{302.5, 27.5, 100, Math.PI, 0, 0}, pose(script, "spin_bit_front_pose"), 1e-3);
        assertArrayEquals(new double[]{302.5, -22.5, 150, Math.PI, 0, 0}, pose(script, "spin_bit_end_safe_pose"), 1e-3);
        assertTrue(script.contains("global spin_bit_error_title = \"Bit Change Error\""), script);
        assertTrue(script.contains("if not spin_safe_move(spin_bit_front_pose"), script);
        assertTrue(script.contains("spin_ss_release_bit(True)\nmovel(spin_bit_end_safe_pose"), script);

        click(Swing.button(screen, "Use approach move"));
        script = host.script();
        assertTrue(script.contains("movej(spin_bit_front_pose") && !script.contains("spin_safe_move(spin_bit_front_pose"));
        host.root().removeChild(detach);
    }
}
