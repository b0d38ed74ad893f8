/*
 * Appends timestamped lines to a single process-wide file that may be set once; before that, print
 * does nothing.
 */
package com.jalvivik.util.logging;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Timestamp;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpinLog {
    @Nullable
    private static File logFile = null;

    /**
     * Any second call throws, even with the same file.
     */
    public static void setLogFile(@NotNull File logFile) {
        if (SpinLog.logFile != null) {
            throw new IllegalStateException("Log file must only be set once");
        }

        SpinLog.logFile = logFile;
    }

    public static void print(@NotNull String text) {
        if (logFile != null) {
            writeToFile(logFile, text);
        }
    }

    /**
     * Synchronized so concurrent lines don't interleave; opens the file for append on each call
     * and pads the timestamp to 25 characters.
     */
    private static synchronized void writeToFile(@NotNull File file, @NotNull String text) {
        @Nullable BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(file, true));
            writer.append(String.format("%-25s %s\n", new Timestamp(System.currentTimeMillis()), text));
        } catch (IOException ignore) {
        }

        // Closing in its own try means a failed append still closes the writer.
        try {
            if (writer != null) {
                writer.close();
            }
        } catch (IOException ignore) {
        }
    }
}
