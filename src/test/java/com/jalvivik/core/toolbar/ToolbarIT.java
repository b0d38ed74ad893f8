/*
 * Drives the toolbar of the shared URCap against the running bridge and checks what its panel
 * shows and what its buttons make the bridge do. The helpers read the connection view's icon
 * fields by reflection to name the two link icons, find panel components by type and position, and
 * count table row deletions to know a new result has arrived. Every test reads the one toolbar
 * that start takes from the host before any test runs. Each test first waits for "OK OK" so that
 * it does not act while the URCap is still reconnecting.
 */
package com.jalvivik.core.toolbar;

import static com.jalvivik.Swing.click;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalvivik.SharedUrcap;
import com.jalvivik.Swing;
import com.jalvivik.Urcap;
import com.jalvivik.bridge_communication.bridge_connection.BridgeConnectionStatusDispatcher;
import com.jalvivik.core.installation_node.InstallationContribution;
import com.jalvivik.domain.BridgeInfo;
import com.jalvivik.domain.SerialNumber;
import com.jalvivik.domain.SpinSoftwareVersion;
import com.jalvivik.ui.component.ToggleSmall;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.XYPlot;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import stubs.bridge.Bridge;
import stubs.polyscope.Host;

/**
 * The toolbar's link icons, its bit, error and motor controls, and its results. The bundle can start only
 * once in a JVM (its log file is set once), so the tests share one URCap; each leaves the bridge without an error.
 */
class ToolbarIT extends SharedUrcap {
    /**
     * Set once in start and read by every helper, so all the tests look at the same panel.
     */
    private static Host.Toolbar toolbar;

    @BeforeAll
    static void start() {
        // The first toolbar the host lists; List.get throws if the host has none.
        toolbar = host.toolbars().get(0);
    }

    /**
     * getDeclaredField searches only the runtime class itself, not its superclasses, so an
     * inherited field is not found; any reflective failure becomes an AssertionError that fails
     * the test.
     */
    private static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            // Lets the read reach fields that are not public.
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The icons the bridge and the tool links show, e.g. "OK NotOK", named by the connection view's fields (connectionOKIcon...). */
    private static String icons() {
        // Walks contribution.view.connectionView by name, so renaming either field breaks this
        // helper only at run time.
        Object view = field(field(toolbar.contribution(), "view"), "connectionView");
        StringBuilder shown = new StringBuilder();
        // The bridge label comes first, so "NotOK Unknown" means the bridge is lost and the tool
        // state unknown.
        for (String label : List.of("bridgeConnectionImage", "toolConnectionImage")) {
            Icon icon = ((JLabel) field(view, label)).getIcon();
            // Matches by identity (==): a name counts only if its field holds the very Icon object
            // the label shows, and an icon equal to none of the four adds nothing, which shortens
            // the string.
            List.of("OK", "NotOK", "Unknown", "Invalid").stream().filter(name -> field(view, "connection" + name + "Icon") == icon)
                    .forEach(name -> shown.append(shown.length() > 0 ? " " : "").append(name));
        }
        return shown.toString();
    }

    private static void waitForIcons(String icons) throws InterruptedException {
        // Needs an exact match, so a missing or extra name keeps it waiting.
        Urcap.waitUntil("the icons " + icons, () -> icons().equals(icons));
    }

    private static <T> T find(Class<T> type, int index) {
        // The index counts matches in the order Swing.all returns them, so the tests depend on the
        // panel layout; get throws when there are fewer matches.
        return type.cast(Swing.all(toolbar.panel(), type::isInstance).get(index));
    }

    @Test
    void theLinkIconsShowTheBridgeTheToolAndTheirVersions() throws Exception {
        // Its enabled state tells whether the tool can be used: it stays enabled with a tool that
        // needs firmware, and is disabled when the tool is unplugged or the bridge is gone.
        AbstractButton lockBit = Swing.button(toolbar.panel(), "Lock Bit");
        waitForIcons("OK OK");
        assertTrue(lockBit.isEnabled());

        // The bridge as StateHandlerImpl reports it: too old for this URCap, then asking for a newer URCap, then fine
        BridgeConnectionStatusDispatcher bridgeStatus = (BridgeConnectionStatusDispatcher)
                host.installationNode(InstallationContribution.class).getBridgeConnectionStatusProvider();
        // Each entry is the bridge software version, the minimum URCap version and the expected
        // bridge icon; the tool icon stays OK throughout.
        for (String versions : List.of("0.9.0 1.0.0 Invalid", "1.2.0 2.0.0 Invalid", "1.2.0 1.0.0 OK")) {
            String[] v = versions.split(" ");
            bridgeStatus.onConnected(new BridgeInfo(SerialNumber.parse("B-1001"), SpinSoftwareVersion.parse(v[0]),
                    SpinSoftwareVersion.parse(v[1])));
            assertEquals(v[2] + " OK", icons());
        }

        // Only the tool goes away, so the bridge icon stays OK.
        urcap.bridge.command("unplug");
        waitForIcons("OK NotOK");
        assertFalse(lockBit.isEnabled());
        // Set before plug so the tool comes back needing a firmware update, which shows as
        // Invalid.
        urcap.bridge.command("firmware yes");
        urcap.bridge.command("plug");
        waitForIcons("OK Invalid");
        assertTrue(lockBit.isEnabled());

        // With serving and announcing stopped, the URCap loses the bridge and has nothing to
        // report about the tool.
        urcap.bridge.stop();
        waitForIcons("NotOK Unknown");
        assertFalse(lockBit.isEnabled());
        // Back, with a tool that needs no update
        urcap.bridge = new Bridge(null);
        try {
            Urcap.waitUntil("the URCap to call again", () -> urcap.status().startsWith("URCap: connected"));
        } catch (AssertionError tenSeconds) {
            // It calls a lost bridge every 10 s, which one wait may just miss.
            Urcap.waitUntil("the URCap to call again", () -> urcap.status().startsWith("URCap: connected"));
        }
        // Restores the connected state that the other tests wait for.
        waitForIcons("OK OK");
    }

    @Test
    void theBitAndErrorButtonsReachTheBridge() throws Exception {
        waitForIcons("OK OK");
        // The last word is an outcome, so the program is "M3x8 plastic" and it ends in a fault.
        urcap.bridge.command("run M3x8 plastic fault");
        Urcap.waitUntil("the fault", () -> urcap.status().contains("error: fault in M3x8 plastic"));

        // Each status check follows its click with no wait, so it holds only if the click's effect
        // has reached the status by the time click returns.
        click(Swing.button(toolbar.panel(), "Reset Error"));
        assertTrue(urcap.status().contains("error: none"), urcap.status());
        click(Swing.button(toolbar.panel(), "Lock Bit"));
        assertTrue(urcap.status().contains("bit locked"), urcap.status());
        click(Swing.button(toolbar.panel(), "Release Bit"));
        assertTrue(urcap.status().contains("bit released"), urcap.status());
        click(Swing.button(toolbar.panel(), "Homing"));
        assertTrue(urcap.status().contains("safety shield: 0.0 mm, homing"), urcap.status());
    }

    @Test
    void theMotorRunsInTheChosenDirectionAtTheSliderSpeed() throws Exception {
        JSlider speed = find(JSlider.class, 0);
        ToggleSmall clockwise = find(ToggleSmall.class, 0);
        ToggleSmall counterclockwise = find(ToggleSmall.class, 1);
        AbstractButton start = Swing.button(toolbar.panel(), "Start Motor");
        AbstractButton stop = Swing.button(toolbar.panel(), "Stop Motor");
        // Both change once the tool's range is known, so the test waits for 0..750 before using
        // the slider.
        Urcap.waitUntil("the tool's speed range", () -> speed.getMaximum() == 750 && start.isEnabled());
        assertEquals(0, speed.getMinimum());
        // 375 is the midpoint of 0..750 and appears in the panel before the slider is moved.
        assertTrue(Swing.texts(toolbar.panel()).contains("375 RPM"));

        click(counterclockwise);
        // Sets the slider on the event thread and waits, so its listeners have run before the next
        // assertion.
        SwingUtilities.invokeAndWait(() -> speed.setValue(500));
        // Moving the slider while stopped does not start the motor.
        assertTrue(urcap.status().contains("motor: stopped"), urcap.status());
        click(start);
        // Counterclockwise gives a negative speed: 500 becomes -500.
        assertTrue(urcap.status().contains("motor: running -500 rpm (ramp 600 ms)"), urcap.status());
        // While the motor runs, Start is hidden and the direction cannot be changed.
        assertFalse(start.isVisible() || counterclockwise.isEnabled());
        // While running, a new slider value reaches the motor at once and keeps the sign.
        SwingUtilities.invokeAndWait(() -> speed.setValue(200));
        assertTrue(urcap.status().contains("motor: running -200 rpm"), urcap.status());
        click(stop);
        assertTrue(urcap.status().contains("motor: stopped"), urcap.status());
        assertTrue(start.isVisible() && !stop.isVisible() && clockwise.isEnabled());

        // Start then uses the 200 still on the slider, now positive.
        click(clockwise);
        click(start);
        assertTrue(urcap.status().contains("motor: running 200 rpm"), urcap.status());
        click(stop);

        // The bridge refuses to start while an error is unacknowledged: the buttons stay as they are.
        urcap.bridge.command("run M3x8 plastic fault");
        Urcap.waitUntil("the fault", () -> urcap.status().contains("error: fault"));
        click(start);
        assertTrue(urcap.status().contains("motor: stopped") && start.isVisible() && !stop.isVisible(), urcap.status());
        // Clears the fault so the next test finds no error.
        click(Swing.button(toolbar.panel(), "Reset Error"));
    }

    /** Runs a program on the bridge and waits until its result is in the table and the bottom row dropped. */
    private static void run(AtomicInteger updated, String program) throws Exception {
        // Taken before the command so that only deletions after it count.
        int before = updated.get();
        // Fails at once if the bridge does not answer "running", instead of waiting for a result
        // that never comes.
        assertTrue(urcap.bridge.command("run " + program).startsWith("running"));
        Urcap.waitUntil("the result of " + program, () -> updated.get() > before);
    }

    @Test
    void theTableListsTheLastEightResultsAndAClickChartsOne() throws Exception {
        JTable table = find(JTable.class, 0);
        ChartPanel chart = find(ChartPanel.class, 0);
        AtomicInteger updated = new AtomicInteger();
        // Adds 1 for a DELETE event and 0 for any other, so updated counts only dropped rows.
        table.getModel().addTableModelListener(e -> updated.addAndGet(e.getType() == TableModelEvent.DELETE ? 1 : 0));
        waitForIcons("OK OK");
        run(updated, "M3x12 plastic ok");
        // Row 0 is the newest result; its first column is an hh:mm:ss time.
        assertTrue(((String) table.getValueAt(0, 0)).matches("\\d\\d:\\d\\d:\\d\\d"), (String) table.getValueAt(0, 0));
        assertEquals("12.00 mm", table.getValueAt(0, 1));
        assertEquals("12.00 mm", table.getValueAt(0, 2));

        // A click on it charts the depth, as its goal is a position
        click(table);
        XYPlot plot = chart.getChart().getXYPlot();
        assertTrue(chart.getParent().isVisible() && !table.getParent().getParent().isVisible());
        assertEquals("Insertion Depth [mm]", plot.getRangeAxis().getLabel());
        // Index 119 is the 120th sample, at x 1.19, which fits steps of 0.01 from 0.
        assertEquals(120, plot.getDataset().getItemCount(0));
        assertEquals(1.19, plot.getDataset().getXValue(0, 119), 1e-9);
        click(Swing.button(toolbar.panel(), "Back"));
        assertTrue(!chart.getParent().isVisible() && table.getParent().getParent().isVisible());

        run(updated, "M3x8 plastic notok");
        // The M3x12 result is the first and the notok one the second, so results 3 to 8 fill the
        // eight rows.
        for (int n = 3; n <= 8; n++) {
            run(updated, "M3x8 plastic ok");
        }
        assertEquals("0.60 Nm", table.getValueAt(0, 1));
        assertEquals("0.60 Nm", table.getValueAt(0, 2));
        // Row 7 is the oldest, the M3x12 result.
        assertEquals("12.00 mm", table.getValueAt(7, 1));
        // Rows 0 and 7 are both ok results and share one column-3 object; row 6, the notok one,
        // has another.
        assertSame(table.getValueAt(0, 3), table.getValueAt(7, 3));
        assertNotSame(table.getValueAt(0, 3), table.getValueAt(6, 3));
        // The ninth pushes the first out
        run(updated, "M3x8 plastic ok");
        assertEquals(8, table.getRowCount());
        // After the ninth run the former row 6, the notok M3x8, is the bottom row.
        assertEquals("0.60 Nm", table.getValueAt(7, 1));

        // A torque goal charts the torque
        click(table);
        assertEquals("Torque [Nm]", plot.getRangeAxis().getLabel());
        assertEquals(150, plot.getDataset().getItemCount(0));
        // Brings the table back so the panel is left as the test found it.
        click(Swing.button(toolbar.panel(), "Back"));
    }
}
