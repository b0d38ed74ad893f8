/*
 * Builds the node's Swing panel. When the software version check passes, it shows a tabbed pane
 * with settings, bit change and feeder tabs; otherwise it shows a read-only text pane with version
 * information. The tab views are created in the constructor so the contribution can fetch them
 * before buildUI runs. Each tab selection change calls back into the contribution's openTab, which
 * reads getOpenedTabIndex to decide which tab contribution to open.
 */
package com.jalvivik.urcap.impl.installation_node;

import com.jalvivik.urcap.impl.installation_node.bit_change.BitChangeTabView;
import com.jalvivik.urcap.impl.installation_node.feeder.FeederView;
import com.jalvivik.urcap.impl.installation_node.settings.SettingsTabView;
import com.jalvivik.urcap.impl.util.SWVersion;
import com.jalvivik.urcap.impl.util.swing.SwingAbstractStyle;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeView;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import net.miginfocom.swing.MigLayout;

public class InstallationView implements SwingInstallationNodeView<InstallationContribution> {
    /**
     * Assigned only in createPanes, so it stays null when the version check fails and no tabs are
     * built.
     */
    private JTabbedPane configurationTabs;
    private final BitChangeTabView bitChangeTabView;
    private final SettingsTabView settingsTabView;
    private final FeederView feederView;
    private final ViewAPIProvider apiProvider;  // require this for software version checking
    private final SWVersion swVersion;           // show this if sw version fails
    
    public InstallationView(ViewAPIProvider apiProvider, SwingAbstractStyle abstractStyle) {
        this.bitChangeTabView = new BitChangeTabView(abstractStyle, apiProvider);
        this.settingsTabView = new SettingsTabView(abstractStyle);
        this.feederView = new FeederView();
        this.apiProvider = apiProvider;

        // Create software version validation.
        this.swVersion = new SWVersion(this.apiProvider);
    }
    
    public final BitChangeTabView getBitChangeTabView() {
        return bitChangeTabView;
    }
    
    public final SettingsTabView getSettingsTabView() {
        return settingsTabView;
    }
    
    public final FeederView getDispenserTabView() {
        return feederView;
    }
    
    @Override
    public void buildUI(JPanel panel, InstallationContribution contribution) {
        panel.setLayout(new MigLayout("", "", ""));
        try{
            // This view runs its own version check, separate from the one the contribution uses to
            // gate openView.
            if(swVersion.check()){
                panel.add(createPanes(panel,contribution));
            }
            else {
                panel.add(createDefaultInfo(swVersion));
            }
        }
        catch (Exception e){
            // An exception is only printed, and the panel keeps whatever was added before it.
            e.printStackTrace();
        }
    }

    private JTabbedPane createPanes(JPanel panel, InstallationContribution contribution){
        configurationTabs = new JTabbedPane();
        // Tabs are added in the order settings, bit change, feeder; the first two take their
        // titles from NodeTitle and the third from getTitleText.
        configurationTabs.addTab(contribution.getSettingsTabContribution().NodeTitle(), settingsTabView.buildUI(panel, contribution.getSettingsTabContribution()));
        configurationTabs.addTab(contribution.getMountingTabContribution().NodeTitle(), bitChangeTabView.buildUI(panel, contribution.getMountingTabContribution()));
        configurationTabs.addTab(contribution.getFeederTabContribution().getTitleText(), feederView.buildUI(contribution.getFeederTabContribution()));
        // Registered after all tabs are added, so the selection made by the first addTab does not
        // call openTab; the first tab is opened through the contribution's openView instead.
        configurationTabs.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                contribution.openTab();
            }
        });
        return configurationTabs;

    }

    public int getOpenedTabIndex() {
        // Swing returns -1 when no tab is selected.
        return configurationTabs.getSelectedIndex();
    }
    
    private Box createDefaultInfo(SWVersion swVersion){
        Box defaultSoftwareInfoView = Box.createVerticalBox();
        defaultSoftwareInfoView.setAlignmentX(Component.LEFT_ALIGNMENT);
        JTextPane defaultSoftwareInfo = new JTextPane();
        defaultSoftwareInfo.setBorder(BorderFactory.createEmptyBorder());

        // Create an attribute set for paragraph styling.
        SimpleAttributeSet paragraphStyle = new SimpleAttributeSet();
        StyleConstants.setLineSpacing(paragraphStyle, 0.5f);
        StyleConstants.setLeftIndent(paragraphStyle, 0.0f);
        defaultSoftwareInfo.setParagraphAttributes(paragraphStyle, false);
        defaultSoftwareInfo.setBounds(10, 10, 200, 400);
        defaultSoftwareInfo.setText(swVersion.getVersionInfoText());
        defaultSoftwareInfo.setEditable(false);
        // Capping the maximum size at the preferred size keeps the vertical box from stretching
        // the text pane.
        defaultSoftwareInfo.setMaximumSize(defaultSoftwareInfo.getPreferredSize());
        // Copying the box background makes the text pane blend in as plain text.
        defaultSoftwareInfo.setBackground(defaultSoftwareInfoView.getBackground());
        defaultSoftwareInfoView.add(defaultSoftwareInfo);
        return defaultSoftwareInfoView;
    }
    
}
