/*
 * Supplies the non-null digital outputs for the freedrive button and the front button.
 */
package com.jalvivik.bridge_communication.proxy.factory;

import com.ur.urcap.api.domain.io.DigitalIO;

import org.jetbrains.annotations.NotNull;

public interface DigitalOutputProvider {

    @NotNull DigitalIO getFreedriveButtonOutput();
    @NotNull DigitalIO getFrontButtonOutput();
}
