/*
 * Unchecked error that ScriptParser throws when the placeholder and argument counts differ.
 */
package com.jalvivik.util.script;

import org.jetbrains.annotations.NotNull;

public class ScriptParsingFailed extends RuntimeException {

    public ScriptParsingFailed(@NotNull final String message) {
        super(message);
    }
}
