package com.jalvivik.urcap.impl.program_nodes.toolbar;

import com.jalvivik.urcap.impl.installation_node.Stoppable;
import com.ur.urcap.api.contribution.toolbar.ToolbarContext;
import com.ur.urcap.api.contribution.toolbar.swing.SwingToolbarContribution;

import javax.swing.JPanel;

/**
 * The toolbar of this older generation. It is registered nowhere, so its screen is not rebuilt:
 * the panel stays empty and no background work is started. BridgeModbusClient raises the
 * new-connection flag after every bridge connect.
 */
public class GuideToolbarContribution implements SwingToolbarContribution, Stoppable {

    /**
     * Static, because BridgeModbusClient sets it through a throw-away instance.
     */
    private static volatile boolean newConnection;

    public GuideToolbarContribution(ToolbarContext context) {
    }

    public GuideToolbarContribution() {
    }

    public void setNewConnection(boolean newConnection) {
        GuideToolbarContribution.newConnection = newConnection;
    }

    @Override
    public void buildUI(JPanel panel) {
    }

    @Override
    public void openView() {
    }

    @Override
    public void closeView() {
    }

    /**
     * Nothing to end: the toolbar starts no threads.
     */
    @Override
    public void stop() {
    }
}
