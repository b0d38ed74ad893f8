/*
 * Four ordered tests share one URCap and one tab, and each test starts from the state the previous
 * one left. The first test lists, chooses and connects bridges and sets the tool's firmware flag.
 * The second replaces the bridge after a loss, the third drives outputs with the tool's buttons,
 * and the fourth toggles exhibition mode. The screen is polled with waitUntil, because connection,
 * discovery and tool state change outside the test thread.
 */
package com.jalvivik.core.installation_node.bridge_tool;

import static com.jalvivik.Swing.click;
import static com.jalvivik.Urcap.waitUntil;
import static com.jalvivik.core.installation_node.InstallationScreen.openTab;
import static com.jalvivik.core.installation_node.InstallationScreen.shown;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalvivik.SharedUrcap;
import com.jalvivik.Swing;
import com.jalvivik.Urcap;
import com.jalvivik.bridge_communication.bridge_connection.BridgeConnectionStatusListener;
import com.jalvivik.core.installation_node.InstallationContribution;
import com.jalvivik.domain.BridgeInfo;
import com.jalvivik.ui.component.LongPressListener;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.TestMethodOrder;
import stubs.bridge.Bridge;
import stubs.polyscope.Host;

/** The Bridge & Tool tab, the connection to the bridge, the tool's buttons and exhibition mode. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BridgeAndToolIT extends SharedUrcap {
    /**
     * Both are set once in openTheTab and used by every test.
     */
    private JPanel tab;
    private JComboBox<?> bridges;

    @BeforeAll
    void openTheTab() {
        tab = openTab(urcap, 0);
        bridges = (JComboBox<?>) Swing.all(tab, c -> c instanceof JComboBox).get(0);
    }

    /** The bridge stand-in's entry in the list of discovered bridges ("hostname (address)"), or null. */
    private Object standIn() {
        for (int i = 0; i < bridges.getItemCount(); i++) {
            // Entries read "hostname (address)", and only the locally run bridge has this suffix.
            if (bridges.getItemAt(i).toString().endsWith(" (127.0.0.1)")) {
                return bridges.getItemAt(i);
            }
        }
        return null;
    }

    private String storedBridgeIP() {
        // The address stored under bridgeip in the installation model, or null when none is set.
        return host.installation().get(0).model().get("bridgeip", (String) null);
    }

    /**
     * Queues the address and clicks the editor so its keyboard pops it; the address must be stored
     * at once, before any connection follows.
     */
    private void type(String bridgeIP) throws Exception {
        urcap.answers.add(bridgeIP);
        click(bridges.getEditor().getEditorComponent());
        assertEquals(bridgeIP, storedBridgeIP());
    }

    private boolean connected() {
        // The bridge's serial shows only while the connection is up, so its absence means the
        // connection is lost.
        return shown(tab).contains("B-1001");
    }

    @Test
    @Order(1)
    void theTabListsChoosesConnectsAndShowsTheBridgeAndTool() throws Exception {
        waitUntil("the bridge stand-in in the list", () -> standIn() != null);
        waitUntil("the stored bridge connected", this::connected);
        String shown = shown(tab);
        for (String text : List.of("1.0.0", "5.12.0", "B-1001", "1.2.0", "T-2001", "2.0.1")) {
            assertTrue(shown.contains(text), shown);
        }
        // A freshly connected bridge and tool must show neither the too-old notice nor the
        // firmware notice.
        assertFalse(shown.contains("too old") || shown.contains("firmware"), shown);

        // An address with no bridge drops the connection, and typing the working one restores it;
        // the last step leaves it dropped, so the selection below has something to fix.
        type("127.0.0.2");
        waitUntil("no bridge at the typed address", () -> !connected());
        type("127.0.0.1");
        waitUntil("the typed bridge connected", this::connected);
        type("127.0.0.2");
        waitUntil("no bridge at the typed address", () -> !connected());

        // Choosing the listed entry stores only the address in its parentheses, not the whole
        // entry text.
        bridges.setSelectedItem(standIn());
        assertEquals("127.0.0.1", storedBridgeIP());
        waitUntil("the chosen bridge connected", this::connected);
        JTextField editor = (JTextField) bridges.getEditor().getEditorComponent();
        // Setting the text and posting the action on the event thread acts like pressing Enter in
        // the editor, which also stores the typed address.
        SwingUtilities.invokeAndWait(() -> { editor.setText("127.0.0.2"); editor.postActionEvent(); });
        assertEquals("127.0.0.2", storedBridgeIP());
        bridges.setSelectedItem(standIn());
        waitUntil("the chosen bridge connected", this::connected);

        // After firmware yes the tool reports that it needs an update. Waiting for the unplug to
        // show before plugging makes the URCap see the tool go and come back, so it reads the tool
        // again.
        urcap.bridge.command("firmware yes");
        urcap.bridge.command("unplug");
        waitUntil("the tool unplugged", () -> !shown(tab).contains("T-2001"));
        urcap.bridge.command("plug");
        waitUntil("the firmware notice", () -> shown(tab).contains("The tool needs a firmware update."));
    }

    @Test
    @Order(2)
    void theConnectionHoldsIsLostAndComesBack() throws Exception {
        waitUntil("the bridge connected", this::connected);
        // Counts disconnects reported by a listener on the node's status provider, so the loss
        // below must be reported exactly once.
        AtomicInteger losses = new AtomicInteger();
        host.installationNode(InstallationContribution.class).getBridgeConnectionStatusProvider()
                .registerListener(new BridgeConnectionStatusListener() {
                    public void onConnected(BridgeInfo info) { }

                    public void onDisconnected() { losses.incrementAndGet(); }
                });
        Thread.sleep(3000); // longer than the URCap's 2 s heartbeat watchdog
        // While heartbeats flow, the watchdog must report no loss.
        assertEquals(0, losses.get());

        // Stopping the bridge must both end the connection and remove the bridge from the
        // discovered list.
        urcap.bridge.stop();
        waitUntil("the connection lost", () -> !connected() && losses.get() == 1);
        waitUntil("the bridge out of the list", () -> standIn() == null);

        // The field is replaced so that close() stops this new bridge at the end.
        urcap.bridge = new Bridge(null);
        waitUntil("the bridge back in the list", () -> standIn() != null);
        waitUntil("the connection back", this::connected);
        // The first bridge's tool needed a firmware update (the first test), the new bridge's does not
        waitUntil("the new bridge's tool", () -> shown(tab).contains("T-2001") && !shown(tab).contains("firmware"));
    }

    @Test
    @Order(3)
    void theToolsButtonsDriveTheRobotsOutputs() throws Exception {
        waitUntil("the bridge connected", this::connected);
        Host.Io freedrive = io("config_out[7]");
        Host.Io front = io("config_out[5]");
        // Pressing free turns on output 7 only.
        urcap.bridge.command("press free");
        waitUntil("freedrive output on", freedrive::getValue);
        assertFalse(front.getValue());
        urcap.bridge.command("release free");
        // Freedrive is released before front is pressed; the wait needs front on and freedrive off
        // together.
        urcap.bridge.command("press front");
        waitUntil("front output on, freedrive off", () -> front.getValue() && !freedrive.getValue());
        urcap.bridge.command("release front");
        waitUntil("front output off", () -> !front.getValue());
    }

    private Host.Io io(String name) {
        // orElseThrow fails the test when the host has no output with this name.
        return host.ios().stream().filter(io -> io.getName().equals(name)).findFirst().orElseThrow();
    }

    @Test
    @Order(4)
    void aLongPressOnTheLogoTogglesExhibitionMode() throws Exception {
        waitUntil("the bridge connected", this::connected);
        // The marker file is shared with other tests that create it, so this waits until none is
        // left before toggling it.
        waitUntil("no marker of another test", () -> !Files.exists(Urcap.MARKER));
        // The logo is the first component found that carries a LongPressListener.
        Component logo = Swing.all(tab, c -> Arrays.stream(c.getMouseListeners()).anyMatch(l -> l instanceof LongPressListener)).get(0);
        // The finally removes the marker even when an assertion fails, so no later test starts
        // with exhibition mode on.
        try {
            assertTrue(longPress(logo).contains("Exhibition mode enabled"));
            assertTrue(Files.exists(Urcap.MARKER));
            // Enabling also switches the bridge to fair mode, as its status command reports.
            waitUntil("fair mode on the bridge", () -> urcap.status().contains("fair mode on"));
            assertTrue(longPress(logo).contains("Exhibition mode disabled"));
            assertFalse(Files.exists(Urcap.MARKER));
        } finally {
            Files.deleteIfExists(Urcap.MARKER);
        }
    }

    /** Holds a finger on the component until a popup shows, lifts it, and returns the popup's texts after closing it. */
    private static String longPress(Component component) throws Exception {
        // The press is dispatched straight to the component; the popup appears only while it is
        // held, so the release waits for it.
        component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 1, 1, 1, false));
        waitUntil("a popup", () -> popup() != null);
        component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 1, 1, 1, false));
        JDialog popup = popup();
        String texts = Swing.texts(popup);
        // The popup is disposed on the event thread before the next press looks for a showing
        // dialog.
        SwingUtilities.invokeAndWait(popup::dispose);
        return texts;
    }

    private static JDialog popup() {
        // Takes the first dialog that is showing, or null while none is.
        return (JDialog) Arrays.stream(Window.getWindows()).filter(w -> w instanceof JDialog && w.isShowing())
                .findFirst().orElse(null);
    }
}
