/*
 * Runs once to make sure the XML-RPC client is linked to the bridge: if ping fails, it connects to
 * the bridge IP held by the installation on port 1502. It then reads the tool and calls
 * handleConnected only when the safety shield max speed is exactly 0.0. Any error is logged and
 * run simply returns.
 */
package com.jalvivik.urcap.impl.daemons.xmlrpc;

import com.jalvivik.urcap.impl.installation_node.InstallationContribution;
import com.jalvivik.urcap.impl.util.Tool;

import java.net.MalformedURLException;

public class ModbusConnectionTask implements Runnable {
    private final XMLRPCClient xmlrpcClient;

    public ModbusConnectionTask() throws MalformedURLException {
        this.xmlrpcClient = new XMLRPCClient();
    }

    @Override
    public void run() {
        Thread.currentThread().setName( "Spin" + this.getClass().getSimpleName() );
        try {
            // Never changed before use, so handleConnected always receives false here.
            boolean resetTool = false;
            if (!this.xmlrpcClient.ping()) {
                String ip = InstallationContribution.getStaticBridgeIp();
                this.xmlrpcClient.connect(ip, 1502);
            }
            Tool tool = xmlrpcClient.getTool();

            if (tool.safetyShield.maxSpeed == 0.0) {
                this.xmlrpcClient.handleConnected(resetTool);
            }
        } catch (Exception e) {
            System.out.println( this.getClass().getSimpleName() + ": Error" );
            e.printStackTrace();
        }
    }
}
