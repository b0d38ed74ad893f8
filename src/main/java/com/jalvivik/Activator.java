/*
 * Starts the URCap bundle. It reads the bundle's own Maven pom.xml and stores this URCap's version
 * and the minimum bridge version in SpinSoftwareVersion. It also passes two pom properties to
 * MultiInstall. It then builds one BridgeProxyFactory for the installation node and registers the
 * installation, program-node and toolbar services with the OSGi context. Registration is
 * conditional in two places: the screwdriving_setup_slave nodes are registered only in
 * multi-install mode, and UnloadScrewService only in exhibition mode. All pom parsing happens
 * before any service is registered, so a missing required value stops start with nothing
 * registered.
 */
package com.jalvivik;

import com.jalvivik.bridge_communication.proxy.BridgeProxyFactory;
import com.jalvivik.bridge_communication.proxy.BridgeProxyFactoryImpl;
import com.jalvivik.bridge_communication.proxy.factory.ConnectionFactory;
import com.jalvivik.core.installation_node.InstallationService;
import com.jalvivik.core.program_node.attach_bit.AttachBitService;
import com.jalvivik.core.program_node.detach_bit.DetachBitService;
import com.jalvivik.core.program_node.hidden_nodes.move_away.MoveAwayService;
import com.jalvivik.core.program_node.load_screw.LoadScrewService;
import com.jalvivik.core.program_node.load_screw.pick_screw.PickScrewService;
import com.jalvivik.core.program_node.safe_approach.SafeApproachService;
import com.jalvivik.core.program_node.screwdriving_setup.ScrewdrivingSetupService;
import com.jalvivik.core.program_node.screwdriving_setup.approach.ApproachService;
import com.jalvivik.core.program_node.screwdriving_setup.drive_screw.DriveScrewService;
import com.jalvivik.core.program_node.screwdriving_setup.on_Fault.OnFaultService;
import com.jalvivik.core.program_node.screwdriving_setup.on_OK.OnOkService;
import com.jalvivik.core.program_node.screwdriving_setup.on_not_OK.OnNotOkService;
import com.jalvivik.core.program_node.tool_action.ToolActionService;
import com.jalvivik.core.program_node.unload_screw.UnloadScrewService;
import com.jalvivik.core.toolbar.ToolbarService;
import com.jalvivik.domain.MultiInstall;
import com.jalvivik.domain.SpinSoftwareVersion;
import com.jalvivik.util.ExhibitionMode;
import com.jalvivik.util.ReadPOM;
import com.jalvivik.util.URSimUtil;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeService;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.contribution.toolbar.swing.SwingToolbarService;

import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

    /**
     * Runs when the OSGi framework starts the bundle, and an exception thrown here makes that
     * start fail. Precondition: the bundle's symbolic name has at least three dot-separated parts,
     * and the pom sits at the matching Maven path inside the bundle.
     */
    public void start (@NotNull BundleContext context) {
        URSimUtil.configureLogging();
        String symbolicName = context.getBundle().getSymbolicName();
        System.out.println("--------------Starting URCap: " + symbolicName);

        // The group id is the first two segments and the artifact id is the third. Extra segments
        // are ignored, and fewer than three throw ArrayIndexOutOfBoundsException. Example:
        // symbolic name a.b.c gives groupId a.b, artifactId c and pomPath
        // META-INF/maven/a.b/c/pom.xml.
        String groupId = symbolicName.split("\\.")[0] + "." + symbolicName.split("\\.")[1];
        String artifactId = symbolicName.split("\\.")[2];
        String pomPath = "META-INF/maven/" + groupId + "/" + artifactId + "/pom.xml";


        // requireNonNull turns a null result from ReadPOM into a NullPointerException here, so
        // start aborts at the parse instead of at the map lookup.
        Map<String, String> projectElements =
                Objects.requireNonNull(ReadPOM.parseProjectToMap(pomPath));
        String thisVersion = projectElements.get("version");
        // The project's version element is required; without it, nothing is stored in
        // SpinSoftwareVersion and start fails here.
        if (thisVersion == null) {
            throw new RuntimeException("Could not read version from pom.xml");
        }
        SpinSoftwareVersion.setThisURCapVersion(SpinSoftwareVersion.parse(thisVersion));

        Map<String, String> projectProperties =
                Objects.requireNonNull(ReadPOM.parsePropertiesToMap(pomPath));
        // minimumBridgeVersion is read from the pom's properties section, a separate map from the
        // project elements above, and is required in the same way.
        String minimumBridgeVersion = projectProperties.get("minimumBridgeVersion");
        if (minimumBridgeVersion == null) {
            throw new RuntimeException("Could not read version from pom.xml");
        }
        SpinSoftwareVersion.setMinimumBridgeVersion(SpinSoftwareVersion.parse(minimumBridgeVersion));

        // multiInstallPrefix and disableToolButtons are not checked here. When a property is
        // absent, Map.get yields null and that null is passed on to MultiInstall unchanged.
        MultiInstall.parseCharacter(projectProperties.get("multiInstallPrefix"));

        MultiInstall.parseDisableToolButtons(projectProperties.get("disableToolButtons"));

        // Bridge communication
        BridgeProxyFactory bridgeProxyFactory =
                new BridgeProxyFactoryImpl(new ConnectionFactory());

        // Installation
        context.registerService(SwingInstallationNodeService.class,
                new InstallationService(bridgeProxyFactory), null);

        // Program nodes
        context.registerService(SwingProgramNodeService.class, new AttachBitService(), null);
        context.registerService(SwingProgramNodeService.class, new DetachBitService(), null);
        context.registerService(SwingProgramNodeService.class, new ToolActionService(), null);
        context.registerService(SwingProgramNodeService.class, new LoadScrewService(), null);

        // These program nodes are registered unconditionally, like the four above. Each
        // registration gets a new service instance and no service properties.
        context.registerService(SwingProgramNodeService.class, new MoveAwayService(), null);
        context.registerService(SwingProgramNodeService.class, new SafeApproachService(), null);
        context.registerService(SwingProgramNodeService.class, new PickScrewService(), null);
        context.registerService(SwingProgramNodeService.class, new ApproachService(), null);
        context.registerService(SwingProgramNodeService.class, new DriveScrewService(), null);
        context.registerService(SwingProgramNodeService.class, new OnFaultService(), null);
        context.registerService(SwingProgramNodeService.class, new OnNotOkService(), null);
        context.registerService(SwingProgramNodeService.class, new OnOkService(), null);
        context.registerService(SwingProgramNodeService.class, new ScrewdrivingSetupService(), null);

        // This check runs after the MultiInstall parsing above. The slave variants share simple
        // class names with the imported services, so they are written fully qualified. In this
        // mode both sets of nodes are registered.
        if (MultiInstall.isMultiInstall()) {
            context.registerService(SwingProgramNodeService.class, new
                    com.jalvivik.core.program_node.screwdriving_setup_slave.approach.ApproachService(), null);
            context.registerService(SwingProgramNodeService.class, new
                    com.jalvivik.core.program_node.screwdriving_setup_slave.drive_screw.DriveScrewService(), null);
            context.registerService(SwingProgramNodeService.class, new
                    com.jalvivik.core.program_node.screwdriving_setup_slave.on_Fault.OnFaultService(), null);
            context.registerService(SwingProgramNodeService.class, new
                    com.jalvivik.core.program_node.screwdriving_setup_slave.on_not_OK.OnNotOkService(), null);
            context.registerService(SwingProgramNodeService.class, new
                    com.jalvivik.core.program_node.screwdriving_setup_slave.on_OK.OnOkService(), null);
            context.registerService(SwingProgramNodeService.class, new
                    com.jalvivik.core.program_node.screwdriving_setup_slave.ScrewdrivingSetupService(), null);
        }

        // Toolbar
        context.registerService(SwingToolbarService.class, new ToolbarService(), null);

        // Special features with exhibitionmode enabled
        if (ExhibitionMode.isEnabled()) {
            // ExhibitionMode.isEnabled() is read once, at start, to decide whether
            // UnloadScrewService is registered.
            context.registerService(SwingProgramNodeService.class, new UnloadScrewService(), null);
        }
    }

    /**
     * Nothing is released here; the OSGi framework unregisters the services registered through the
     * context when the bundle stops.
     */
    public void stop (@NotNull BundleContext bundleContext) {
    }
}
