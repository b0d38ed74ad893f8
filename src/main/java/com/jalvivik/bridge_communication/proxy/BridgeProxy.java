/*
 * Merges BridgeConnector, ToolController and BridgeConfigurator into one type that adds no
 * members.
 */
package com.jalvivik.bridge_communication.proxy;

public interface BridgeProxy extends BridgeConnector, ToolController, BridgeConfigurator {
}
