/*
 * Drives a stub PolyScope host through every installation tab, every insertable program node and
 * every toolbar, checking that each screen has content. It also checks that each combo box's cell
 * renderer keeps a stable left inset. walk flattens the program tree depth first. Exceptions
 * escaping on any thread are collected and must be none once the URCap has closed.
 */
package com.jalvivik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import stubs.polyscope.Host;
import stubs.polyscope.Tree;

/** Every screen of the main tree is built with its texts and images, as PolyScope builds it. */
class ScreensIT {
    /** The node, then its subtree, depth first. */
    static void walk(Tree node, Consumer<Tree> action) {
        action.accept(node);
        node.getChildren().forEach(child -> walk((Tree) child, action));
    }

    /** Each drop-down list's cells keep their left margin however often they are drawn. */
    static void assertCellMarginsStay(Component screen) throws Exception {
        // The first item is rendered five times; a renderer that grows its border on each call
        // would give a wider inset on the fifth render than on the first. An empty combo renders
        // null.
        for (Component c : Swing.all(screen, c -> c instanceof JComboBox)) {
            @SuppressWarnings("unchecked") JComboBox<Object> combo = (JComboBox<Object>) c;
            Object item = combo.getItemCount() > 0 ? combo.getItemAt(0) : null;
            int[] insets = new int[5];
            SwingUtilities.invokeAndWait(() -> {
                for (int i = 0; i < insets.length; i++) {
                    Component cell = combo.getRenderer().getListCellRendererComponent(new JList<>(), item, 0, false, false);
                    insets[i] = ((JComponent) cell).getInsets().left;
                }
            });
            assertEquals(insets[0], insets[insets.length - 1], String.valueOf(item));
        }
    }

    @Test
    void everyScreenIsBuiltWithItsResources() throws Exception {
        // A thread-safe list, because the default handler can run on any thread while the test
        // thread reads it.
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        // The exhibition marker is needed so that "Unload Screw" is offered, which the check below
        // expects.
        try (Urcap urcap = Urcap.withExhibitionMarker(Urcap::new)) {
            Host host = urcap.host;
            JPanel installation = host.open(host.installation().get(0));
            JTabbedPane tabs = (JTabbedPane) Swing.all(installation, c -> c instanceof JTabbedPane).get(0);
            assertEquals(4, tabs.getTabCount());
            // Each of the four tabs is selected before its component is checked, so that its
            // content is the one shown.
            for (int i = 0; i < 4; i++) {
                tabs.setSelectedIndex(i);
                assertCellMarginsStay(tabs.getSelectedComponent());
            }
            host.leave();

            assertTrue(host.insertable().contains("Unload Screw"), host.insertable().toString());
            for (String title : host.insertable()) {
                host.insert(title);
            }
            List<String> screens = new ArrayList<>();
            List<Tree> nodes = new ArrayList<>();
            // The tree is collected once every title has been inserted; only nodes with a
            // contribution have a screen to select.
            walk(host.root(), nodes::add);
            for (Tree node : nodes) {
                if (node.contribution() != null) {
                    JPanel screen = host.select(node);
                    assertTrue(screen.getComponentCount() > 0, node.title());
                    assertCellMarginsStay(screen);
                    screens.add(node.contribution().getClass().getName());
                }
            }
            host.leave();
            // Every registered node but Move away, which no node creates
            assertEquals(urcap.felix.programServices.size() - 1, screens.stream().distinct().count(), screens.toString());

            // A toolbar panel must already hold components before it is opened; it is then opened
            // and closed once.
            for (Host.Toolbar toolbar : host.toolbars()) {
                assertTrue(toolbar.panel().getComponentCount() > 0);
                host.openToolbar(toolbar);
                host.closeToolbar(toolbar);
            }
        }
        // Checked after the try block, so exceptions thrown while the URCap shuts down are counted
        // too.
        assertEquals(List.of(), uncaught);
    }
}
