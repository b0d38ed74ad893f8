/*
 * Declares how a BridgeProxy is obtained: createProxy builds one from an InstallationAPIProvider
 * and a URCapInterfaceProvider, both required non-null.
 */
package com.jalvivik.bridge_communication.proxy;

import com.jalvivik.bridge_communication.URCapInterfaceProvider;
import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;

import org.jetbrains.annotations.NotNull;

public interface BridgeProxyFactory {
    @NotNull
    BridgeProxy createProxy(
            @NotNull InstallationAPIProvider apiProvider,
            @NotNull URCapInterfaceProvider uRCapInterfaceProvider);
}
