/*
 * Maps the on-fault node's text identifiers to resource keys that TextResource.load resolves into
 * shown strings.
 */
package com.jalvivik.core.program_node.screwdriving_setup.on_Fault;

import com.jalvivik.util.i18n.ResourceKeyProvider;

import org.jetbrains.annotations.NotNull;

public enum OnFaultText implements ResourceKeyProvider {
    ON_FAULT("on_fault.on_fault"),
    ON_FAULT_TEXT("on_fault.text"),
    HANDLE_ERROR_TEXT("general.handle_error");

    private final String key;

    OnFaultText(String key) {
        this.key = key;
    }

    @Override
    @NotNull
    public String key() {
        return this.key;
    }
}
