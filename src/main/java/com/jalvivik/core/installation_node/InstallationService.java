/*
 * Serves the installation node to PolyScope by giving its title, building its Swing view and
 * creating the contribution bound to that view. When a node is created, the platform's
 * InstallationAPIProvider is wrapped, the node's DataModel becomes an InstallationData, and both
 * go to a new InstallationContribution together with the bridge interfaces. The BridgeProxyFactory
 * given at construction is kept and handed to InterfaceProvider.getInstance on every node
 * creation.
 */
package com.jalvivik.core.installation_node;

import com.jalvivik.bridge_communication.InterfaceProvider;
import com.jalvivik.bridge_communication.proxy.BridgeProxyFactory;
import com.jalvivik.domain.MultiInstall;
import com.jalvivik.util.api.ExtendedInstallationAPIProvider;
import com.jalvivik.util.api.ExtendedViewAPIProvider;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.installation.ContributionConfiguration;
import com.ur.urcap.api.contribution.installation.CreationContext;
import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeService;
import com.ur.urcap.api.domain.data.DataModel;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * {@link SwingInstallationNodeService SwingInstallationNodeService} responsible of serving this URCap's installation
 * node in the installation tab as well as for providing
 * {@link InstallationView InstallationView} and
 * {@link InstallationContribution InstallationContribution}
 * instances.
 */
public class InstallationService implements SwingInstallationNodeService <InstallationContribution, InstallationView>
{
    @NotNull
    private final BridgeProxyFactory bridgeProxyFactory;

    /**
     * Create instance of {@code InstallationService}
     *
     * @param bridgeProxyFactory {@link BridgeProxyFactory} to use for creation request of {@link com.jalvivik.bridge_communication.proxy.BridgeProxy BridgeProxy}s
     */
    public InstallationService (@NotNull BridgeProxyFactory bridgeProxyFactory)
    {
        this.bridgeProxyFactory = bridgeProxyFactory;
    }

    /**
     * The method body is empty, so the configuration object is left unchanged.
     */
    @Override
    public void configureContribution (@NotNull ContributionConfiguration configuration)
    {
    }

    @SuppressWarnings ("HardCodedStringLiteral")
    @NotNull
    @Override
    public String getTitle (@NotNull Locale locale)
    {
        // The locale is not used, so every language gets the same title; whatever
        // MultiInstall.postfix() returns is appended to the fixed text.
        return "Spin Robotics" + MultiInstall.postfix ();
    }

    @NotNull
    @Override
    public InstallationView createView (@NotNull ViewAPIProvider apiProvider)
    {
        // InstallationView needs the extended provider, since its constructor loads the tab titles
        // through getTextResource.
        return new InstallationView (new ExtendedViewAPIProvider (apiProvider));
    }

    @NotNull
    @Override
    public InstallationContribution createInstallationNode (@NotNull InstallationAPIProvider apiProvider,
                                                            @NotNull InstallationView view,
                                                            @NotNull DataModel model,
                                                            @NotNull CreationContext creationContext)
    {
        // The returned object serves as the BridgeInterfaceProvider of the contribution and also
        // supplies the BridgeConnector passed next to it.
        InterfaceProvider interfaceProvider = InterfaceProvider.getInstance (apiProvider, bridgeProxyFactory);
        ExtendedInstallationAPIProvider extendedAPIProvider = new ExtendedInstallationAPIProvider (apiProvider);
        // InstallationData gives each subcomponent its own slice of this one DataModel, under the
        // prefixes "bridge", "screw" and "bit".
        InstallationData data = new InstallationData (model, extendedAPIProvider);
        // Building the contribution also adds the tool TCPs, the payloads and the script functions
        // to the installation, so each node creation runs those registrations again.
        return new InstallationContribution (view, data, extendedAPIProvider,
                                             interfaceProvider, interfaceProvider.getBridgeConnector ());
    }
}
