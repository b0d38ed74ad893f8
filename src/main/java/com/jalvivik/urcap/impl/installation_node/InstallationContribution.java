/*
 * Sets up the tool's installation node. The constructor starts a local XML-RPC server on port
 * 40722 and has an XML-RPC client connect to the address it reports, on port 1502. It then
 * schedules a periodic connection check, registers script functions and two TCPs, and builds the
 * three tab contributions. Tab switching turns on currentOpenedTabIndex: openTab compares it with
 * the view's selected tab, closes the old tab's contribution and opens the new one, and closeView
 * resets it. The bridge IP and spin units sit in static fields so objects without a reference to
 * this node can read them.
 */
package com.jalvivik.urcap.impl.installation_node;

import com.jalvivik.urcap.impl.daemons.xmlrpc.ModbusConnectionTask;
import com.jalvivik.urcap.impl.daemons.xmlrpc.Tool2;
import com.jalvivik.urcap.impl.daemons.xmlrpc.XMLRPCClient;
import com.jalvivik.urcap.impl.daemons.xmlrpc.XMLRPCModbusServer;
import com.jalvivik.urcap.impl.installation_node.bit_change.BitChangeTabContribution;
import com.jalvivik.urcap.impl.installation_node.bit_change.BitChangeTabView;
import com.jalvivik.urcap.impl.installation_node.feeder.FeederContribution;
import com.jalvivik.urcap.impl.installation_node.feeder.FeederView;
import com.jalvivik.urcap.impl.installation_node.settings.SettingsTabContribution;
import com.jalvivik.urcap.impl.installation_node.settings.SettingsTabView;
import com.jalvivik.urcap.impl.localization.LanguagePack;
import com.jalvivik.urcap.impl.util.SWVersion;
import com.jalvivik.urcap.impl.util.SpinUnits;
import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.contribution.installation.CreationContext;
import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.function.FunctionModel;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.tcp.TCPContributionModel;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.PoseFactory;
import com.ur.urcap.api.domain.value.simple.Angle;
import com.ur.urcap.api.domain.value.simple.Length;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class InstallationContribution implements InstallationNodeContribution,
                                                 Stoppable {
    
    /**
     * Time between runs of the connection check; the first run starts with no delay.
     */
    private static final long MODBUS_CONNECTION_TASK_PERIOD_MS = 5000L;
    // Static field for storing the bridge ip value for access from non UI objects
    private static final String[] bridgeIp = {"No ip configured"};
    // Static field for storing the spin units value for access from non UI objects
    private static SpinUnits spinUnits = null;
    public final PoseFactory poseFactory;
    private final InstallationView view;
    private final SettingsTabView settingsTabView;
    private final SettingsTabContribution settingsTabContribution;
    private final BitChangeTabView bitChangeTabView;
    private final BitChangeTabContribution bitChangeTabContribution;
    private final FeederView feederView;
    private final FeederContribution feederContribution;
    /**
     * Result of the version check, taken once in the constructor; when false, openView does
     * nothing.
     */
    private final boolean validSoftwareVersion;
    /**
     * Index of the tab whose contribution is currently open, or -1 when none is; openTab uses it
     * to avoid reopening the tab that is already open.
     */
    private int currentOpenedTabIndex = -1;
    private final Tool2 tool2;
    private final ModbusConnectionTask modbusConnectionTask;

    /**
     * Static, so every instance shares it; with a single thread, scheduled checks never run at the
     * same time as each other.
     */
    private static final ScheduledExecutorService modbusConnectionTaskExecutor = Executors.newSingleThreadScheduledExecutor();
    private static final ExecutorService robotStateExecutor = Executors.newSingleThreadExecutor();
    /**
     * Handle to the latest scheduled check, kept static so a newly built node can cancel the one
     * scheduled by an earlier instance.
     */
    private static ScheduledFuture<?> modbusConnectionTaskFuture = null;

    /**
     * Builds an instance with every collaborator null and validSoftwareVersion false, so openView
     * returns at once on it.
     */
    public InstallationContribution() {
        view = null;
        settingsTabView = null;
        settingsTabContribution = null;
        bitChangeTabView = null;
        bitChangeTabContribution = null;
        feederView = null;
        feederContribution = null;
        poseFactory = null;
        tool2 = null;
        modbusConnectionTask = null;
        validSoftwareVersion = false;
    }
    
    public InstallationContribution(InstallationAPIProvider apiProvider,
                                    DataModel model,
                                    InstallationView view,
                                    CreationContext context) throws MalformedURLException {

        poseFactory = apiProvider.getInstallationAPI().getValueFactoryProvider().getPoseFactory();
        this.view = view;
        // Stored statically and replaced by each newly constructed node, so getSpinUnits returns
        // the value from the most recent construction.
        InstallationContribution.spinUnits = new SpinUnits(apiProvider, new LanguagePack(apiProvider.getSystemAPI().getSystemSettings().getLocalization()));
        // check the software version.
        validSoftwareVersion = new SWVersion(apiProvider).check();

        // Start XMLRPC Server locally to receive API calls and run the command on the robot.
        try {
            // A startup failure is only printed, and construction goes on without the server that
            // the generated script's rpc global points to.
            new XMLRPCModbusServer(40722).start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // call robot rpc server to get the DHCP address and then
        // establish modbus connection with the obtained ip on port 1502
        XMLRPCClient xmlrpcClient = new XMLRPCClient();
        // getDHCP is evaluated first, and its result is passed to connect together with port 1502.
        xmlrpcClient.connect(
                xmlrpcClient.getDHCP(),
                1502
        );

        // Schedule a periodic task to monitor modbus connection status and take necessary action
        modbusConnectionTask = new ModbusConnectionTask();
        // Cancelling the earlier schedule keeps one periodic check per executor; passing false
        // lets a check that is already running finish.
        if (modbusConnectionTaskFuture != null) {
            modbusConnectionTaskFuture.cancel(false);
        }
        // The task runs at once and then every 5000 ms; under fixed-rate scheduling, a run that
        // throws stops all later runs.
        modbusConnectionTaskFuture = modbusConnectionTaskExecutor.scheduleAtFixedRate(
                modbusConnectionTask,
                0, MODBUS_CONNECTION_TASK_PERIOD_MS,
                TimeUnit.MILLISECONDS
        );

        // Initialize the Tool spindle.
        tool2 = new Tool2(apiProvider.getInstallationAPI().getIOModel());
        // Needs poseFactory, which is assigned at the start of the constructor.
        createCustomTCPs(apiProvider);

        // create the functionModel & associate 12 functions to the robot program
        FunctionModel functionModel = apiProvider.getInstallationAPI().getFunctionModel();
        // try to add functions
        try {
            // All twelve registrations share one try, so an exception from any call skips the
            // registrations after it.
            functionModel.addFunction("spin_ss_command", new String[]{"command", "position"});
            functionModel.addFunction("spin_reset_errors", new String[0]);
            functionModel.addFunction("spin_motor_start", new String[]{"direction", "speed"});
            functionModel.addFunction("spin_motor_stop", new String[0]);
            functionModel.addFunction("spin_ss_stop", new String[0]);
            functionModel.addFunction("spin_led_intensity", new String[]{"intensity"});
            functionModel.addFunction("spin_ss_home", new String[0]);
            functionModel.addFunction("spin_ss_robot_follow", new String[0]);
            functionModel.addFunction("spin_ss_move_screw_cover", new String[]{"screwLength"});
            functionModel.addFunction("spin_ss_move_bit_cover", new String[0]);
            functionModel.addFunction("spin_ss_move_bit_release", new String[0]);
            functionModel.addFunction("spin_ss_move_home", new String[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Don't start the UI threads. UI threads start after openView.
        this.settingsTabView = this.view.getSettingsTabView();
        settingsTabContribution = new SettingsTabContribution(apiProvider, settingsTabView, model);

        bitChangeTabView = this.view.getBitChangeTabView();
        bitChangeTabContribution = new BitChangeTabContribution(apiProvider, bitChangeTabView, model, context);

        feederView = this.view.getDispenserTabView();
        feederContribution = new FeederContribution(apiProvider, feederView, model);

        // Only a newly created node seeds defaults; a loaded node keeps the values already stored
        // in the data model.
        if (context.getNodeCreationType() == CreationContext.NodeCreationType.NEW) {
            settingsTabContribution.initDataModel();
            bitChangeTabContribution.initDataModel();
            feederContribution.initDataModel();
        }

        // set the bridge ip static field value from saved command data model value
        updateBridgeIp(settingsTabContribution.getBridgeIP());
    }
    
    // Method to get the static value of variable for access from non UI objects
    public static String getStaticBridgeIp() {
        // Returns the value last written by updateBridgeIp, or the placeholder text if nothing has
        // been written; the one-element array lets the field stay final while its content changes.
        return InstallationContribution.bridgeIp[0];
    }
    
    // Method to update the static value of variable from UI
    public void updateBridgeIp(String ip) {
        // Writes a static slot, so the value is shared by every instance and seen by
        // getStaticBridgeIp.
        InstallationContribution.bridgeIp[0] = ip;
    }
    
    public SettingsTabContribution getSettingsTabContribution() {
        return settingsTabContribution;
    }
    
    public BitChangeTabContribution getMountingTabContribution() {
        return bitChangeTabContribution;
    }
    
    public FeederContribution getFeederTabContribution() {
        return feederContribution;
    }
    
    @Override
    public void openView() {
        // When the version check failed, tab handling is skipped and the contributions are never
        // opened.
        if (validSoftwareVersion) {
            // start the UI threads
            openTab();
        }
    }
    
    @Override
    public void closeView() {
        // stop the UI threads
        closeTab();
        // Resetting to -1 makes the next openTab treat the selected tab as new and open it again,
        // even if the same tab is still selected.
        currentOpenedTabIndex = -1;
    }
    
    public void openTab() {
        // Example: if settings is open at its index and the user selects the bit change tab, the
        // indices differ, so settings is closed, the new index is stored and the bit change
        // contribution is opened.
        if (view.getOpenedTabIndex() == currentOpenedTabIndex) {
            return;
        }
        // Must run before currentOpenedTabIndex is overwritten, because closeTab uses the old
        // index to find which contribution to close.
        closeTab();
        currentOpenedTabIndex = view.getOpenedTabIndex();
        if (currentOpenedTabIndex == this.settingsTabView.getIndex()) {
            settingsTabContribution.openView();
        } else if (currentOpenedTabIndex == this.bitChangeTabView.getIndex()) {
            bitChangeTabContribution.openView();
        } else if (currentOpenedTabIndex == this.feederView.getIndex()) {
            feederContribution.openView();
        }
    }
    
    public void closeTab() {
        // If the stored index matches none of the tab indices, for example -1 after closeView,
        // nothing is closed.
        if (currentOpenedTabIndex == this.settingsTabView.getIndex()) {
            settingsTabContribution.closeView();
        } else if (currentOpenedTabIndex == this.bitChangeTabView.getIndex()) {
            bitChangeTabContribution.closeView();
        } else if (currentOpenedTabIndex == this.feederView.getIndex()) {
            feederContribution.closeView();
        }
    }
    
    private void appendScriptResource(InputStream inputStream, ScriptWriter writer) {
        // try-with-resources closes the reader and the stream beneath it; readLine strips line
        // terminators, and appendLine writes each line separately.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            while ((line = br.readLine()) != null) {
                writer.appendLine(line);
            }
        } catch (Exception e) {
            // A read error stops the copy, and any lines already appended stay in the script.
            e.printStackTrace();
        }
    }
    
    @Override
    public void generateScript(ScriptWriter writer) {
        // If the resource is missing, getResourceAsStream returns null, the InputStreamReader
        // constructor throws inside appendScriptResource's try, and only the rpc line below is
        // written.
        InputStream inStream = getClass().getResourceAsStream("/com/jalvivik/urcap/URScript/ScrewdriverFunctions.script");
        appendScriptResource(inStream, writer);
        // Port 40722 matches the XML-RPC server started in the constructor, so script calls
        // through rpc reach this node's local server.
        writer.appendLine("global rpc = rpc_factory(\"xmlrpc\", \"http://127.0.0.1:40722/RPC2\")");
    }
    
    public SpinUnits getSpinUnits() {
        return InstallationContribution.spinUnits;
    }
    
    public Tool2 getTool2() {
        return tool2;
    }

    @Override
    public void stop() {
        tool2.stop();
        // The executor is static, so shutting it down also ends checks scheduled by any other
        // instance.
        modbusConnectionTaskExecutor.shutdownNow();
    }

    /**
     * Adds two TCPs with fixed offsets in millimetres and degrees, each only when its key is
     * absent, so a TCP already stored under that key keeps its current pose.
     */
    public void createCustomTCPs(InstallationAPIProvider apiProvider) {
        // Extract the TCPContributionModel from the apiProvider
        TCPContributionModel tcpContributionModel = apiProvider.getInstallationAPI().getTCPContributionModel();

        // Define the initial pose values for SD35 and SD70 models (units: mm, deg)
        String TCP_SD35_KEY = "TCP_SD35";
        String TCP_SD70_KEY = "TCP_SD70";
        Pose TCP_SD35 = poseFactory.createPose(0.0, -248.6, 106.6, 90.0, 0.0, 0.0, Length.Unit.MM, Angle.Unit.DEG);
        Pose TCP_SD70 = poseFactory.createPose(0.0, -262.6, 106.6, 90.0, 0.0, 0.0, Length.Unit.MM, Angle.Unit.DEG);

        // Create a TCP if it doesn't exist.
        if (tcpContributionModel.getTCP(TCP_SD35_KEY) == null) {
            tcpContributionModel.addTCP(TCP_SD35_KEY, "SpinSD35", TCP_SD35);
        }
        if (tcpContributionModel.getTCP(TCP_SD70_KEY) == null) {
            tcpContributionModel.addTCP(TCP_SD70_KEY, "SpinSD70", TCP_SD70);
        }
    }

}
