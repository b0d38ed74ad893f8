package com.jalvivik.core.installation_node;

import com.jalvivik.core.installation_node.bit_changing_station.BitChangingStationData;
import com.jalvivik.core.installation_node.bridge_tool.BridgeAndToolData;
import com.jalvivik.core.installation_node.screw_feeder.ScrewFeederData;
import com.jalvivik.util.api.ExtendedInstallationAPIProvider;
import com.jalvivik.util.model.PrefixedDataModel;
import com.ur.urcap.api.domain.data.DataModel;

import org.jetbrains.annotations.NotNull;

/**
 * Data container of a particular installation node of this URCap.<br>
 * Hosts 3 subcomponents:<br>
 * &nbsp;&nbsp;- {@link BridgeAndToolData}<br>
 * &nbsp;&nbsp;- {@link ScrewFeederData}<br>
 * &nbsp;&nbsp;- {@link BitChangingStationData}<br>
 */
public class InstallationData
{
    /**
     * The three data parts below share one DataModel and are kept apart only by their key
     * prefixes.
     */
    @NotNull
    private final BridgeAndToolData bridgeAndToolData;
    @NotNull
    private final ScrewFeederData screwFeederData;
    @NotNull
    private final BitChangingStationData bitChangingStationData;

    /**
     * Create a new instance of this {@code InstallationData}.<br>
     * All subcomponents share one {@link DataModel}, each under its own {@link PrefixedDataModel prefix}.
     *
     * @param dataModel {@link DataModel} to use for data storage (gets unique data {@link PrefixedDataModel prefixes})
     * @param apiProvider {@link ExtendedInstallationAPIProvider} to use for functionality
     */
    InstallationData (@NotNull DataModel dataModel, @NotNull ExtendedInstallationAPIProvider apiProvider)
    {
        // The prefixes "bridge", "screw" and "bit" must stay distinct, or subcomponents could
        // overwrite each other's keys. Renaming one would stop it from finding values saved under
        // the old prefix.
        bridgeAndToolData = new BridgeAndToolData (new PrefixedDataModel (dataModel, "bridge"));
        // The screw feeder and bit changing station data also get the API provider, while the
        // bridge data works on its model alone.
        screwFeederData = new ScrewFeederData (new PrefixedDataModel (dataModel, "screw"),
                                               apiProvider);
        bitChangingStationData = new BitChangingStationData (new PrefixedDataModel (dataModel, "bit"),
                                                            apiProvider);
    }

    /**
     * Get the {@link BridgeAndToolData BridgeAndToolData} used in the {@link BridgeAndToolContribution} to store its data
     *
     * @return {@link BridgeAndToolData BridgeAndToolData} used in the {@link BridgeAndToolContribution} to store its data
     * @see BridgeAndToolContribution BridgeAndToolContribution
     */
    @NotNull
    BridgeAndToolData getBridgeAndToolData ()
    {
        return bridgeAndToolData;
    }

    /**
     * Get the {@link ScrewFeederData ScrewFeederData} used in the {@link ScrewFeederContribution} to store its data
     *
     * @return {@link ScrewFeederData ScrewFeederData} used in the {@link ScrewFeederContribution} to store its data
     * @see ScrewFeederContribution ScrewFeederContribution
     */
    @NotNull
    ScrewFeederData getScrewFeederData ()
    {
        return screwFeederData;
    }

    /**
     * Get the {@link BitChangingStationData BitChangingStationData} used in the {@link BitChangingStationContribution} to store its data
     *
     * @return {@link BitChangingStationData BitChangingStationData} used in the {@link BitChangingStationContribution} to store its data
     * @see BitChangingStationContribution BitChangingStationContribution
     */
    @NotNull
    BitChangingStationData getBitChangingStationData ()
    {
        return bitChangingStationData;
    }
}
