package com.jalvivik.domain;

import org.jetbrains.annotations.NotNull;

/**
 * Samples of one quantity over a screwdriving run, taken at sampleRate per second. A sample rate of
 * 0 marks a trace with no data.
 */
public class DataTrace {
    private final int sampleRate;
    private final @NotNull float[] trace;

    public DataTrace(int sampleRate, @NotNull float[] trace) {
        this.sampleRate = sampleRate;
        this.trace = trace;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public @NotNull float[] getTrace() {
        return trace;
    }
}
