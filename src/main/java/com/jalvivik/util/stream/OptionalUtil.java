/*
 * Provides the present-or-fallback branch on an Optional as one static helper.
 */
package com.jalvivik.util.stream;

import java.util.Optional;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

public class OptionalUtil {

    // Passes the value to the consumer when present, otherwise runs the fallback
    public static <T> void ifPresentOrElse(@NotNull final Optional<T> value,
                                           @NotNull final Consumer<T> ifPresentConsumer,
                                           @NotNull final Runnable ifNotPresentRunnable) {
        // Exactly one of the two callbacks runs on each call.
        if (value.isPresent()) {
            ifPresentConsumer.accept(value.get());
        } else {
            ifNotPresentRunnable.run();
        }
    }
}
