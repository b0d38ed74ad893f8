/*
 * Builds the Swing panel for the load-screw node and routes user actions to the contribution:
 * combo item changes call selectFeeder, the enable checkbox calls setSafetyEnabled, and clicks on
 * the force field call setSafetyForce. The contribution reaches the widgets through the three
 * getters, which all go through the main panel created in buildUI, so they need buildUI to have
 * run first.
 */
package com.jalvivik.urcap.impl.program_nodes.load_screw;

import com.jalvivik.urcap.impl.installation_node.feeder.Feeder;
import com.jalvivik.urcap.impl.program_nodes.load_screw.load_screw_ui_components.LoadScrewMainPanel;
import com.jalvivik.urcap.impl.program_nodes.load_screw.load_screw_ui_components.LoadScrewMessagePanel;
import com.jalvivik.urcap.impl.util.ui_components.ComboBoxUR;
import com.jalvivik.urcap.impl.util.ui_components.PanelSoftSafety;
import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class LoadScrewView implements SwingProgramNodeView<LoadScrewContribution> {
    private LoadScrewMainPanel mainPanel;

    @Override
    public void buildUI(JPanel panel, final ContributionProvider<LoadScrewContribution> contributionProvider) {
        mainPanel = new LoadScrewMainPanel();
        panel.setLayout(new MigLayout("insets 0 0 0 0", "", "[grow]"));
        panel.add(mainPanel, "grow");
        // The contribution is looked up through the provider on each event rather than kept in a
        // field. Swing item listeners fire for both deselection and selection, so one change can
        // call selectFeeder twice.
        getCombo().addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                contributionProvider.get().selectFeeder();
            }
        });

        mainPanel.getPanelBottom().getPanelSoftSafety().getCheckBoxEnable().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                contributionProvider.get().setSafetyEnabled();
            }
        });

        // A mouse click, not text editing, opens the keypad through setSafetyForce.
        mainPanel.getPanelBottom().getPanelSoftSafety().getTfForce().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                super.mouseClicked(e);
                contributionProvider.get().setSafetyForce();
            }
        });
    }

    public ComboBoxUR<Feeder> getCombo() {
        return mainPanel.getCombo();
    }

    public PanelSoftSafety getSafetyPanel() {
        return mainPanel.getPanelBottom().getPanelSoftSafety();
    }

    public LoadScrewMessagePanel getMessagePanel() {
        return mainPanel.getMessagePanel();
    }
}
