/*
 * Connects this node to the platform's Swing installation-node service. It supplies the localized
 * title, picks a Swing style from the software major version to build the view, and then
 * constructs the contribution from that view. It keeps the most recent contribution so that stop
 * can forward to it.
 */
package com.jalvivik.urcap.impl.installation_node;

import com.jalvivik.urcap.impl.localization.CommandNamesResource;
import com.jalvivik.urcap.impl.util.swing.SwingAbstractStyle;
import com.jalvivik.urcap.impl.util.swing.SwingV3Style;
import com.jalvivik.urcap.impl.util.swing.SwingV5Style;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.installation.ContributionConfiguration;
import com.ur.urcap.api.contribution.installation.CreationContext;
import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeService;
import com.ur.urcap.api.domain.data.DataModel;

import java.net.MalformedURLException;
import java.util.Locale;

public class InstallationService implements SwingInstallationNodeService<InstallationContribution, InstallationView>,
                                            Stoppable {
    /**
     * Holds only the last node created; each createInstallationNode call replaces it.
     */
    private InstallationContribution installationContribution;

    @Override
    public void configureContribution(ContributionConfiguration contributionConfiguration) {
    }
    
    @Override
    public String getTitle(Locale locale) {
        return new CommandNamesResource(locale).nodeNameInstallation();
    }
    
    @Override
    public InstallationView createView(ViewAPIProvider apiProvider) {
        SwingAbstractStyle abstractStyle = null;
        // A major version of 5 or higher selects the V5 style; for example, 3 selects the V3
        // style.
        if (apiProvider.getSystemAPI().getSoftwareVersion().getMajorVersion() >= 5) {
            abstractStyle = new SwingV5Style();
        } else {
            abstractStyle = new SwingV3Style();
        }
        return new InstallationView(apiProvider, abstractStyle);
    }
    
    @Override
    public InstallationContribution createInstallationNode(InstallationAPIProvider apiProvider,
                                                           InstallationView view,
                                                           DataModel model,
                                                           CreationContext context) {
        try {
            // The contribution constructor declares MalformedURLException; it is rethrown
            // unchecked because this method declares no checked exceptions.
            installationContribution = new InstallationContribution(apiProvider, model, view, context);
            return installationContribution;
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void stop() {
        // Forwards to the most recently created contribution only.
        installationContribution.stop();
    }
}
