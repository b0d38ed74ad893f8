package com.jalvivik.urcap.impl.util.ui_components;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Base of the Panel* components: a panel that can enable or disable everything inside it.
 */
public class PanelUr extends JPanel {

    public PanelUr(LayoutManager layout) {
        super(layout);
    }

    /**
     * Enables or disables this panel and all components nested in it.
     */
    public void setEnabledRecursively(boolean enabled) {
        setEnabledRecursively(this, enabled);
    }

    private static void setEnabledRecursively(Component component, boolean enabled) {
        component.setEnabled(enabled);
        if (component instanceof Container)
            for (Component child : ((Container) component).getComponents())
                setEnabledRecursively(child, enabled);
    }
}
