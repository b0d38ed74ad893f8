package com.jalvivik;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** Finds what a screen shows, and works it, as a user does. */
public class Swing {

    /** The texts of every label, button and text field under the component, one a line. */
    public static String texts(Component component) {
        StringBuilder texts = new StringBuilder();
        for (Component c : all(component, c -> true)) {
            String text = c instanceof JLabel ? ((JLabel) c).getText()
                    : c instanceof AbstractButton ? ((AbstractButton) c).getText()
                    : c instanceof JTextComponent ? ((JTextComponent) c).getText() : null;
            if (text != null && !text.isEmpty()) {
                texts.append(text).append('\n');
            }
        }
        return texts.toString();
    }

    /** The components under the component, itself included, that match. */
    public static List<Component> all(Component component, Predicate<Component> match) {
        return under(component, c -> true, match);
    }

    /** The components under the component, itself included, that match; one that enter refuses is left out with all under it. */
    public static List<Component> under(Component component, Predicate<Component> enter, Predicate<Component> match) {
        List<Component> found = new ArrayList<>();
        if (enter.test(component)) {
            if (match.test(component)) {
                found.add(component);
            }
            if (component instanceof Container) {
                for (Component child : ((Container) component).getComponents()) {
                    found.addAll(under(child, enter, match));
                }
            }
        }
        return found;
    }

    /** The button showing the text. */
    public static AbstractButton button(Component component, String text) {
        return (AbstractButton) all(component, c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
                .stream().findFirst().orElseThrow(() -> new AssertionError("No button " + text + " in\n" + texts(component)));
    }

    /** A click on the component, on the Swing thread: a button's doClick, else a mouse click at (1, 1). */
    public static void click(Component component) throws Exception {
        SwingUtilities.invokeAndWait(component instanceof AbstractButton ? ((AbstractButton) component)::doClick
                : () -> component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
    }

    /** The items of a combo box as shown (null as "null"). */
    public static List<String> items(JComboBox<?> combo) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < combo.getItemCount(); i++) {
            items.add(String.valueOf(combo.getItemAt(i)));
        }
        return items;
    }

    /** The user picks the item shown as text. */
    public static void select(JComboBox<?> combo, String text) {
        combo.setSelectedIndex(items(combo).indexOf(text));
    }
}
