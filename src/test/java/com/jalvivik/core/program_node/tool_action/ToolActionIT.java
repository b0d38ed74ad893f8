/*
 * Checks the Tool Action node on the URCap and bridge shared by the class. For each function it
 * selects the function, types the function's value if it has one, compares the last script line,
 * and looks for the bridge's reaction in the status after Test. A second test checks that
 * out-of-range values are refused and that the wait checkbox is one setting across functions. Each
 * test removes its node from the shared program at the end.
 */
package com.jalvivik.core.program_node.tool_action;

import static com.jalvivik.Swing.click;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalvivik.SharedUrcap;
import com.jalvivik.Swing;
import com.jalvivik.Urcap;
import com.jalvivik.ui.component.TextField;

import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import stubs.polyscope.Tree;

/** Tool action, each function with its options, and its Test button. The tests share one URCap (it starts once in a JVM). */
class ToolActionIT extends SharedUrcap {
    /**
     * Selects on the Swing event thread and waits for that to finish before the test reads the
     * screen.
     */
    private static void choose(JPanel screen, String function) throws Exception {
        JComboBox<?> functions = (JComboBox<?>) Swing.all(screen, c -> c instanceof JComboBox).get(0);
        SwingUtilities.invokeAndWait(() -> Swing.select(functions, function));
    }

    /** The user types the answers into the field: 0 screw length, 1 position, 2 motor speed. */
    private static void type(JPanel screen, int field, String... answers) throws Exception {
        // The answers are queued before the click, so the field's dialog takes them in order, and
        // a refused answer is followed by the next one.
        urcap.answers.addAll(List.of(answers));
        click(Swing.all(screen, c -> c instanceof TextField).get(field));
    }

    private static String lastLine() {
        // Trailing whitespace is stripped so the last line is the final statement; a one-line
        // script has no newline, and lastIndexOf's -1 plus 1 keeps that line whole.
        String script = host.script().strip();
        return script.substring(script.lastIndexOf('\n') + 1);
    }

    @Test
    void eachFunctionWritesItsCallAndItsTestRunsOnTheBridge() throws Exception {
        Tree node = host.insert("Tool Action");
        JPanel screen = host.select(node);
        Urcap.waitUntil("the bridge", () -> urcap.status().startsWith("URCap: connected"));
        // Putting the bridge into a fault first gives Acknowledge Errors something to clear, from
        // error: fault to error: none.
        urcap.bridge.command("run M3x8 plastic fault");
        Urcap.waitUntil("the fault", () -> urcap.status().contains("error: fault"));
        // function, the field to type into (-1: none) and the value, the line written, what the bridge does on Test
        String[][] cases = {
                {"Acknowledge Errors", "-1", "", "spin_acknowledge_errors()", "error: none"},
                {"Safety Shield: Cover Bit", "-1", "", "spin_ss_cover_bit(True)", "mm, covering the bit"},
                {"Safety Shield: Cover Screw", "0", "12", "spin_ss_cover_screw(12.0,True)", "mm, covering a 12.0 mm screw"},
                {"Safety Shield: Homing", "-1", "", "spin_ss_do_homing(True)", "mm, homing"},
                {"Safety Shield: Follow Robot", "-1", "", "spin_ss_follow_robot()", "mm, following the robot"},
                {"Safety Shield: Lock Bit", "-1", "", "spin_ss_lock_bit(True)", "bit locked"},
                {"Safety Shield: Move to Position", "1", "30", "spin_ss_move_to_position(30.0,True)", "mm, moving"},
                {"Safety Shield: Release Bit", "-1", "", "spin_ss_release_bit(True)", "bit released"},
                {"Safety Shield: Stop", "-1", "", "spin_ss_stop(True)", "mm, stopped"},
                {"Start Motor", "2", "-300", "spin_motor_start(-300)", "motor: running -300 rpm"},
                {"Stop Motor", "-1", "", "spin_motor_stop()", "motor: stopped"}};
        for (String[] c : cases) {
            choose(screen, c[0]);
            if (!c[1].equals("-1")) {
                type(screen, Integer.parseInt(c[1]), c[2]);
            }
            assertEquals(c[0], node.title());
            assertEquals(c[3], lastLine());
            // The status must lack the expected text before Test, so each case shows that its own
            // Test produced it; the order of cases therefore matters, as with Stop Motor coming
            // after Start Motor, whose running status lacks motor: stopped.
            assertFalse(urcap.status().contains(c[4]), c[0] + ":\n" + urcap.status());
            click(Swing.button(screen, "Test"));
            assertTrue(urcap.status().contains(c[4]), c[0] + ":\n" + urcap.status());
        }
        // Removing the node keeps it out of the program that the next test shares.
        host.root().removeChild(node);
    }

    @Test
    void aFunctionNeedsItsValueInRangeAndTheWaitIsOneSetting() throws Exception {
        Tree node = host.insert("Tool Action");
        JPanel screen = host.select(node);
        assertEquals("Tool Action", node.title());
        assertFalse(node.isDefined());

        choose(screen, "Safety Shield: Cover Screw");
        assertFalse(node.isDefined());
        assertThrows(IllegalStateException.class, host::script);
        // 60 is refused with the range message, and 12 is then accepted.
        type(screen, 0, "60", "12");
        assertEquals(List.of("Enter a value between 0 mm and 56 mm"), urcap.refusals);
        assertEquals("spin_ss_cover_screw(12.0,True)", lastLine());

        // The wait setting shows and acts alike in every function that has one
        click(Swing.all(screen, c -> c instanceof JCheckBox && c.getParent().isVisible()).get(0));
        // Unchecking the visible wait box turns the call's last argument from True to False.
        assertEquals("spin_ss_cover_screw(12.0,False)", lastLine());
        choose(screen, "Safety Shield: Lock Bit");
        // After the switch of function the box is still unchecked, and this call also ends in
        // False.
        assertFalse(((JCheckBox) Swing.all(screen, c -> c instanceof JCheckBox && c.getParent().isVisible()).get(0)).isSelected());
        assertEquals("spin_ss_lock_bit(False)", lastLine());

        choose(screen, "Start Motor");
        type(screen, 2, "800", "-750");
        // 800 is refused, so the list holds two refusals counting the one for 60, and -750 is
        // accepted.
        assertEquals(2, urcap.refusals.size());
        assertEquals("spin_motor_start(-750)", lastLine());
        host.root().removeChild(node);
    }
}
