/*
 * Callbacks a monitor drives: bridge connect and disconnect, one call per polled MonitoredItems
 * snapshot, and a reset of remembered state.
 */
package com.jalvivik.bridge_communication.proxy.monitorer;

import com.jalvivik.domain.MonitoredItems;

import org.apache.xmlrpc.XmlRpcException;
import org.jetbrains.annotations.NotNull;

public interface StateHandler {
    void handleBridgeConnected() throws XmlRpcException;

    void handleBridgeDisconnected();

    void handleMonitoredState(@NotNull MonitoredItems monitoredItems);

    void reset();
}
