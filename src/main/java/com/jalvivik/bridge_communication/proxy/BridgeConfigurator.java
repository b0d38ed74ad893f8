/*
 * Declares one configuration call, enableExhibitionMode, which returns a boolean result.
 */
package com.jalvivik.bridge_communication.proxy;

public interface BridgeConfigurator {
    boolean enableExhibitionMode();
}
