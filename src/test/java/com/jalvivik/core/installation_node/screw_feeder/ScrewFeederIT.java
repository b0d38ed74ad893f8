/*
 * One flow on a fresh URCap works the Screw feeder tab. It adds two feeders, with a refused name
 * and a refused length along the way, then edits one and deletes the other with the icon buttons.
 * It then checks the stored feeder, its model keys and the Verify Position moves. Each answer is
 * queued in urcap.answers before the click that asks for it, and the Operator pops them in order.
 */
package com.jalvivik.core.installation_node.screw_feeder;

import static com.jalvivik.Swing.click;
import static com.jalvivik.Swing.items;
import static com.jalvivik.Swing.select;
import static com.jalvivik.Urcap.mm;
import static com.jalvivik.Urcap.pose;
import static com.jalvivik.core.installation_node.InstallationScreen.iconButtons;
import static com.jalvivik.core.installation_node.InstallationScreen.openTab;
import static com.jalvivik.core.installation_node.InstallationScreen.shown;
import static com.jalvivik.core.installation_node.InstallationScreen.visible;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalvivik.Swing;
import com.jalvivik.Urcap;
import com.jalvivik.core.installation_node.InstallationContribution;
import com.jalvivik.domain.ScrewFeeder;
import com.jalvivik.ui.component.TextField;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.simple.Length;

import java.awt.Component;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

/** The Screw feeder tab adds, edits, deletes and verifies feeders. */
class ScrewFeederIT {
    /**
     * AT_C is also turned 90 degrees about z, so the checks cover the stored rotation as well as
     * the position.
     */
    private static final Pose AT_B = pose(400, -200, 100, 180, 0, 0);
    /**
     * AT_C lies 60 mm below AT_B's height, at 20 mm against 100 mm.
     */
    private static final Pose AT_C = pose(-300, 350, 20, 180, 0, 90);

    private Urcap urcap;
    private JPanel tab;

    /** Fills the editor: name and length as typed (refused answers first), the taught pose; then OK. */
    private void enter(List<String> names, List<String> lengths, Pose taught) throws Exception {
        // The fields come in screen order: the first is the name, the second the screw length.
        List<Component> fields = visible(tab, c -> c instanceof TextField);
        urcap.answers.addAll(names);
        click(fields.get(0));
        urcap.answers.addAll(lengths);
        click(fields.get(1));
        urcap.answers.add(taught);
        Swing.button(tab, "Teach Position").doClick();
        // Fails before OK if an answer was queued that no keyboard or teach asked for.
        assertTrue(urcap.answers.isEmpty(), urcap.answers::toString);
        Swing.button(tab, "OK").doClick();
    }

    /**
     * The first visible combo box is the feeder selector.
     */
    private JComboBox<?> feeders() {
        return (JComboBox<?>) visible(tab, c -> c instanceof JComboBox).get(0);
    }

    /**
     * Compares the poses in mm and degrees, allowing only a tiny rounding gap.
     */
    private static void assertPose(Pose expected, Pose actual) {
        assertArrayEquals(mm(expected), mm(actual), 1e-6);
    }

    @Test
    void feedersAreAddedEditedDeletedAndVerified() throws Exception {
        try (Urcap urcap = new Urcap()) {
            this.urcap = urcap;
            tab = openTab(urcap, 1);
            Swing.button(tab, "Add Feeder").doClick();
            // The empty name is asked again without a message, and Feeder B is accepted; 57 is
            // refused with the range message, and 25 is accepted.
            enter(List.of("", "Feeder B"), List.of("57", "25"), AT_B);
            Swing.button(tab, "Add Feeder").doClick();
            // Feeder B is now a duplicate, so "a feeder" is taken; 0 is the range's lower bound
            // and is accepted.
            enter(List.of("Feeder B", "a feeder"), List.of("0"), AT_C);
            // Only messaged refusals are recorded, in the order they happened: the length from the
            // first feeder, then the name from the second.
            assertEquals(List.of("Enter a value between 0 mm and 56 mm", "This name is already in use."), urcap.refusals);
            // The second feeder is listed first.
            assertEquals(List.of("a feeder", "Feeder B"), items(feeders()));
            assertTrue(shown(tab).contains("0 mm"), shown(tab));

            // Icon button 0 edits the selected feeder; 56 is the upper bound and is accepted.
            select(feeders(), "a feeder");
            iconButtons(tab).get(0).doClick();
            enter(List.of("Feeder C"), List.of("56"), AT_C);
            select(feeders(), "Feeder B");
            // Icon button 1 deletes the selected Feeder B, so only Feeder C is left.
            iconButtons(tab).get(1).doClick();
            assertEquals(List.of("Feeder C"), items(feeders()));
            assertTrue(shown(tab).contains("56 mm"), shown(tab));
            ScrewFeeder feeder = urcap.host.installationNode(InstallationContribution.class).getScrewFeeders().iterator().next();
            // The edit replaced the length and pose: 56 mm, taught at AT_C.
            assertEquals(56, feeder.screwLength().getAs(Length.Unit.MM), 1e-9);
            assertPose(AT_C, feeder.pickUpPose());
            String id = feeder.id().toString();
            // Each feeder keeps its id, name, pose, joint position and screw length under keys
            // suffixed with its id, plus one shared id list; any key left over from the deleted
            // feeder would break the set.
            assertEquals(Set.of("screwid" + id, "screwid_list", "screwjoint_pos" + id, "screwname" + id, "screwpose" + id,
                    "screwscrew_length" + id), urcap.host.installation().get(0).model().getKeys().stream()
                    .filter(k -> k.startsWith("screw")).collect(Collectors.toSet()));

            Swing.button(tab, "Verify Position").doClick();
            // Move to Screw stays disabled until the robot has moved above the screw.
            assertFalse(Swing.button(tab, "Move to Screw").isEnabled());
            urcap.answers.add(true);
            Swing.button(tab, "Move Above Screw").doClick();
            // Above the screw means AT_C raised from z 20 to z 80, 60 mm higher, with x, y and
            // rotation kept.
            assertPose(pose(-300, 350, 80, 180, 0, 90), urcap.host.pose());
            urcap.answers.add(true);
            Swing.button(tab, "Move to Screw").doClick();
            // The final confirmed move ends exactly at the taught pick-up pose.
            assertPose(AT_C, urcap.host.pose());
            assertTrue(shown(tab).contains("Add Feeder"), shown(tab));
        }
    }
}
