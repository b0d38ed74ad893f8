/*
 * Turns bridge connection events and each polled MonitoredItems snapshot into calls on the URCap
 * listeners and consumers that the constructor takes from the interface provider.
 * handleMonitoredState mirrors the two button states onto digital outputs and feeds the
 * tool-connected flag through a toggle action, so listeners hear only transitions. It fetches
 * program data or the latest result over XML-RPC only when the reported ID or UUID differs from
 * the last one delivered. The last-seen ID and UUID are the only mutable fields, and reset clears
 * the ID.
 */
package com.jalvivik.bridge_communication.proxy.handler;

import com.jalvivik.bridge_communication.URCapInterfaceProvider;
import com.jalvivik.bridge_communication.bridge_connection.BridgeConnectionStatusListener;
import com.jalvivik.bridge_communication.program_data.ProgramDataConsumer;
import com.jalvivik.bridge_communication.proxy.monitorer.StateHandler;
import com.jalvivik.bridge_communication.proxy.xmlrpc_client.XmlRpcBridgeClient;
import com.jalvivik.bridge_communication.result.ResultConsumer;
import com.jalvivik.bridge_communication.tool_connection.ToolConnectionStatusListener;
import com.jalvivik.domain.BridgeInfo;
import com.jalvivik.domain.Group;
import com.jalvivik.domain.MonitoredItems;
import com.jalvivik.domain.MultiInstall;
import com.jalvivik.domain.Program;
import com.jalvivik.domain.ProgramResult;
import com.jalvivik.domain.ToolInfo;
import com.jalvivik.util.logging.SpinLog;
import com.jalvivik.util.toggle_action.Action;
import com.jalvivik.util.toggle_action.ToggleAction;
import com.ur.urcap.api.domain.io.DigitalIO;

import java.util.Set;

import org.apache.xmlrpc.XmlRpcException;
import org.jetbrains.annotations.NotNull;

public class StateHandlerImpl implements StateHandler {

    private static final String nilUUID = "00000000-0000-0000-0000-000000000000";

    @NotNull
    private final XmlRpcBridgeClient bridgeClient;
    @NotNull
    private final BridgeConnectionStatusListener bridgeConnectionListener;
    @NotNull
    private final DigitalIO freedriveOutput;
    @NotNull
    private final DigitalIO frontButtonOutput;
    @NotNull
    private final ToggleAction toolConnectionAction;
    @NotNull
    private final ProgramDataConsumer programDataConsumer;
    @NotNull
    private final ResultConsumer resultConsumer;


    /**
     * -1 means no program data has been delivered yet, so the first reported ID triggers a fetch
     * unless the bridge itself reports -1.
     */
    private int lastProgramDataID = -1;
    @NotNull
    private String lastResultUUID = nilUUID;

    public StateHandlerImpl(
            @NotNull final XmlRpcBridgeClient bridgeClient,
            @NotNull final URCapInterfaceProvider interfaceProvider,
            @NotNull final DigitalIO freedriveOutput,
            @NotNull final DigitalIO frontButtonOutput) {

        this.bridgeClient = bridgeClient;
        this.bridgeConnectionListener = interfaceProvider.getBridgeConnectionStatusListener();
        this.freedriveOutput = freedriveOutput;
        this.frontButtonOutput = frontButtonOutput;
        this.toolConnectionAction = createToolConnectionAction(
                bridgeClient,
                interfaceProvider.getToolConnectionStatusListener());
        this.programDataConsumer = interfaceProvider.getProgramDataConsumer();
        this.resultConsumer = interfaceProvider.getResultConsumer();
    }


    @NotNull
    private static ToggleAction createToolConnectionAction(
            @NotNull final XmlRpcBridgeClient bridgeClient,
            @NotNull final ToolConnectionStatusListener toolConnectionListener) {

        // Runs when the state turns from false to true: it reads tool info from the bridge and
        // hands it to the listener, and on an XML-RPC failure it logs and throws AbortAction back
        // to the toggle action.
        final Action forwardToolInfoToListeners = () -> {
            try {
                final ToolInfo info = bridgeClient.toolInfo();
                toolConnectionListener.onConnected(info);
            } catch (XmlRpcException e) {
                SpinLog.print("XmlRpcException while reading tool info: " + e.getMessage());
                throw new Action.AbortAction();
            }
        };

        return new ToggleAction.Builder()
                .doWhenToggledToTrue(forwardToolInfoToListeners)
                .doWhenToggledToFalse(toolConnectionListener::onDisconnected)
                .buildWithInitialState(false);
    }


    @Override
    public void handleBridgeConnected() throws XmlRpcException {
        final BridgeInfo bridgeInfo = bridgeClient.bridgeInfo();
        bridgeConnectionListener.onConnected(bridgeInfo);
    }

    @Override
    public void handleBridgeDisconnected() {
        bridgeConnectionListener.onDisconnected();
        // Without the bridge the tool is out of reach. It counts as unplugged, so a returning
        // bridge reports its tool anew.
        toolConnectionAction.setStateAndReact(false);
    }


    @Override
    public void handleMonitoredState(@NotNull final MonitoredItems monitoredItems) {

        // The physical freedrive and front buttons are copied to the outputs on every snapshot
        // unless MultiInstall disables tool buttons.
        if (!MultiInstall.disableToolButtons()) {
            freedriveOutput.setValue(monitoredItems.freedriveButtonIsPushed());
            frontButtonOutput.setValue(monitoredItems.frontButtonIsPushed());
        }

        // Only a change from the previous state runs a callback, so a tool that stays connected is
        // reported once.
        toolConnectionAction.setStateAndReact(monitoredItems.toolIsConnected());

        // Each reaction catches and logs its own XML-RPC failure, so a failed program data fetch
        // does not block the result check.
        reactToProgramDataReadyID(monitoredItems.programDataReadyID());
        reactToResultUUID(monitoredItems.lastResultUUID());
    }

    @Override
    public void reset() {
        // Only the program data ID is cleared, so the next snapshot refetches program data; the
        // last result UUID is kept.
        lastProgramDataID = -1;
    }

    private void reactToProgramDataReadyID(final int programDataReadyID) {
        try {
            distributeProgramDataIfChanged(programDataReadyID);
        } catch (XmlRpcException e) {
            SpinLog.print("XmlRpcException while reading program data info: " + e.getMessage());
        }
    }

    private void reactToResultUUID(@NotNull final String resultUUID) {
        try {
            distributeResultIfChanged(resultUUID);
        } catch (XmlRpcException e) {
            SpinLog.print("XmlRpcException while reading latest result: " + e.getMessage());
        }
    }

    private void distributeProgramDataIfChanged(final int programDataReadyID) throws XmlRpcException {
        if (programDataReadyID == lastProgramDataID) {
            return;
        }

        final Set<Program> programs = bridgeClient.programs();
        final Set<Group> groups = bridgeClient.groups();

        programDataConsumer.process(programs, groups);
        // Stored only after process returns, so if either fetch throws, the old ID stays and the
        // next snapshot retries.
        lastProgramDataID = programDataReadyID;
    }


    private void distributeResultIfChanged(@NotNull final String resultUUID) throws XmlRpcException {
        // Starting from nilUUID, a snapshot with UUID X fetches once, later snapshots with X are
        // skipped, and a snapshot reporting nilUUID never fetches.
        if (resultUUID.equals(lastResultUUID) || resultUUID.equals(nilUUID)) {
            return;
        }

        final ProgramResult result = bridgeClient.latestResult();
        resultConsumer.process(result);
        // Updated after delivery, so a failed latestResult call leaves the old UUID and the same
        // result is tried again next time.
        lastResultUUID = resultUUID;
    }
}
