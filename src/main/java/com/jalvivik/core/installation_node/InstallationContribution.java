package com.jalvivik.core.installation_node;

import com.jalvivik.bridge_communication.BridgeInterfaceProvider;
import com.jalvivik.bridge_communication.bridge_connection.BridgeConnectionStatusProvider;
import com.jalvivik.bridge_communication.program_data.ProgramDataProvider;
import com.jalvivik.bridge_communication.proxy.BridgeConnector;
import com.jalvivik.bridge_communication.proxy.ToolController;
import com.jalvivik.bridge_communication.result.ResultProvider;
import com.jalvivik.bridge_communication.tool_connection.ToolConnectionStatusProvider;
import com.jalvivik.core.installation_node.bit_changing_station.BitChangingStationContribution;
import com.jalvivik.core.installation_node.bridge_tool.BridgeAndToolContribution;
import com.jalvivik.core.installation_node.help.HelpContribution;
import com.jalvivik.core.installation_node.screw_feeder.ScrewFeederContribution;
import com.jalvivik.core.installation_node.script_function.ScriptFunctionRegistration;
import com.jalvivik.core.installation_node.tcp_payload.TCPAndPayloadRegistration;
import com.jalvivik.core.installation_node.tcp_payload.ToolSpecs;
import com.jalvivik.domain.BitChangingStation;
import com.jalvivik.domain.ScrewFeeder;
import com.jalvivik.util.api.ExtendedInstallationAPIProvider;
import com.jalvivik.util.script.ScriptParser;
import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.domain.InstallationAPI;
import com.ur.urcap.api.domain.function.FunctionException;
import com.ur.urcap.api.domain.function.FunctionModel;
import com.ur.urcap.api.domain.script.ScriptWriter;

import java.net.InetAddress;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Main component of the installation tab of the URCap.<br>
 * Hosts 4 subcomponents:<br>
 * &nbsp;&nbsp;- {@link BridgeAndToolContribution}<br>
 * &nbsp;&nbsp;- {@link ScrewFeederContribution}<br>
 * &nbsp;&nbsp;- {@link BitChangingStationContribution}<br>
 * &nbsp;&nbsp;- {@link HelpContribution}<br>
 */
public class InstallationContribution implements InstallationNodeContribution
{
    @NotNull
    private final BridgeInterfaceProvider   bridgeInterfaceProvider;
    @NotNull
    private final BridgeAndToolContribution bridgeAndToolContribution;
    @NotNull
    private final ScrewFeederContribution   screwFeederContribution;
    @NotNull
    private final BitChangingStationContribution bitChangingStationContribution;
    @NotNull
    private final HelpContribution          helpContribution;
    /**
     * This is the only subcomponent that receives openView and closeView. It starts as the bridge
     * and tool contribution, and InstallationView.buildUI resets it to the selected tab.
     */
    @NotNull
    private InstallationNodeContribution activeContribution;
    
    /**
     * Create a new instance of this {@code InstallationContribution}.<br>
     * <br>
     * <b>Note:</b> This constructor call adds all tool specific TCPs and payloads as well as all script functions
     * to the installation.
     *
     * @param view                       {@link InstallationView} to display (i.e., this constructor should only be called after creating the corresponding {@link InstallationView})
     * @param data                       {@link InstallationData} describing UI data contained in the {@link DataModel} of the {@link InstallationAPI}
     * @param apiProvider                {@link ExtendedInstallationAPIProvider} to use to access the {@link InstallationAPI}
     * @param bridgeInterfaceProvider    {@link BridgeInterfaceProvider} to access proxies and supplementary interfaces of (remote) spin functionality
     * @param bridgeConnector            {@link BridgeConnector} to use to connect to a bridge
     * @see BridgeAndToolContribution
     * @see ScrewFeederContribution
     * @see BitChangingStationContribution
     */
    InstallationContribution (@NotNull InstallationView view, @NotNull InstallationData data,
                              @NotNull ExtendedInstallationAPIProvider apiProvider,
                              @NotNull BridgeInterfaceProvider bridgeInterfaceProvider,
                              @NotNull BridgeConnector bridgeConnector)
    {
        this.bridgeInterfaceProvider = bridgeInterfaceProvider;
        // Only the bridge and tool subcomponent gets the bridge connector and interface provider.
        // The other subcomponents work from their data and the API provider alone.
        bridgeAndToolContribution = new BridgeAndToolContribution (view.getBridgeAndToolView (),
                                                                   data.getBridgeAndToolData (),
                                                                   apiProvider,
                                                                   bridgeInterfaceProvider,
                                                                   bridgeConnector);
        screwFeederContribution = new ScrewFeederContribution (view.getScrewFeederView (),
                                                               data.getScrewFeederData (),
                                                               apiProvider);
        bitChangingStationContribution = new BitChangingStationContribution (view.getBitChangingStationView (),
                                                                             data.getBitChangingStationData (),
                                                                             apiProvider);
        // The help tab has no stored data and no API access.
        helpContribution = new HelpContribution ();
        // This default matches the first tab InstallationView adds, which JTabbedPane selects
        // initially. It holds until buildUI synchronizes the reference.
        activeContribution = bridgeAndToolContribution;

        // The TCP, payload and function registration below runs on every construction, that is,
        // once per createInstallationNode call.
        InstallationAPI installationAPI = apiProvider.getInstallationAPIProvider ().getInstallationAPI ();
        // TCP and payload registration share the same ToolSpecs instance.
        ToolSpecs toolSpecs = new ToolSpecs (installationAPI);
        TCPAndPayloadRegistration.addAllNewTCPs (installationAPI.getTCPContributionModel (), toolSpecs);
        TCPAndPayloadRegistration.addAllNewPayloads (installationAPI.getPayloadContributionModel (), toolSpecs);
        // If function registration fails, construction is aborted with a RuntimeException.
        addAllScriptFunctionsToModel (installationAPI.getFunctionModel ());
    }

    /**
     * Add all script functions to {@code model} as registered in {@link ScriptFunctionRegistration}.<br>
     * Wraps the {@link FunctionException} of {@link ScriptFunctionRegistration#addAllFunctions(FunctionModel)}
     * in a {@link RuntimeException}.
     *
     * @param functionModel {@link FunctionModel} to add the functions to
     */
    private static void addAllScriptFunctionsToModel (@NotNull FunctionModel functionModel)
    {
        try
        {
            ScriptFunctionRegistration.addAllFunctions (functionModel);
        }
        catch (FunctionException e)
        {
            // With assertions enabled, an AssertionError is thrown here and the wrapping below is
            // never reached. Without them, the FunctionException is wrapped instead.
            assert false : "Script function registration failed";
            throw new RuntimeException (e);
        }
    }

    @Override
    public void openView ()
    {
        // Only the visible subcomponent is opened; the other tabs stay closed.
        activeContribution.openView ();
    }

    @Override
    public void closeView ()
    {
        // Only the visible subcomponent is closed, matching openView.
        activeContribution.closeView ();
    }

    /**
     * Generate this {@code InstallationContribution}'s script code for the PolyScope script compiler.<br>
     * The generated script code adds the tool, util and move functions to the PolyScope global namespace,
     * then calls {@link BridgeAndToolContribution#generateScript(ScriptWriter)},
     * {@link ScrewFeederContribution#generateScript(ScriptWriter)}
     * and {@link BitChangingStationContribution#generateScript(ScriptWriter)}.
     *
     * @param writer {@link ScriptWriter} to append the script code to
     */
    public void generateScript (@NotNull ScriptWriter writer)
    {
        // The global tool, util and move function definitions go first, so every line the
        // subcomponents write comes after them in the script.
        ScriptParser scriptParser = new ScriptParser (writer);
        // The bridge IP address is read at generation time. A later address change only takes
        // effect once the script is generated again.
        ScriptFunctionRegistration.generateToolFunctionScript (scriptParser, getBridgeIPAddress ());
        ScriptFunctionRegistration.generateUtilFunctionScript (scriptParser);
        ScriptFunctionRegistration.generateMoveFunctionScript (scriptParser);

        // The subcomponents write straight to the writer, not through the parser, and their output
        // appears in this call order.
        bridgeAndToolContribution.generateScript (writer);
        screwFeederContribution.generateScript (writer);
        bitChangingStationContribution.generateScript (writer);
    }

    /**
     * Get the {@link BridgeAndToolContribution} for access to the {@link BridgeAndToolData} model bound to this {@code InstallationNodeContribution}
     *
     * @return {@link BridgeAndToolContribution} for access to the {@link BridgeAndToolData} model bound to this {@code InstallationNodeContribution}
     */
    @NotNull
    BridgeAndToolContribution getBridgeAndToolContribution ()
    {
        return bridgeAndToolContribution;
    }

    /**
     * Get the {@link ScrewFeederContribution} for access to the {@link ScrewFeederData} model bound to this {@code InstallationNodeContribution}
     *
     * @return {@link ScrewFeederContribution} for access to the {@link ScrewFeederData} model bound to this {@code InstallationNodeContribution}
     */
    @NotNull
    ScrewFeederContribution getScrewFeederContribution ()
    {
        return screwFeederContribution;
    }

    /**
     * Get the {@link BitChangingStationContribution} for access to the {@link BitChangingStationData} model bound to this {@code InstallationNodeContribution}
     *
     * @return {@link BitChangingStationContribution} for access to the {@link BitChangingStationData} model bound to this {@code InstallationNodeContribution}
     */
    @NotNull
    BitChangingStationContribution getBitChangingStationContribution ()
    {
        return bitChangingStationContribution;
    }

    /**
     * Get the {@link HelpContribution} of this {@code InstallationNodeContribution}
     *
     * @return {@link HelpContribution} of this {@code InstallationNodeContribution}
     */
    @NotNull
    HelpContribution getHelpContribution ()
    {
        return helpContribution;
    }

    /**
     * Update the internal reference to the last known {@link InstallationNodeContribution}
     * representing the visible subcomponent of this contribution.<br>
     * Use {@link InstallationContribution#onActiveContributionChange(InstallationNodeContribution)} to also
     * close the view of the previous active and open the view of the new active {@link InstallationNodeContribution}.
     *
     * @param contributionToActivate new active {@link InstallationNodeContribution}
     * @see InstallationContribution#onActiveContributionChange(InstallationNodeContribution)
     */
    void setActiveContribution (@NotNull InstallationNodeContribution contributionToActivate)
    {
        // This only stores the reference and calls neither closeView nor openView. buildUI relies
        // on that, because no view has been opened yet at that point.
        activeContribution = contributionToActivate;
    }

    /**
     * Process an event signifying a subcomponent change.<br>
     * Call {@link InstallationNodeContribution#closeView()} on the previous active {@link InstallationNodeContribution},
     * {@link InstallationNodeContribution#openView()} on the {@code newActiveContribution}, and set the
     * {@code newActiveContribution} to be the new internal reference via
     * {@link InstallationContribution#setActiveContribution(InstallationNodeContribution)} method.
     *
     * @param newActiveContribution new active {@link InstallationNodeContribution}
     * @see InstallationContribution#setActiveContribution(InstallationNodeContribution)
     */
    void onActiveContributionChange (@NotNull InstallationNodeContribution newActiveContribution)
    {
        // The order is close, open, then store. If the new contribution is the current one, it is
        // closed and immediately reopened.
        activeContribution.closeView ();
        newActiveContribution.openView ();
        setActiveContribution (newActiveContribution);
    }

    /**
     * Get the {@link InetAddress} set via {@link BridgeAndToolContribution#getBridgeIPAddress()} on the managed {@link BridgeAndToolContribution}
     *
     * @return {@link InetAddress} set via {@link BridgeAndToolContribution#getBridgeIPAddress()} on the managed {@link BridgeAndToolContribution}
     * @see BridgeAndToolContribution#getBridgeIPAddress()
     */
    @NotNull
    public InetAddress getBridgeIPAddress ()
    {
        // The address is whatever the bridge and tool tab currently holds. generateScript reads it
        // through this method.
        return bridgeAndToolContribution.getBridgeIPAddress ();
    }

    /**
     * Get the configured {@link ScrewFeeder}s via {@link ScrewFeederContribution#getScrewFeeders()} on the managed {@link ScrewFeederContribution}
     *
     * @return configured {@link ScrewFeeder}s via {@link ScrewFeederContribution#getScrewFeeders()} on the managed {@link ScrewFeederContribution}
     * @see ScrewFeederContribution#getScrewFeeders()
     */
    @NotNull
    public Set <ScrewFeeder> getScrewFeeders ()
    {
        // The set comes directly from the screw feeder subcomponent.
        return screwFeederContribution.getScrewFeeders ();
    }

    /**
     * Get the configured {@link BitChangingStation}s via {@link BitChangingStationContribution#getBitChangingStations()} on the managed {@link BitChangingStationContribution}
     *
     * @return configured {@link BitChangingStation}s via {@link BitChangingStationContribution#getBitChangingStations()} on the managed {@link BitChangingStationContribution}
     * @see BitChangingStationContribution#getBitChangingStations()
     */
    @NotNull
    public Set <BitChangingStation> getBitChangingStations ()
    {
        // The set comes directly from the bit changing station subcomponent.
        return bitChangingStationContribution.getBitChangingStations ();
    }

    /**
     * Get the {@link BridgeConnectionStatusProvider} from the managed {@link BridgeInterfaceProvider}
     * (specifically via {@link BridgeInterfaceProvider#getBridgeConnectionStatusProvider()})
     *
     * @return {@link BridgeConnectionStatusProvider} from the managed {@link BridgeInterfaceProvider}
     * @see BridgeInterfaceProvider#getBridgeConnectionStatusProvider()
     */
    @NotNull
    public BridgeConnectionStatusProvider getBridgeConnectionStatusProvider ()
    {
        // Nothing is cached here. This getter and the ones below ask the interface provider on
        // every call.
        return bridgeInterfaceProvider.getBridgeConnectionStatusProvider ();
    }

    /**
     * Get the {@link ToolConnectionStatusProvider} from the managed {@link BridgeInterfaceProvider}
     * (specifically via {@link BridgeInterfaceProvider#getToolConnectionStatusProvider()})
     *
     * @return {@link ToolConnectionStatusProvider} from the managed {@link BridgeInterfaceProvider}
     * @see BridgeInterfaceProvider#getToolConnectionStatusProvider()
     */
    @NotNull
    public ToolConnectionStatusProvider getToolConnectionStatusProvider ()
    {
        return bridgeInterfaceProvider.getToolConnectionStatusProvider ();
    }

    /**
     * Get the {@link ProgramDataProvider} from the managed {@link BridgeInterfaceProvider}
     * (specifically via {@link BridgeInterfaceProvider#getProgramDataProvider()})
     *
     * @return {@link ProgramDataProvider} from the managed {@link BridgeInterfaceProvider}
     * @see BridgeInterfaceProvider#getProgramDataProvider()
     */
    @NotNull
    public ProgramDataProvider getProgramDataProvider ()
    {
        return bridgeInterfaceProvider.getProgramDataProvider ();
    }

    /**
     * Get the {@link ResultProvider} from the managed {@link BridgeInterfaceProvider}
     * (specifically via {@link BridgeInterfaceProvider#getResultProvider()})
     *
     * @return {@link ResultProvider} from the managed {@link BridgeInterfaceProvider}
     * @see BridgeInterfaceProvider#getResultProvider()
     */
    @NotNull
    public ResultProvider getResultProvider ()
    {
        return bridgeInterfaceProvider.getResultProvider ();
    }

    /**
     * Get the {@link ToolController} from the managed {@link BridgeInterfaceProvider}
     * (specifically via {@link BridgeInterfaceProvider#getToolController()})
     *
     * @return {@link ToolController} from the managed {@link BridgeInterfaceProvider}
     * @see BridgeInterfaceProvider#getToolController()
     */
    @NotNull
    public ToolController getToolController ()
    {
        return bridgeInterfaceProvider.getToolController ();
    }
}
