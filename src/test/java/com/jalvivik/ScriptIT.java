/*
 * Builds one program holding every insertable node, each made defined, and checks its URScript.
 * The script must have no "%s" or "null", and every prefixed function it calls must be defined.
 * Its def/thread/if/while/for blocks must balance with end. Each spin_bridge method it calls must
 * answer over XML-RPC from the local test bridge. programOfEveryNode and assertComplete are also
 * used by SecondInstallScriptIT with a different prefix.
 */
package com.jalvivik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.urcap.api.domain.value.simple.Length;

import java.awt.Component;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;
import org.junit.jupiter.api.Test;
import stubs.polyscope.Host;
import stubs.polyscope.MapDataModel;
import stubs.polyscope.Tree;
import stubs.polyscope.Values;

/**
 * The URScript of a program holding every node is complete: each function it calls is defined in it, its
 * blocks close, and the bridge serves each method it calls.
 */
class ScriptIT {

    @Test
    void theProgramOfEveryNodeIsComplete() throws Exception {
        try (Urcap urcap = Urcap.withExhibitionMarker(Urcap::new)) {
            String script = programOfEveryNode(urcap.host, urcap.answers);
            assertComplete(script, "spin_");

            // Captures each distinct Name from "spin_bridge.Name(" calls, in order of first
            // appearance.
            Set<String> methods = found(script, "spin_bridge\\.(\\w+)\\(");
            assertTrue(methods.contains("RunProgram"), methods.toString());
            XmlRpcClientConfigImpl config = new XmlRpcClientConfigImpl();
            config.setServerURL(new URL("http://127.0.0.1:8088/RPC2"));
            XmlRpcClient bridge = new XmlRpcClient();
            bridge.setConfig(config);
            // Methods that take parameters get sample arguments; every other method is called with
            // an empty argument list.
            Map<String, Object[]> arguments = Map.of("SafetyShieldCoverScrew", new Object[]{5.0},
                    "SafetyShieldMoveToPosition", new Object[]{10.0}, "StartMotor", new Object[]{100, 600},
                    "RunProgram", new Object[]{UUID.randomUUID().toString()},
                    "AppendEntity", new Object[]{"E-1", "2", "part", "a part", "O-1"});
            for (String method : methods) {
                assertNotNull(bridge.execute(method, arguments.getOrDefault(method, new Object[0])), method);
            }
        }
    }

    /**
     * A feeder and a station in the installation (as loaded from a saved installation); then every node the user can
     * insert, made defined on its screen: every tool function, each way to pick a screw, a force controlled and a
     * speed controlled screwdriving program. Returns the program's script.
     */
    static String programOfEveryNode(Host host, Deque<Object> answers) throws Exception {
        // Each installation item is stored under a key prefix plus its id, and the ids are listed
        // under screwid_list or bitid_list. The feeder gets a pose, joints and a 12 mm screw
        // length, and the station gets a pose.
        MapDataModel model = host.installation().get(0).model();
        String feeder = UUID.randomUUID().toString();
        model.set("screwid_list", new String[]{feeder});
        model.set("screwid" + feeder, feeder);
        model.set("screwname" + feeder, "Feeder");
        model.set("screwpose" + feeder, Urcap.pose(300, 200, 50, 180, 0, 0));
        model.set("screwjoint_pos" + feeder, host.joints());
        model.set("screwscrew_length" + feeder, new Values().createLength(12, Length.Unit.MM));
        String station = UUID.randomUUID().toString();
        model.set("bitid_list", new String[]{station});
        model.set("bitid" + station, station);
        model.set("bitname" + station, "Station");
        model.set("bitpose" + station, Urcap.pose(400, -200, 100, 180, 0, 0));

        for (String title : host.insertable()) {
            // copies starts at 1 and a case may raise it while looping, so one title can be
            // inserted several times: 2 for Load Screw and Screwdriving, one per tool function for
            // Tool Action.
            for (int i = 0, copies = 1; i < copies; i++) {
                Tree node = host.insert(title);
                JPanel screen = host.select(node);
                List<JComboBox<?>> combos = Swing.all(screen, c -> c instanceof JComboBox).stream()
                        .map(c -> (JComboBox<?>) c).collect(Collectors.toList());
                switch (node.contribution().getClass().getSimpleName()) {
                    case "AttachBitContribution", "DetachBitContribution" -> {
                        combos.get(0).setSelectedIndex(0);
                        ((JRadioButton) Swing.all(screen, c -> c instanceof JRadioButton).get(1)).doClick();
                    }
                    case "LoadScrewContribution" -> {
                        copies = 2;
                        combos.get(0).setSelectedIndex(0);
                        // Only the second Load Screw switches its Pick Screw child to Vacuum, so
                        // both ways to pick appear in the script.
                        if (i == 1) {
                            ScreensIT.walk(node, child -> {
                                if (child.contribution() != null
                                        && child.contribution().getClass().getSimpleName().equals("PickScrewContribution")) {
                                    Swing.button(host.select(child), "Vacuum").doClick();
                                }
                            });
                        }
                    }
                    case "UnloadScrewContribution" -> {
                        combos.get(0).setSelectedIndex(0);
                        // The queued pose is taken by the host when Teach Position is clicked; the
                        // check after the switch proves it was used.
                        answers.add(Urcap.pose(300, 250, 60, 180, 0, 0));
                        Swing.button(screen, "Teach Position").doClick();
                    }
                    case "ScrewdrivingSetupContribution" -> {
                        copies = 2;
                        // The bridge's groups and programs, filled on another thread once they arrive
                        Urcap.waitUntil("the bridge's programs",
                                () -> combos.get(0).getItemCount() > 1 && combos.get(1).getItemCount() > 0);
                        combos.get(0).setSelectedIndex(0);
                        combos.get(1).setSelectedIndex(i == 0 ? 0 : 2);
                        answers.add(Urcap.pose(500, 0, 200, 180, 0, 0));
                        Swing.button(screen, "Teach Screw Position").doClick();
                    }
                    case "ToolActionContribution" -> {
                        // One copy per entry of the tool function combo, copy i selecting entry i.
                        copies = combos.get(0).getItemCount();
                        combos.get(0).setSelectedIndex(i);
                        // Only fields visible up to the screen are clicked, and each click must
                        // take one queued "5".
                        for (Component field : Swing.all(screen, c -> c instanceof JTextField && shown(c, screen))) {
                            answers.add("5");
                            Swing.click(field);
                        }
                    }
                    // A node type with no case here fails the test until it is taught how to
                    // become defined.
                    default -> throw new AssertionError("Not made defined: " + title);
                }
                // An answer left over means a click that should have asked for input did not.
                assertTrue(answers.isEmpty(), answers.toString());
                assertTrue(node.isDefined(), node.title());
            }
        }
        host.leave();
        return host.script();
    }

    /**
     * True when c and every parent up to screen are visible; screen itself counts as shown.
     */
    private static boolean shown(Component c, Component screen) {
        return c == screen || c.isVisible() && shown(c.getParent(), screen);
    }

    /** The groups of the pattern's matches, in order of appearance. */
    static Set<String> found(String text, String regex) {
        // The pattern must have a capture group 1. LinkedHashSet drops repeats but keeps
        // first-appearance order, so failure messages list names as they occur.
        return Pattern.compile(regex, Pattern.MULTILINE).matcher(text).results().map(r -> r.group(1))
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    /** Every function called under the prefix is defined (def or thread) in the script, and the blocks balance. */
    static void assertComplete(String script, String prefix) {
        // "%s" would be an unfilled format slot, and "null" a missing value printed into the
        // script.
        assertFalse(script.contains("%s") || script.contains("null"), script);
        Set<String> called = found(script, "\\b(" + Pattern.quote(prefix) + "\\w+)\\(");
        // MULTILINE lets ^ match at each line start, so indented def and thread declarations are
        // found and removed from the called set.
        called.removeAll(found(script, "^\\s*(?:def|thread)\\s+(\\w+)\\("));
        assertEquals(Set.of(), called, script);

        Deque<String> open = new ArrayDeque<>();
        String[] lines = script.split("\n");
        for (int n = 0; n < lines.length; n++) {
            // The first word ends at whitespace, "(" or ":"; for example "if(x):" gives "if",
            // "elif x:" gives "elif" and "end" gives "end".
            String word = lines[n].strip().split("[\\s(:]", 2)[0];
            switch (word) {
                // The line number is kept so that a block left open can be found in the failure
                // message.
                case "def", "thread", "if", "while", "for" -> open.push(word + " at line " + (n + 1));
                // elif and else must sit directly inside an open if, not inside a loop or def.
                case "elif", "else" -> assertTrue(open.peek() != null && open.peek().startsWith("if"), word + " at line " + (n + 1));
                case "end" -> assertNotNull(open.poll(), "end at line " + (n + 1) + " closes nothing");
                default -> { }
            }
        }
        // Any block still open here lacks its end.
        assertEquals(List.of(), List.copyOf(open), script);
    }
}
