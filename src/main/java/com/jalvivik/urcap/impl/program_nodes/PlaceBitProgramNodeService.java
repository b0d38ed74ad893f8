package com.jalvivik.urcap.impl.program_nodes;

import com.jalvivik.urcap.impl.localization.CommandNamesResource;
import com.jalvivik.urcap.impl.util.swing.SwingAbstractStyle;
import com.jalvivik.urcap.impl.util.swing.SwingV3Style;
import com.jalvivik.urcap.impl.util.swing.SwingV5Style;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.program.ContributionConfiguration;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.domain.data.DataModel;

import java.util.Locale;

/**
 * This class is where each new contribution instance is created. It also defines some
 * global aspects of the contribution's configuration.
 * <p/>
 * The create... methods define the creation method by which new instances of
 * the respective Java Bean object will be created. The create method will be
 * called when the user wants to create a new contribution instance, for example
 * by adding a new node into the Program tree.
 */
public class PlaceBitProgramNodeService implements SwingProgramNodeService<PlaceBitProgramNodeContribution, PlaceBitProgramNodeView> {

    /**
     * The ID for this component. This needs to be unique amongst the
     * contributions in the system.
     * <p/>
     * This must be a constant, because this ID must stay the same between
     * multiple executions for saved programs to work correctly.
     *
     * @return The ID
     */
    @Override
    public String getId() {
        return "Place Bit";
    }

    /**
     * Configures the contribution; this node does not allow children.
     */
    @Override
    public void configureContribution(ContributionConfiguration configuration) {
        configuration.setChildrenAllowed(false);
    }

    /**
     * Gives the title of the program node.
     */
    @Override
    public String getTitle(Locale locale) {
        // Uses the locale passed in; the node's own title adds the selected bit to this name.
        return new CommandNamesResource(locale).nodeNamePlaceBit();
    }

    /**
     * Invoked to instantiate new {@link PlaceBitProgramNodeContribution} instances when new contributions
     * of this service are created. A new {@link PlaceBitProgramNodeContribution} instance corresponds
     * to a new node being created in the Program tree.
     * <p/>
     * This method can be invoked multiple times during the lifetime of an UR Program,
     * depending how many nodes of this contribution are present in the node tree.
     * <p/>
     *
     * @param apiProvider the {@link ProgramAPIProvider} which provides access to all of the program aspects on the Contribution
     * @param view        the view for the node instance
     * @param dataModel   the root data model for the current node
     * @param context     contains contextual information about the creation-time state of the Contribution
     * @return the controller class instance that contains the contribution logic for the new node
     */
    @Override
    public PlaceBitProgramNodeContribution createNode(ProgramAPIProvider apiProvider, PlaceBitProgramNodeView view, DataModel dataModel, CreationContext context) {
        // Each node in the program tree gets its own contribution bound to that node's data model.
        return new PlaceBitProgramNodeContribution(apiProvider, view, dataModel);
    }

    @Override
    public PlaceBitProgramNodeView createView(ViewAPIProvider apiProvider) {
        // The style is chosen from the robot software major version: 5 or later uses the V5 style,
        // anything lower uses the V3 style.
        SwingAbstractStyle theme;

        if (apiProvider.getSystemAPI().getSoftwareVersion().getMajorVersion() >= 5) {
            theme = new SwingV5Style();
        } else {
            theme = new SwingV3Style();
        }

        // The view is created with that style, so its look follows the running software version.
        return new PlaceBitProgramNodeView(theme);
    }
}
