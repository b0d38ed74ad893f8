/*
 * Links a ToolbarView to the bridge and tool services held by the installation node. The
 * constructor looks up the InstallationContribution and keeps its tool controller, connection
 * status providers and result provider. buildUI builds the view, seeds it with the current
 * connection states and then registers listeners, so later status changes and new results flow
 * into the view. The remaining package-private methods pass motor and bit commands from the view
 * straight to the tool controller.
 */
package com.jalvivik.core.toolbar;

import com.jalvivik.bridge_communication.bridge_connection.BridgeConnectionStatusListener;
import com.jalvivik.bridge_communication.bridge_connection.BridgeConnectionStatusProvider;
import com.jalvivik.bridge_communication.proxy.ToolController;
import com.jalvivik.bridge_communication.result.ResultProvider;
import com.jalvivik.bridge_communication.tool_connection.ToolConnectionStatusListener;
import com.jalvivik.bridge_communication.tool_connection.ToolConnectionStatusProvider;
import com.jalvivik.core.installation_node.InstallationContribution;
import com.jalvivik.domain.BridgeInfo;
import com.jalvivik.domain.RPM;
import com.jalvivik.domain.ToolInfo;
import com.jalvivik.util.api.ExtendedToolbarContext;
import com.jalvivik.util.stream.OptionalUtil;
import com.ur.urcap.api.contribution.toolbar.swing.SwingToolbarContribution;

import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

public class ToolbarContribution implements SwingToolbarContribution {

    @NotNull
    private final ToolbarView view;
    @NotNull
    private final ToolController toolController;
    @NotNull
    private final BridgeConnectionStatusProvider bridgeConnectionStatusProvider;
    @NotNull
    private final ToolConnectionStatusProvider toolConnectionStatusProvider;
    @NotNull
    private final ResultProvider resultProvider;

    ToolbarContribution(@NotNull ExtendedToolbarContext extendedToolbarContext) {
        // The view receives this contribution so its controls can call the command methods below.
        // It must not call them from its constructor, because the controller fields are assigned
        // after this line.
        view = new ToolbarView(extendedToolbarContext, this);

        // Requires an installation node of type InstallationContribution to be available from the
        // application API.
        InstallationContribution installationNode = extendedToolbarContext.getToolbarContext().getAPIProvider()
                .getApplicationAPI().getInstallationNode(InstallationContribution.class);
        toolController = installationNode.getToolController();
        bridgeConnectionStatusProvider = installationNode.getBridgeConnectionStatusProvider();
        toolConnectionStatusProvider = installationNode.getToolConnectionStatusProvider();
        resultProvider = installationNode.getResultProvider();
    }

    @Override
    public void openView() {
        // Nothing to do
    }

    @Override
    public void closeView() {
        // Nothing to do
    }

    @Override
    public void buildUI(@NotNull JPanel jPanel) {
        view.buildUI(jPanel);
        // Seeding comes before listener registration, so the view shows the current state first
        // and then follows change events.
        initializeConnectionStatus();
        registerBridgeDataListeners();
    }

    private void initializeConnectionStatus() {
        // A present info counts as connected and an empty one as disconnected. The tool is seeded
        // independently of the bridge, and the view derives the tool icon from both.
        OptionalUtil.ifPresentOrElse(bridgeConnectionStatusProvider.getInfo(), view::setBridgeConnected, view::setBridgeDisconnected);
        OptionalUtil.ifPresentOrElse(toolConnectionStatusProvider.getInfo(), view::setToolConnected, view::setToolDisconnected);
    }

    private void registerBridgeDataListeners() {
        bridgeConnectionStatusProvider.registerListener(new BridgeConnectionStatusListener() {
            @Override
            public void onConnected(@NotNull BridgeInfo info) {
                // Unlike the initial seeding, the listener path passes the BridgeInfo along to the
                // view.
                view.setBridgeConnected(info);
            }

            @Override
            public void onDisconnected() {
                view.setBridgeDisconnected();
            }
        });

        toolConnectionStatusProvider.registerListener(new ToolConnectionStatusListener() {
            @Override
            public void onConnected(@NotNull ToolInfo info) {
                view.setToolConnected(info);
            }

            @Override
            public void onDisconnected() {
                view.setToolDisconnected();
            }
        });

        // Each result delivered by the result provider is handed to the view's addResult.
        resultProvider.registerConsumer(view::addResult);
    }

    /**
     * The controller's boolean result is returned unchanged to the calling view.
     */
    boolean startMotor(@NotNull RPM rpm) {
        return toolController.startMotor(rpm);
    }

    boolean stopMotor() {
        return toolController.stopMotor();
    }

    /**
     * The lock, release, homing and acknowledge commands return nothing, so the view gets no
     * result back from them.
     */
    void lockBit() {
        toolController.lockBit();
    }

    void releaseBit() {
        toolController.releaseBit();
    }

    void doSafetyShieldHoming() {
        toolController.doSafetyShieldHoming();
    }

    void acknowledgeErrors() {
        toolController.acknowledgeErrors();
    }
}
