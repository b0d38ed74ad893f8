/*
 * Implements the bridge commands as thin wrappers over XmlRpcBridgeClient that report success as a
 * boolean. Every command catches only XmlRpcException and maps it to false. So false means either
 * that the bridge answered false or that the call failed, and other runtime exceptions still
 * propagate. connectTo is the only method that uses the ConnectionStateMachine; the
 * BridgeDiscovery is only held and handed out.
 */
package com.jalvivik.bridge_communication.proxy;

import com.jalvivik.bridge_communication.discovery.BridgeDiscovery;
import com.jalvivik.bridge_communication.proxy.state_machine.ConnectionEvent;
import com.jalvivik.bridge_communication.proxy.state_machine.ConnectionStateMachine;
import com.jalvivik.bridge_communication.proxy.xmlrpc_client.XmlRpcBridgeClient;
import com.jalvivik.domain.RPM;
import com.ur.urcap.api.domain.value.simple.Length;

import java.net.InetAddress;

import org.apache.xmlrpc.XmlRpcException;
import org.jetbrains.annotations.NotNull;

public class BridgeProxyImpl implements BridgeProxy {
    @NotNull
    private final XmlRpcBridgeClient bridgeClient;

    @NotNull
    private final ConnectionStateMachine stateMachine;

    @NotNull
    private final BridgeDiscovery bridgeDiscovery;

    /**
     * Package-private, so only code in this package can construct it, as BridgeProxyFactoryImpl
     * does with the client it also gave to the state machine.
     */
    BridgeProxyImpl (
            @NotNull XmlRpcBridgeClient bridgeClient,
            @NotNull ConnectionStateMachine stateMachine,
            @NotNull BridgeDiscovery bridgeDiscovery
    ) {
        this.bridgeClient = bridgeClient;
        this.stateMachine = stateMachine;
        this.bridgeDiscovery = bridgeDiscovery;
    }

    @Override
    public void connectTo (@NotNull InetAddress address) {
        // Any Exception from dropping the old connection is swallowed, so a failed disconnect
        // cannot stop the switch to the new address.
        try {
            bridgeClient.disconnect(); // Might throw exception
        } catch (Exception ignored) {
        }
        // The address is set before CONNECT is raised, so the client already holds the new address
        // when the state machine, built with this same client, handles the event.
        bridgeClient.setIpAddress(address);
        stateMachine.handleEvent(ConnectionEvent.CONNECT);
    }

    @Override
    public boolean acknowledgeErrors () {
        try {
            return bridgeClient.acknowledgeErrors();
        } catch (XmlRpcException e) {
            return false;
        }
    }

    @Override
    public boolean stopMotor () {
        try {
            return bridgeClient.stopMotor();
        } catch (XmlRpcException e) {
            return false;
        }
    }

    @Override
    public boolean startMotor (@NotNull RPM speed) {
        try {
            // Passes the raw value out of RPM to the client; an XmlRpcException reports false, as
            // in the other commands.
            return bridgeClient.startMotor(speed.value());
        } catch (XmlRpcException e) {
            return false;
        }
    }

    @Override
    public boolean stopSafetyShield () {
        try {
            return bridgeClient.safetyShieldStop();
        } catch (XmlRpcException e) {
            return false;
        }
    }

    @Override
    public boolean doSafetyShieldHoming () {
        try {
            return bridgeClient.safetyShieldDoHoming();
        } catch (XmlRpcException e) {
            return false;
        }
    }

    @Override
    public boolean lockBit () {
        try {
            return bridgeClient.safetyShieldLockBit();
        } catch (XmlRpcException e) {
            return false;
        }
    }

    @Override
    public boolean releaseBit () {
        try {
            return bridgeClient.safetyShieldReleaseBit();
        } catch (XmlRpcException e) {
            return false;
        }
    }

    @Override
    public boolean coverBit () {
        try {
            return bridgeClient.safetyShieldCoverBit();
        } catch (XmlRpcException e) {
            return false;
        }
    }

    @Override
    public boolean coverScrew (@NotNull Length length) {
        try {
            // coverScrew and moveSafetyShieldTo are the only shield commands that take an
            // argument, and they forward the Length object as-is to the client.
            return bridgeClient.safetyShieldCoverScrew(length);
        } catch (XmlRpcException e) {
            return false;
        }
    }

    @Override
    public boolean moveSafetyShieldTo (@NotNull Length length) {
        try {
            return bridgeClient.safetyShieldMoveTo(length);
        } catch (XmlRpcException e) {
            return false;
        }
    }

    @Override
    public boolean followRobot () {
        try {
            return bridgeClient.safetyShieldFollowRobot();
        } catch (XmlRpcException e) {
            return false;
        }
    }

    /**
     * Returns the discovery object created together with this proxy, the same instance on every
     * call.
     */
    public BridgeDiscovery bridgeDiscovery () {
        return bridgeDiscovery;
    }

    @Override
    public boolean enableExhibitionMode () {
        try {
            // The client call gives no result that is used here; true is returned whenever the
            // call completes without XmlRpcException.
            bridgeClient.enableExhibitionMode();
            return true;
        } catch (XmlRpcException e) {
            return false;
        }
    }
}
