package com.jalvivik.core.installation_node;

import com.jalvivik.Swing;
import com.jalvivik.Urcap;
import com.ur.urcap.api.domain.value.Pose;

import java.awt.Component;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

/** The installation node's screen as the user sees and works it, for the job tests of its tabs. */
public class InstallationScreen {

    /** Opens the installation node and its tab (0 Bridge & Tool, 1 Screw feeder, 2 Bit changing station, 3 Help). */
    public static JPanel openTab(Urcap urcap, int index) {
        JPanel screen = urcap.host.open(urcap.host.installation().get(0));
        JTabbedPane tabs = (JTabbedPane) Swing.all(screen, c -> c instanceof JTabbedPane).get(0);
        tabs.setSelectedIndex(index);
        return (JPanel) tabs.getComponentAt(index);
    }

    /** The visible components under the component that match: hidden ones and their children are left out. */
    public static List<Component> visible(Component component, Predicate<Component> match) {
        return Swing.under(component, Component::isVisible, match);
    }

    /** The texts the screen shows, one a line. */
    public static String shown(Component component) {
        return visible(component, c -> c instanceof JLabel || c instanceof AbstractButton || c instanceof JTextComponent)
                .stream().map(Swing::texts).collect(Collectors.joining());
    }

    /** The visible buttons without a text (the icon buttons), in screen order. */
    public static List<AbstractButton> iconButtons(Component component) {
        return visible(component, c -> c instanceof AbstractButton && ((AbstractButton) c).getIcon() != null
                && ((AbstractButton) c).getText().isEmpty())
                .stream().map(c -> (AbstractButton) c).collect(Collectors.toList());
    }

    /** The user teaches the station's points A, B and C, in turn, at the poses. */
    public static void teach(Urcap urcap, Component tab, Pose... points) throws Exception {
        for (int i = 0; i < points.length; i++) {
            urcap.answers.add(points[i]);
            Swing.click(Swing.button(tab, "Teach Point " + "ABC".charAt(i)));
        }
    }
}
