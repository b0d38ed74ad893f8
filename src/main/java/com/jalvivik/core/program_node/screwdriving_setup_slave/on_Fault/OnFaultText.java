/*
 * Ties each on-fault string to the resource key that TextResource.load resolves; key() returns the
 * key given to the constant.
 */
package com.jalvivik.core.program_node.screwdriving_setup_slave.on_Fault;

import com.jalvivik.util.i18n.ResourceKeyProvider;

import org.jetbrains.annotations.NotNull;

public enum OnFaultText implements ResourceKeyProvider {
    ON_FAULT("on_fault.on_fault"),
    HANDLE_ERROR_TEXT("general.handle_error")
    ;

    private final String key;

    OnFaultText(final String key) {
        this.key = key;
    }

    @Override
    @NotNull
    public String key() {
        return this.key;
    }
}
