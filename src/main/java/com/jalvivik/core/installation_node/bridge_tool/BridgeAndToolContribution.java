/*
 * Connects the bridge and tool installation screen to the bridge communication layer. The
 * constructor reads the stored bridge IP, shows it and starts connecting. openView then pushes the
 * current bridge and tool status and the discovered bridges to the view and subscribes to changes,
 * and closeView drops those subscriptions so updates stop while the screen is hidden. IP edits go
 * through onBridgeIPChanged, which stores the address, reconnects and refreshes the bridge list.
 * BridgeAndToolData holds the address and is read on each use.
 */
package com.jalvivik.core.installation_node.bridge_tool;

import com.jalvivik.bridge_communication.BridgeInterfaceProvider;
import com.jalvivik.bridge_communication.bridge_connection.BridgeConnectionStatusListener;
import com.jalvivik.bridge_communication.bridge_connection.BridgeConnectionStatusProvider;
import com.jalvivik.bridge_communication.discovery.DiscoveryConsumer;
import com.jalvivik.bridge_communication.discovery.DiscoveryProvider;
import com.jalvivik.bridge_communication.proxy.BridgeConfigurator;
import com.jalvivik.bridge_communication.proxy.BridgeConnector;
import com.jalvivik.bridge_communication.tool_connection.ToolConnectionStatusListener;
import com.jalvivik.bridge_communication.tool_connection.ToolConnectionStatusProvider;
import com.jalvivik.domain.BridgeInfo;
import com.jalvivik.domain.ToolInfo;
import com.jalvivik.util.ExhibitionMode;
import com.jalvivik.util.api.ExtendedInstallationAPIProvider;
import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputFactory;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardTextInput;

import java.io.IOException;
import java.net.InetAddress;

import org.jetbrains.annotations.NotNull;

import static com.jalvivik.util.stream.OptionalUtil.ifPresentOrElse;

public class BridgeAndToolContribution implements InstallationNodeContribution {
    private final @NotNull BridgeAndToolView view;
    private final @NotNull BridgeAndToolData data;
    private final @NotNull BridgeConnector bridgeConnector;
    private final @NotNull BridgeConfigurator bridgeConfigurator;
    private final @NotNull BridgeConnectionStatusProvider bridgeConnectionStatusProvider;
    private final @NotNull ToolConnectionStatusProvider toolConnectionStatusProvider;
    /**
     * The listeners and the discovery consumer are created once in the constructor. That way the
     * exact instances registered in openView can be passed to unregister in closeView.
     */
    private final @NotNull BridgeConnectionStatusListener bridgeConnectionListener;
    private final @NotNull ToolConnectionStatusListener toolConnectionListener;
    private final @NotNull KeyboardInputFactory keyboardFactory;
    private final @NotNull DiscoveryProvider discoveryProvider;
    private final @NotNull DiscoveryConsumer discoveryConsumer;

    public BridgeAndToolContribution(
            @NotNull BridgeAndToolView view,
            @NotNull BridgeAndToolData data,
            @NotNull ExtendedInstallationAPIProvider apiProvider,
            @NotNull BridgeInterfaceProvider bridgeInterfaceProvider,
            @NotNull BridgeConnector bridgeConnector
    ) {
        this.view = view;
        this.data = data;
        this.bridgeConnector = bridgeConnector;
        bridgeConfigurator = bridgeInterfaceProvider.getBridgeConfigurator();
        bridgeConnectionStatusProvider = bridgeInterfaceProvider.getBridgeConnectionStatusProvider();
        toolConnectionStatusProvider = bridgeInterfaceProvider.getToolConnectionStatusProvider();
        discoveryProvider = bridgeInterfaceProvider.getDiscoveryProvider();
        discoveryConsumer = createDiscoveryConsumer();
        bridgeConnectionListener = createBridgeConnectionListener();
        toolConnectionListener = createToolConnectionListener();
        keyboardFactory = apiProvider.getInstallationAPIProvider()
                .getUserInterfaceAPI()
                .getUserInteraction()
                .getKeyboardInputFactory();

        // Connecting starts at construction, not in openView, so the bridge link is attempted even
        // if the screen is never opened.
        var bridgeIPAddress = data.bridgeIP();
        view.setBridgeIPAddress(bridgeIPAddress);
        bridgeConnector.connectTo(bridgeIPAddress);
    }

    @Override public void openView() {
        // Status is read from the providers before listening, because the listeners only report
        // later connect and disconnect events. Without this step the view would show stale status
        // until the next change.
        updateConnectionStatusOnView();
        registerConnectionListeners();
        registerDiscoveryConsumers();
        updateOnlineBridges();
    }

    @Override public void closeView() {
        unregisterConnectionListeners();
        unregisterDiscoveryConsumer();
    }

    @Override public void generateScript(ScriptWriter writer) {
        // This contribution should not affect the generated program
    }

    @NotNull KeyboardTextInput getBridgeIPKeyboard() {
        // The IP keyboard opens prefilled with the stored address in its text form.
        var keyboard = keyboardFactory.createIPAddressKeyboardInput();
        keyboard.setInitialValue(data.bridgeIP().getHostAddress());
        return keyboard;
    }

    void onBridgeIPChanged(@NotNull InetAddress address) {
        // The address is stored before reconnecting and refreshing, so updateOnlineBridges applies
        // the new address to the view rather than the old one.
        data.storeBridgeIP(address);
        bridgeConnector.connectTo(address);
        updateOnlineBridges();
    }

    private void updateOnlineBridges() {
        var bridges = discoveryProvider.onlineBridges();
        view.updateOnlineBridges(bridges);
        // The address is set again after the bridge list is replaced, so the view shows the stored
        // address after the list changes.
        view.setBridgeIPAddress(data.bridgeIP());
    }

    private void updateConnectionStatusOnView() {
        // An empty info result counts as disconnected. Bridge status and tool status are each
        // shown independently.
        ifPresentOrElse(bridgeConnectionStatusProvider.getInfo(), view::setBridgeConnected, view::setBridgeDisconnected);
        ifPresentOrElse(toolConnectionStatusProvider.getInfo(), view::setToolConnected, view::setToolDisconnected);
    }

    private void registerConnectionListeners() {
        bridgeConnectionStatusProvider.registerListener(bridgeConnectionListener);
        toolConnectionStatusProvider.registerListener(toolConnectionListener);
    }

    private void unregisterConnectionListeners() {
        bridgeConnectionStatusProvider.unregisterListener(bridgeConnectionListener);
        toolConnectionStatusProvider.unregisterListener(toolConnectionListener);
    }

    private void registerDiscoveryConsumers() {
        discoveryProvider.registerConsumer(discoveryConsumer);
    }

    private void unregisterDiscoveryConsumer() {
        discoveryProvider.unregisterConsumer(discoveryConsumer);
    }

    private @NotNull BridgeConnectionStatusListener createBridgeConnectionListener() {
        return new BridgeConnectionStatusListener() {
            @Override public void onConnected(@NotNull BridgeInfo info) {
                view.setBridgeConnected(info);
            }

            @Override public void onDisconnected() {
                view.setBridgeDisconnected();
            }
        };
    }

    private @NotNull DiscoveryConsumer createDiscoveryConsumer() {
        // Discovery pushes follow the same two steps as updateOnlineBridges: replace the list,
        // then apply the stored address again.
        return bridges -> {
            view.updateOnlineBridges(bridges);
            view.setBridgeIPAddress(data.bridgeIP());
        };
    }

    private @NotNull ToolConnectionStatusListener createToolConnectionListener() {
        return new ToolConnectionStatusListener() {
            @Override public void onConnected(@NotNull ToolInfo info) {
                view.setToolConnected(info);
            }

            @Override public void onDisconnected() {
                view.setToolDisconnected();
            }
        };
    }

    private static void toggleExhibitionModeOnRobot() {
        try {
            ExhibitionMode.toggle();
        } catch (IOException e) {
            // The checked IOException is rethrown unchecked, so a failed toggle stops
            // toggleExhibitionMode before the bridge is touched.
            throw new RuntimeException(e);
        }
    }

    void toggleExhibitionMode() {
        toggleExhibitionModeOnRobot();
        // The state is read after toggling. The bridge is told to enable the mode only when the
        // robot ends up in exhibition mode, and nothing is sent to it when the toggle turns the
        // mode off.
        if (ExhibitionMode.isEnabled()) {
            bridgeConfigurator.enableExhibitionMode();
        }
    }

    /**
     * Reads the data model on each call, so it reflects the latest onBridgeIPChanged.
     */
    public @NotNull InetAddress getBridgeIPAddress() {
        return data.bridgeIP();
    }
}
