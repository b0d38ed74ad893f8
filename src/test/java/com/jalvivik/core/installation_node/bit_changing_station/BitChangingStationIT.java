/*
 * One flow on a fresh URCap works the Bit changing station tab. It adds a station after a refused
 * empty name and a refused set of points, then adds a second station whose first name is refused
 * as a duplicate. It renames one station and deletes the other with the icon buttons, checks the
 * model keys, and runs the Verify Position moves. Each keyboard, teach or move answer is queued in
 * urcap.answers before the click that asks for it, and the Operator pops them in order.
 */
package com.jalvivik.core.installation_node.bit_changing_station;

import static com.jalvivik.Swing.click;
import static com.jalvivik.Swing.items;
import static com.jalvivik.Urcap.mm;
import static com.jalvivik.Urcap.pose;
import static com.jalvivik.core.installation_node.InstallationScreen.iconButtons;
import static com.jalvivik.core.installation_node.InstallationScreen.openTab;
import static com.jalvivik.core.installation_node.InstallationScreen.shown;
import static com.jalvivik.core.installation_node.InstallationScreen.teach;
import static com.jalvivik.core.installation_node.InstallationScreen.visible;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalvivik.Swing;
import com.jalvivik.Urcap;
import com.jalvivik.core.installation_node.InstallationContribution;
import com.jalvivik.domain.BitChangingStation;
import com.jalvivik.ui.component.TextField;
import com.ur.urcap.api.domain.value.Pose;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

/** The Bit changing station tab adds, edits, deletes and verifies stations. */
class BitChangingStationIT {
    /**
     * The notice the tab shows while points A, B and C do not form a valid station.
     */
    private static final String INVALID = "The taught points are not valid. Teach them again.";
    /** A station: A 45 mm from B along y, C 130 mm from B along x; and A in line with B and C. */
    private static final Pose A = pose(400, 45, 50, 180, 0, 0), B = pose(400, 0, 50, 180, 0, 0),
            C = pose(530, 0, 50, 180, 0, 0), A_IN_LINE = pose(355, 0, 50, 180, 0, 0);

    /**
     * Set inside the test so the helpers can reach the URCap that the try block opens.
     */
    private Urcap urcap;
    private JPanel tab;

    /**
     * All names are queued and the first visible text field is clicked once; the keyboard keeps
     * popping answers until one is accepted, so the list must end with an accepted name.
     */
    private void typeName(String... names) throws Exception {
        urcap.answers.addAll(List.of(names));
        click(visible(tab, c -> c instanceof TextField).get(0));
    }

    /**
     * The first visible combo box is the station selector.
     */
    private JComboBox<?> selector() {
        return (JComboBox<?>) visible(tab, c -> c instanceof JComboBox).get(0);
    }

    @Test
    void stationsAreAddedEditedDeletedAndVerified() throws Exception {
        try (Urcap urcap = new Urcap()) {
            this.urcap = urcap;
            tab = openTab(urcap, 2);
            Swing.button(tab, "Add Station").doClick();
            typeName("", "Station B");
            // A_IN_LINE lies on the line through B and C, so the set is refused.
            teach(urcap, tab, A_IN_LINE, B, C);
            assertTrue(shown(tab).contains(INVALID), shown(tab));
            // After a refused set, only point A can be taught again; Teach Point B and OK stay
            // disabled.
            assertFalse(Swing.button(tab, "Teach Point B").isEnabled());
            assertFalse(Swing.button(tab, "OK").isEnabled());
            teach(urcap, tab, A, B, C);
            assertFalse(shown(tab).contains(INVALID), shown(tab));
            // Teaching A again disables Teach Point C until B is taught again, so all three points
            // must be taught again in order before OK.
            teach(urcap, tab, A);
            assertFalse(Swing.button(tab, "Teach Point C").isEnabled());
            teach(urcap, tab, A, B, C);
            Swing.button(tab, "OK").doClick();

            Swing.button(tab, "Add Station").doClick();
            // Station B is taken, so it is refused with the duplicate message, and "a station" is
            // accepted.
            typeName("Station B", "a station");
            teach(urcap, tab, A, B, C);
            Swing.button(tab, "OK").doClick();
            assertEquals(List.of("This name is already in use."), urcap.refusals);
            // The second station is listed first.
            assertEquals(List.of("a station", "Station B"), items(selector()));

            // Item 0 is "a station"; icon button 0 opens it for editing, and it is renamed Station
            // C.
            selector().setSelectedItem(selector().getItemAt(0));
            iconButtons(tab).get(0).doClick();
            typeName("Station C");
            Swing.button(tab, "OK").doClick();
            // After the rename, item 0 is Station B, so icon button 1 deletes it and only Station
            // C is left.
            selector().setSelectedItem(selector().getItemAt(0));
            iconButtons(tab).get(1).doClick();
            assertEquals(List.of("Station C"), items(selector()));
            // Fails if any queued answer was never asked for.
            assertTrue(urcap.answers.isEmpty(), urcap.answers::toString);
            BitChangingStation station = urcap.host.installationNode(InstallationContribution.class)
                    .getBitChangingStations().iterator().next();
            String id = station.id().toString();
            // Each station keeps its id, name and pose under keys suffixed with its id, plus one
            // shared id list; a key left over from the deleted station would break the set.
            assertEquals(Set.of("bitid" + id, "bitid_list", "bitname" + id, "bitpose" + id), urcap.host.installation()
                    .get(0).model().getKeys().stream().filter(k -> k.startsWith("bit")).collect(Collectors.toSet()));

            Swing.button(tab, "Verify Position").doClick();
            // Move to Point B stays disabled until the robot has moved above the point.
            assertFalse(Swing.button(tab, "Move to Point B").isEnabled());
            urcap.answers.add(true);
            // The queued true confirms the move; the robot ends at B's x and y with z 100 instead
            // of B's 50, which is 50 mm above the point.
            Swing.button(tab, "Move Above Point B").doClick();
            assertArrayEquals(new double[]{400, 0, 100}, Arrays.copyOf(mm(urcap.host.pose()), 3), 1e-6);
            urcap.answers.add(true);
            Swing.button(tab, "Move to Point B").doClick();
            // The final move lands exactly on the stored pose of B, which here is the taught B, z
            // 50.
            assertArrayEquals(mm(station.poseOfPointB()), mm(urcap.host.pose()), 1e-6);
            assertArrayEquals(new double[]{400, 0, 50}, Arrays.copyOf(mm(urcap.host.pose()), 3), 1e-6);
            // Add Station is visible again after the last move.
            assertTrue(shown(tab).contains("Add Station"), shown(tab));
        }
    }
}
