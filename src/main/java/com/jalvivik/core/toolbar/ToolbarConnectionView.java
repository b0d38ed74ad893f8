/*
 * Shows robot, bridge and tool pictures in a row, with one status icon for the bridge link and one
 * for the tool link. Each link's state is a Boolean with three meanings: true for connected, false
 * for disconnected and null for invalid. Each setter stores the state and then recomputes the
 * icons. The tool icon depends on the bridge: while the bridge is known to be disconnected, the
 * tool shows the unknown icon whatever its own state, so every bridge setter also refreshes the
 * tool icon.
 */
package com.jalvivik.core.toolbar;

import com.jalvivik.ui.component.ImagePanel;
import com.jalvivik.ui.image.SpinIcon;
import com.jalvivik.ui.image.SpinImage;
import com.jalvivik.ui.layout.UR_MigLayout;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

public class ToolbarConnectionView {

    @NotNull
    private final ImageIcon connectionOKIcon;
    @NotNull
    private final ImageIcon connectionNotOKIcon;
    @NotNull
    private final ImageIcon connectionUnknownIcon;
    @NotNull
    private final ImageIcon connectionInvalidIcon;
    @NotNull
    private final ImagePanel bridgeConnectionImage;
    @NotNull
    private final ImagePanel toolConnectionImage;

    // null marks an invalid connection
    private Boolean bridgeIsConnected = false;
    /**
     * Both links start as false, so the rule in updateToolConnection gives the unknown tool icon
     * that the constructor sets.
     */
    private Boolean toolIsConnected = false;

    ToolbarConnectionView() {
        connectionOKIcon = SpinIcon.CONNECTION_OK_SMALL.load();
        connectionNotOKIcon = SpinIcon.CONNECTION_NOT_OK_SMALL.load();
        connectionUnknownIcon = SpinIcon.CONNECTION_UNKNOWN_SMALL.load();
        connectionInvalidIcon = SpinIcon.CONNECTION_WARNING_SMALL.load();

        // These initial icons match the starting false/false state, so the display is consistent
        // before any setter runs.
        bridgeConnectionImage = new ImagePanel(connectionNotOKIcon);
        toolConnectionImage = new ImagePanel(connectionUnknownIcon);
    }

    void buildUI(@NotNull JPanel jPanel) {
        Dimension imageDimension = new Dimension(-1, 64);
        jPanel.setLayout(UR_MigLayout.equalColumns(12, 5, "[]"));
        jPanel.add(new ImagePanel(SpinImage.ROBOT.load(imageDimension)), "cell 0 1, span 2, align 70%");
        jPanel.add(new ImagePanel(SpinImage.BRIDGE.load(imageDimension)), "cell 3 1, span 5, align 60%");
        jPanel.add(new ImagePanel(SpinImage.TOOL.load(imageDimension)), "cell 8 1, span 4, align 56%");
        // The two status icons sit in the same row as the pictures, one in the bridge's columns
        // and one in the tool's.
        jPanel.add(bridgeConnectionImage, "cell 2 1, span 3");
        jPanel.add(toolConnectionImage, "cell 7 1, span 3");
    }

    /**
     * An invalid bridge is not treated as disconnected, so the tool icon then follows the tool's
     * own state.
     */
    void setBridgeConnectionInvalid() {
        this.bridgeIsConnected = null;
        updateBridgeConnection();
        updateToolConnection();
    }

    void setBridgeDisconnected() {
        // The tool icon depends on the bridge state, so it is refreshed as well
        this.bridgeIsConnected = false;
        updateBridgeConnection();
        updateToolConnection();
    }

    void setBridgeConnected() {
        this.bridgeIsConnected = true;
        updateBridgeConnection();
        updateToolConnection();
    }

    /**
     * Tool setters refresh only the tool icon; the bridge icon does not depend on the tool.
     */
    void setToolConnectionInvalid() {
        this.toolIsConnected = null;
        updateToolConnection();
    }

    void setToolDisconnected() {
        this.toolIsConnected = false;
        updateToolConnection();
    }

    void setToolConnected() {
        this.toolIsConnected = true;
        updateToolConnection();
    }

    private void updateBridgeConnection() {
        if (bridgeIsConnected == null) {
            showBridgeConnectionInvalid();
        } else if (bridgeIsConnected) {
            showBridgeConnected();
        } else {
            showBridgeDisconnected();
        }
    }

    private void updateToolConnection() {
        // Checking for null first keeps the Boolean from being unboxed when null. A disconnected
        // bridge with a connected tool shows unknown, while an invalid bridge with a connected
        // tool shows the OK icon.
        if (bridgeIsConnected != null && !bridgeIsConnected) {
            showToolConnectionUnknown();
        } else if (toolIsConnected == null) {
            showToolConnectionInvalid();
        } else if (toolIsConnected) {
            showToolConnected();
        } else {
            showToolDisconnected();
        }
    }

    private void showBridgeDisconnected() {
        bridgeConnectionImage.setIcon(connectionNotOKIcon);
    }

    private void showBridgeConnected() {
        bridgeConnectionImage.setIcon(connectionOKIcon);
    }

    private void showBridgeConnectionInvalid() {
        bridgeConnectionImage.setIcon(connectionInvalidIcon);
    }

    private void showToolConnectionUnknown() {
        toolConnectionImage.setIcon(connectionUnknownIcon);
    }

    private void showToolConnectionInvalid() {
        toolConnectionImage.setIcon(connectionInvalidIcon);
    }

    private void showToolDisconnected() {
        toolConnectionImage.setIcon(connectionNotOKIcon);
    }

    void showToolConnected() {
        toolConnectionImage.setIcon(connectionOKIcon);
    }

}
