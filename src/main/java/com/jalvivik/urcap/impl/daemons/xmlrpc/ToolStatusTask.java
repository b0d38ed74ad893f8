/*
 * Runs one poll of the bridge: it reads a three-value status array and turns each nonzero value
 * into true. It then reports heartbeat, freedrive and tool connection, in that order, to the
 * callbacks. When the read returns null, no callback is made and the stored values keep their
 * previous state.
 */
package com.jalvivik.urcap.impl.daemons.xmlrpc;

public class ToolStatusTask implements Runnable {
    private final ToolStatusCallbacks callbacks;
    private final BridgeModbusClient client;
    private boolean heartbeat;
    private boolean freedriveEnabled;
    private boolean toolConnected;

    public ToolStatusTask(ToolStatusCallbacks callbacks) {
        this.client = new BridgeModbusClient();
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        Thread.currentThread().setName( "Spin" + this.getClass().getSimpleName() );

        // Index 0 is the heartbeat, index 1 freedrive and index 2 tool connection, as read below.
        int[] toolStatus = this.client.getToolStatus();
        if( toolStatus != null ) {
            this.heartbeat = 0 != toolStatus[0];
            this.callbacks.heartbeatCallback( this.heartbeat );

            this.freedriveEnabled = 0 != toolStatus[1];
            this.callbacks.freedriveCallback( this.freedriveEnabled );

            this.toolConnected = 0 != toolStatus[2];
            this.callbacks.toolConnectedCallback( this.toolConnected );
        }
    }
}
