/*
 * Wraps another data model so every value this object stores or reads lives under keys that start
 * with a fixed prefix, letting several users share one underlying model without key clashes. Each
 * typed set and get runs the caller's key through addPrefixIfValid and forwards it with the value
 * or default unchanged, so storage, typing and default handling stay with the wrapped model.
 * getKeys runs the other way, keeping only stored keys that begin with the prefix and stripping
 * it. The wrapper keeps no state beyond the wrapped model and the prefix, and it writes straight
 * through, so any other holder of the wrapped model sees the prefixed keys.
 */
package com.jalvivik.util.model;

import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.device.Device;
import com.ur.urcap.api.domain.feature.Feature;
import com.ur.urcap.api.domain.payload.Payload;
import com.ur.urcap.api.domain.tcp.TCP;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.Rotation;
import com.ur.urcap.api.domain.value.jointposition.JointPositions;
import com.ur.urcap.api.domain.value.simple.Acceleration;
import com.ur.urcap.api.domain.value.simple.Angle;
import com.ur.urcap.api.domain.value.simple.AngularAcceleration;
import com.ur.urcap.api.domain.value.simple.AngularSpeed;
import com.ur.urcap.api.domain.value.simple.Current;
import com.ur.urcap.api.domain.value.simple.Force;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.domain.value.simple.Mass;
import com.ur.urcap.api.domain.value.simple.Pressure;
import com.ur.urcap.api.domain.value.simple.Speed;
import com.ur.urcap.api.domain.value.simple.Time;
import com.ur.urcap.api.domain.value.simple.Torque;
import com.ur.urcap.api.domain.value.simple.Voltage;
import com.ur.urcap.api.domain.variable.Variable;

import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PrefixedDataModel implements DataModel {
    /**
     * All reads and writes go to this model; the wrapper never caches values, so changes made
     * directly on it show through here.
     */
    @NotNull
    private final DataModel model;

    /**
     * Never empty; prepended verbatim with no separator, so callers that want one include it, as
     * in "gripper." rather than "gripper".
     */
    @NotNull
    private final String prefix;

    /**
     * The prefix is checked before either field is set, so a rejected prefix leaves no half-built
     * wrapper; the wrapped model itself is not checked.
     */
    public PrefixedDataModel(@NotNull DataModel internalModel, @NotNull String prefix) {
        throwIfNullOrEmpty(prefix);
        this.model = internalModel;
        this.prefix = prefix;
    }

    /**
     * Only emptiness is tested here; a null prefix throws NullPointerException from the isEmpty
     * call, an empty one IllegalArgumentException.
     */
    private static void throwIfNullOrEmpty(@NotNull String prefix) {
        if (prefix.isEmpty()) {
            throw new IllegalArgumentException("An empty string is not allowed as prefix");
        }
    }

    /**
     * Null and empty keys are passed on unchanged rather than becoming the bare prefix, so the
     * wrapped model applies its own handling of them; with prefix "gripper." the key "force"
     * becomes "gripper.force".
     */
    private @Nullable String addPrefixIfValid(@Nullable String key) {
        if (key != null && !key.isEmpty()) {
            key = prefix + key;
        }
        return key;
    }

    @Override
    public void set(String key, boolean value) {
        // Writes land only under the prefixed key; an unprefixed entry of the same name in the
        // wrapped model is left alone.
        model.set(addPrefixIfValid(key), value);
    }

    @Override
    public boolean get(String key, boolean defaultValue) {
        // The default goes to the wrapped model untouched, so whether it is returned for a missing
        // or mistyped entry is decided there, not here.
        return model.get(addPrefixIfValid(key), defaultValue);
    }

    @Override
    public void set(String key, int value) {
        model.set(addPrefixIfValid(key), value);
    }

    @Override
    public int get(String key, int defaultValue) {
        return model.get(addPrefixIfValid(key), defaultValue);
    }

    @Override
    public void set(String key, long value) {
        model.set(addPrefixIfValid(key), value);
    }

    @Override
    public long get(String key, long defaultValue) {
        return model.get(addPrefixIfValid(key), defaultValue);
    }

    @Override
    public void set(String key, float value) {
        model.set(addPrefixIfValid(key), value);
    }

    @Override
    public float get(String key, float defaultValue) {
        return model.get(addPrefixIfValid(key), defaultValue);
    }

    @Override
    public void set(String key, double value) {
        model.set(addPrefixIfValid(key), value);
    }

    @Override
    public double get(String key, double defaultValue) {
        return model.get(addPrefixIfValid(key), defaultValue);
    }

    @Override
    public void set(String key, String value) {
        model.set(addPrefixIfValid(key), value);
    }

    @Override
    public String get(String key, String defaultValue) {
        // Lookups use the same prefixed key as set, so a value stored through this wrapper is
        // found only through a wrapper with the same prefix or by the full prefixed key on the
        // wrapped model.
        return model.get(addPrefixIfValid(key), defaultValue);
    }

    @Override
    public void set(String key, JointPositions value) {
        model.set(addPrefixIfValid(key), value);
    }

    @Override
    public JointPositions get(String key, JointPositions defaultValue) {
        return model.get(addPrefixIfValid(key), defaultValue);
    }

    @Override
    public void set(String key, Variable value) {
        // The value is forwarded as-is; this wrapper adds no type or null checks, for this or any
        // other overload.
        model.set(addPrefixIfValid(key), value);
    }

    @Override
    public Variable get(String key, Variable defaultValue) {
        return model.get(addPrefixIfValid(key), defaultValue);
    }

    @Override
    public void set(String key, Acceleration value) {
        model.set(addPrefixIfValid(key), value);
    }

    @Override
    public Acceleration get(String key, Acceleration defaultValue) {
        return model.get(addPrefixIfValid(key), defaultValue);
    }

    @Override
    public void set(String key, Angle value) {
        model.set(addPrefixIfValid(key), value);
    }

    @Override
    public Angle get(String key, Angle defaultValue) {
        // Unit-bearing values such as Angle are forwarded whole; this wrapper does no unit
        // conversion.
        return model.get(addPrefixIfValid(key), defaultValue);
    }

    @Override
    public void set(String key, AngularAcceleration value) {
        model.set(addPrefixIfValid(key), value);
    }

    @Override
    public AngularAcceleration get(String key, AngularAcceleration defaultValue) {
        return model.get(addPrefixIfValid(key), defaultValue);
    }

    @Override
    public void set(String key, AngularSpeed value) {
        model.set(addPrefixIfValid(key), value);
    }

    @Override
    public AngularSpeed get(String key, AngularSpeed defaultValue) {
        return model.get(addPrefixIfValid(key), defaultValue);
    }

    @Override
    public void set(String key, Current value) {
        model.set(addPrefixIfValid(key), value);
    }

    @Override
    public Current get(String key, Current defaultValue) {
        return model.get(addPrefixIfValid(key), defaultValue);
    }

    @Override
    public void set(String key, Force value) {
        model.set(addPrefixIfValid(key), value);
    }

    @Override
    public Force get(String key, Force defaultValue) {
        return model.get(addPrefixIfValid(key), defaultValue);
    }

    @Override
    public void set(String key, Length value) {
        model.set(addPrefixIfValid(key), value);
    }

    @Override
    public Length get(String key, Length defaultValue) {
        return model.get(addPrefixIfValid(key), defaultValue);
    }

    @Override
    public void set(String key, Mass value) {
        model.set(addPrefixIfValid(key), value);
    }

    @Override
    public Mass get(String key, Mass defaultValue) {
        return model.get(addPrefixIfValid(key), defaultValue);
    }

    @Override
    public void set(String key, Pose value) {
        model.set(addPrefixIfValid(key), value);
    }

    @Override
    public Pose get(String key, Pose defaultValue) {
        return model.get(addPrefixIfValid(key), defaultValue);
    }

    @Override
    public void set(String key, Position value) {
        model.set(addPrefixIfValid(key), value);
    }

    @Override
    public Position get(String key, Position defaultValue) {
        return model.get(addPrefixIfValid(key), defaultValue);
    }

    @Override
    public void set(String key, Pressure value) {
        model.set(addPrefixIfValid(key), value);
    }

    @Override
    public Pressure get(String key, Pressure defaultValue) {
        return model.get(addPrefixIfValid(key), defaultValue);
    }

    @Override
    public void set(String key, Rotation value) {
        model.set(addPrefixIfValid(key), value);
    }

    @Override
    public Rotation get(String key, Rotation defaultValue) {
        return model.get(addPrefixIfValid(key), defaultValue);
    }

    @Override
    public void set(String key, Speed value) {
        model.set(addPrefixIfValid(key), value);
    }

    @Override
    public Speed get(String key, Speed defaultValue) {
        return model.get(addPrefixIfValid(key), defaultValue);
    }

    @Override
    public void set(String key, Time value) {
        model.set(addPrefixIfValid(key), value);
    }

    @Override
    public Time get(String key, Time defaultValue) {
        return model.get(addPrefixIfValid(key), defaultValue);
    }

    @Override
    public void set(String key, Torque value) {
        model.set(addPrefixIfValid(key), value);
    }

    @Override
    public Torque get(String key, Torque defaultValue) {
        return model.get(addPrefixIfValid(key), defaultValue);
    }

    @Override
    public void set(String key, Voltage value) {
        model.set(addPrefixIfValid(key), value);
    }

    @Override
    public Voltage get(String key, Voltage defaultValue) {
        return model.get(addPrefixIfValid(key), defaultValue);
    }

    @Override
    public void set(String key, boolean[] value) {
        // Arrays are handed over by reference; whether the wrapped model copies them is its own
        // affair.
        model.set(addPrefixIfValid(key), value);
    }

    @Override
    public boolean[] get(String key, boolean[] defaultValue) {
        // Only the key is rewritten; the returned array comes straight from the wrapped model.
        return model.get(addPrefixIfValid(key), defaultValue);
    }

    @Override
    public void set(String key, int[] value) {
        model.set(addPrefixIfValid(key), value);
    }

    @Override
    public int[] get(String key, int[] defaultValue) {
        return model.get(addPrefixIfValid(key), defaultValue);
    }

    @Override
    public void set(String key, long[] value) {
        model.set(addPrefixIfValid(key), value);
    }

    @Override
    public long[] get(String key, long[] defaultValue) {
        return model.get(addPrefixIfValid(key), defaultValue);
    }

    @Override
    public void set(String key, float[] value) {
        model.set(addPrefixIfValid(key), value);
    }

    @Override
    public float[] get(String key, float[] defaultValue) {
        return model.get(addPrefixIfValid(key), defaultValue);
    }

    @Override
    public void set(String key, double[] value) {
        model.set(addPrefixIfValid(key), value);
    }

    @Override
    public double[] get(String key, double[] defaultValue) {
        return model.get(addPrefixIfValid(key), defaultValue);
    }

    @Override
    public void set(String key, String[] value) {
        model.set(addPrefixIfValid(key), value);
    }

    @Override
    public String[] get(String key, String[] defaultValue) {
        return model.get(addPrefixIfValid(key), defaultValue);
    }

    @Override
    public void set(String key, TCP value) {
        model.set(addPrefixIfValid(key), value);
    }

    @Override
    public TCP get(String key, TCP defaultValue) {
        // Like the other getters, a null key reaches the wrapped model unprefixed rather than
        // being rejected here.
        return model.get(addPrefixIfValid(key), defaultValue);
    }

    @Override
    public void set(String key, Feature value) {
        model.set(addPrefixIfValid(key), value);
    }

    @Override
    public Feature get(String key, Feature defaultValue) {
        return model.get(addPrefixIfValid(key), defaultValue);
    }

    @Override
    public void set(String key, Payload value) {
        model.set(addPrefixIfValid(key), value);
    }

    @Override
    public Payload get(String key, Payload defaultValue) {
        return model.get(addPrefixIfValid(key), defaultValue);
    }

    @Override
    public void set(String key, Device value) {
        // Devices are stored under the prefixed key like any other value; reading one back needs
        // the typed get below.
        model.set(addPrefixIfValid(key), value);
    }

    @Override
    public <T extends Device> T get(String key, T defaultValue, Class<T> deviceClassType) {
        // The class token is passed through so the wrapped model can return the device as the
        // requested subtype T.
        return model.get(addPrefixIfValid(key), defaultValue, deviceClassType);
    }

    @Override
    public Set<String> getKeys() {
        // Matching is by plain string start, so with prefix "gripper." a stored "gripper.force" is
        // reported as "force", while "tool.force" is left out.
        final Predicate<String> startWithPrefix = key -> key.startsWith(prefix);
        // Stripping by length relies on the filter before it: only keys that start with the prefix
        // reach this step.
        final Function<String, String> stripKey = key -> key.substring(prefix.length());

        // A new set is built on each call, so editing the result does not touch the wrapped model;
        // since every kept key loses the same prefix, no two collapse into one.
        return this.model.getKeys().stream().filter(startWithPrefix).map(stripKey).collect(Collectors.toSet());
    }

    @Override
    public boolean isSet(String key) {
        // A key stored without the prefix is invisible here; only prefix plus key is checked.
        return model.isSet(addPrefixIfValid(key));
    }

    @Override
    public boolean remove(String key) {
        // Removes only the prefixed entry and returns whatever the wrapped model reports for that
        // removal.
        return model.remove(addPrefixIfValid(key));
    }
}
