package com.jalvivik.core.installation_node;

import com.jalvivik.core.installation_node.bit_changing_station.BitChangingStationView;
import com.jalvivik.core.installation_node.bridge_tool.BridgeAndToolView;
import com.jalvivik.core.installation_node.help.HelpView;
import com.jalvivik.core.installation_node.screw_feeder.ScrewFeederView;
import com.jalvivik.util.api.ExtendedViewAPIProvider;
import com.jalvivik.util.i18n.TextResource;
import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeView;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import net.miginfocom.swing.MigLayout;

import org.jetbrains.annotations.NotNull;

/**
 * UI view of the installation tab of the URCap.<br>
 * Hosts 4 subcomponents:<br>
 * &nbsp;&nbsp;- {@link BridgeAndToolView}<br>
 * &nbsp;&nbsp;- {@link ScrewFeederView}<br>
 * &nbsp;&nbsp;- {@link BitChangingStationView}<br>
 * &nbsp;&nbsp;- {@link HelpView}<br>
 * <br>
 * On the UR side of things, this is tab view of this URCap.
 */
public class InstallationView implements SwingInstallationNodeView <InstallationContribution>
{
    /**
     * Each tab holds a wrapper panel, not the subview's panel. panelMapping is keyed by those
     * wrappers.
     */
    @NotNull
    private final JTabbedPane tabs = new JTabbedPane ();
    @NotNull
    private final TextResource textResource;

    @NotNull
    private final BridgeAndToolView bridgeAndToolView;
    @NotNull
    private final ScrewFeederView screwFeederView;
    @NotNull
    private final BitChangingStationView bitChangingStationView;
    @NotNull
    private final HelpView helpView;

    /**
     * The map is keyed by the component actually added to the tabs, so getSelectedComponent can be
     * looked up directly. It grows past its initial capacity of 3 to hold all four tabs.
     */
    @NotNull
    private final Map <Component, InstallationNodeContribution> panelMapping = new HashMap <> (3);

    InstallationView (@NotNull ExtendedViewAPIProvider apiProvider)
    {
        textResource = apiProvider.getTextResource ();
        bridgeAndToolView = new BridgeAndToolView (apiProvider);
        screwFeederView = new ScrewFeederView (apiProvider);
        bitChangingStationView = new BitChangingStationView (apiProvider);
        helpView = new HelpView ();
    }

    @Override
    public void buildUI (@NotNull JPanel panel, @NotNull InstallationContribution contribution)
    {
        // No insets plus "fill" and "grow" let the tab pane take the whole installation panel.
        panel.setLayout (new MigLayout ("insets 0, fill"));
        panel.add (tabs, "grow");

        String bridgeAndToolTitle = textResource.load (InstallationText.BRIDGE_AND_TOOL);
        String screwFeederTitle = textResource.load (InstallationText.SCREW_FEEDER);
        String bitChangingStationTitle = textResource.load (InstallationText.BIT_CHANGING_STATION);
        String HelpTitle = textResource.load (InstallationText.HELP);

        // The order of these calls sets the tab order. The first tab added is selected initially,
        // matching InstallationContribution's default active contribution.
        addTab (bridgeAndToolTitle, bridgeAndToolView, contribution.getBridgeAndToolContribution ());
        addTab (screwFeederTitle, screwFeederView, contribution.getScrewFeederContribution ());
        addTab (bitChangingStationTitle, bitChangingStationView, contribution.getBitChangingStationContribution ());
        addTab (HelpTitle, helpView, contribution.getHelpContribution ());

        // Listeners are registered only after every tab is added. Adding the first tab fires a
        // selection change, and that must not call onActiveContributionChange while the tabs are
        // still being built.
        registerListeners (contribution);
        // This synchronizes the reference without opening or closing any view.
        contribution.setActiveContribution (getActiveContribution ());
    }

    /**
     * Retrieve a reference to the {@link InstallationNodeContribution} linked to the selected tab of the internal {@link JTabbedPane}
     *
     * @return {@link InstallationNodeContribution} linked to the selected tab of the internal {@link JTabbedPane}
     * @see InstallationView#addTab(String, SwingInstallationNodeView, InstallationNodeContribution)
     */
    private InstallationNodeContribution getActiveContribution ()
    {
        // Returns null if no tab is selected or the selected component was not added through
        // addTab.
        return panelMapping.get (tabs.getSelectedComponent ());
    }

    /**
     * Build a subcomponent view then build the passed tab and add a reference to the passed {@code contribution} to
     * the {@link InstallationView#panelMapping local panel, component, and subcomponent mapping}.
     *
     * @param title        displayed title of the tab
     * @param view         {@link SwingInstallationNodeView} to build a tab for
     * @param contribution subcomponent associated with the passed {@code view}
     * @param <Contribution> type of the subcomponent
     * @see InstallationView#getActiveContribution
     */
    private <Contribution extends InstallationNodeContribution> void addTab (
            @NotNull String title,
            @NotNull SwingInstallationNodeView <Contribution> view,
            @NotNull Contribution contribution)
    {
        JPanel panel = new JPanel ();
        // The wrapper adds a 5 pixel top inset, and the subview builds into the inner panel.
        JPanel wrapperPanel = new JPanel (new MigLayout ("insets 5 0 0 0, fill"));

        wrapperPanel.add (panel, "grow");
        // The subview is built before the tab is added, so the tab is complete when it becomes
        // visible.
        view.buildUI (panel, contribution);

        tabs.addTab (title, wrapperPanel);
        // Mapping the wrapper, the same object passed to addTab, is what lets
        // getActiveContribution resolve the selected tab.
        panelMapping.put (wrapperPanel, contribution);
    }

    /**
     * Register all internal listeners specific to the
     * provided {@link InstallationContribution}.
     *
     * @param contribution {@link InstallationContribution} to register view properties against
     * @see InstallationNodeContribution#openView()
     * @see InstallationNodeContribution#closeView()
     * @see InstallationView#getActiveContribution()
     */
    @SuppressWarnings ("MethodWithMultipleLoops")
    private void registerListeners (@NotNull InstallationContribution contribution)
    {
        // This fires on every selection change, including programmatic ones. Each change closes
        // the previous subcomponent and opens the newly selected one.
        tabs.addChangeListener (e -> contribution.onActiveContributionChange (getActiveContribution ()));
    }

    /**
     * Get the {@link BridgeAndToolView} to display as a subcomponent in this {@code InstallationView}
     * @return {@link BridgeAndToolView} to display as a subcomponent in this {@code InstallationView}
     */
    @NotNull
    BridgeAndToolView getBridgeAndToolView ()
    {
        return bridgeAndToolView;
    }

    /**
     * Get the {@link ScrewFeederView} to display as a subcomponent in this {@code InstallationView}
     * @return {@link ScrewFeederView} to display as a subcomponent in this {@code InstallationView}
     */
    @NotNull
    ScrewFeederView getScrewFeederView ()
    {
        return screwFeederView;
    }

    /**
     * Get the {@link BitChangingStationView} to display as a subcomponent in this {@code InstallationView}
     * @return {@link BitChangingStationView} to display as a subcomponent in this {@code InstallationView}
     */
    @NotNull
    BitChangingStationView getBitChangingStationView ()
    {
        return bitChangingStationView;
    }
}
