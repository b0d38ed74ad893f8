// Stand-in of PolyScope (the host): the DataModel PolyScope hands to each node, kept in a map.
package stubs.polyscope;

import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.device.Device;
import com.ur.urcap.api.domain.feature.Feature;
import com.ur.urcap.api.domain.payload.Payload;
import com.ur.urcap.api.domain.tcp.TCP;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.Rotation;
import com.ur.urcap.api.domain.value.jointposition.JointPositions;
import com.ur.urcap.api.domain.value.simple.*;
import com.ur.urcap.api.domain.variable.Variable;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;

/**
 * Values by key. Setting null removes the key. A value read from an installation settings file is a String; the
 * getters of String, boolean, int, long, float and double read such a value as their type.
 */
public final class MapDataModel implements DataModel {

    private final Map<String, Object> values = new LinkedHashMap<>();

    private void put(String key, Object value) {
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("A DataModel key must not be empty");
        }
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    private <T> T get(String key, T defaultValue, Class<T> type, Function<String, T> parse) {
        Object value = values.get(key);
        if (type.isInstance(value)) {
            return type.cast(value);
        }
        return value instanceof String && parse != null ? parse.apply(((String) value).trim()) : defaultValue;
    }

    public void set(String key, boolean value) { put(key, value); }
    public boolean get(String key, boolean defaultValue) { return get(key, defaultValue, Boolean.class, Boolean::valueOf); }
    public void set(String key, int value) { put(key, value); }
    public int get(String key, int defaultValue) { return get(key, defaultValue, Integer.class, Integer::valueOf); }
    public void set(String key, long value) { put(key, value); }
    public long get(String key, long defaultValue) { return get(key, defaultValue, Long.class, Long::valueOf); }
    public void set(String key, float value) { put(key, value); }
    public float get(String key, float defaultValue) { return get(key, defaultValue, Float.class, Float::valueOf); }
    public void set(String key, double value) { put(key, value); }
    public double get(String key, double defaultValue) { return get(key, defaultValue, Double.class, Double::valueOf); }
    public void set(String key, String value) { put(key, value); }
    public String get(String key, String defaultValue) { return get(key, defaultValue, String.class, s -> s); }
    public void set(String key, JointPositions value) { put(key, value); }
    public JointPositions get(String key, JointPositions defaultValue) { return get(key, defaultValue, JointPositions.class, null); }
    public void set(String key, Variable value) { put(key, value); }
    public Variable get(String key, Variable defaultValue) { return get(key, defaultValue, Variable.class, null); }
    public void set(String key, Acceleration value) { put(key, value); }
    public Acceleration get(String key, Acceleration defaultValue) { return get(key, defaultValue, Acceleration.class, null); }
    public void set(String key, Angle value) { put(key, value); }
    public Angle get(String key, Angle defaultValue) { return get(key, defaultValue, Angle.class, null); }
    public void set(String key, AngularAcceleration value) { put(key, value); }
    public AngularAcceleration get(String key, AngularAcceleration defaultValue) { return get(key, defaultValue, AngularAcceleration.class, null); }
    public void set(String key, AngularSpeed value) { put(key, value); }
    public AngularSpeed get(String key, AngularSpeed defaultValue) { return get(key, defaultValue, AngularSpeed.class, null); }
    public void set(String key, Current value) { put(key, value); }
    public Current get(String key, Current defaultValue) { return get(key, defaultValue, Current.class, null); }
    public void set(String key, Force value) { put(key, value); }
    public Force get(String key, Force defaultValue) { return get(key, defaultValue, Force.class, null); }
    public void set(String key, Length value) { put(key, value); }
    public Length get(String key, Length defaultValue) { return get(key, defaultValue, Length.class, null); }
    public void set(String key, Mass value) { put(key, value); }
    public Mass get(String key, Mass defaultValue) { return get(key, defaultValue, Mass.class, null); }
    public void set(String key, Pose value) { put(key, value); }
    public Pose get(String key, Pose defaultValue) { return get(key, defaultValue, Pose.class, null); }
    public void set(String key, Position value) { put(key, value); }
    public Position get(String key, Position defaultValue) { return get(key, defaultValue, Position.class, null); }
    public void set(String key, Pressure value) { put(key, value); }
    public Pressure get(String key, Pressure defaultValue) { return get(key, defaultValue, Pressure.class, null); }
    public void set(String key, Rotation value) { put(key, value); }
    public Rotation get(String key, Rotation defaultValue) { return get(key, defaultValue, Rotation.class, null); }
    public void set(String key, Speed value) { put(key, value); }
    public Speed get(String key, Speed defaultValue) { return get(key, defaultValue, Speed.class, null); }
    public void set(String key, Time value) { put(key, value); }
    public Time get(String key, Time defaultValue) { return get(key, defaultValue, Time.class, null); }
    public void set(String key, Torque value) { put(key, value); }
    public Torque get(String key, Torque defaultValue) { return get(key, defaultValue, Torque.class, null); }
    public void set(String key, Voltage value) { put(key, value); }
    public Voltage get(String key, Voltage defaultValue) { return get(key, defaultValue, Voltage.class, null); }
    public void set(String key, boolean[] value) { put(key, value); }
    public boolean[] get(String key, boolean[] defaultValue) { return get(key, defaultValue, boolean[].class, null); }
    public void set(String key, int[] value) { put(key, value); }
    public int[] get(String key, int[] defaultValue) { return get(key, defaultValue, int[].class, null); }
    public void set(String key, long[] value) { put(key, value); }
    public long[] get(String key, long[] defaultValue) { return get(key, defaultValue, long[].class, null); }
    public void set(String key, float[] value) { put(key, value); }
    public float[] get(String key, float[] defaultValue) { return get(key, defaultValue, float[].class, null); }
    public void set(String key, double[] value) { put(key, value); }
    public double[] get(String key, double[] defaultValue) { return get(key, defaultValue, double[].class, null); }
    public void set(String key, String[] value) { put(key, value); }
    public String[] get(String key, String[] defaultValue) { return get(key, defaultValue, String[].class, null); }
    public void set(String key, TCP value) { put(key, value); }
    public TCP get(String key, TCP defaultValue) { return get(key, defaultValue, TCP.class, null); }
    public void set(String key, Feature value) { put(key, value); }
    public Feature get(String key, Feature defaultValue) { return get(key, defaultValue, Feature.class, null); }
    public void set(String key, Payload value) { put(key, value); }
    public Payload get(String key, Payload defaultValue) { return get(key, defaultValue, Payload.class, null); }
    public void set(String key, Device value) { put(key, value); }
    public <T extends Device> T get(String key, T defaultValue, Class<T> type) { return get(key, defaultValue, type, null); }

    public Set<String> getKeys() {
        return new TreeSet<>(values.keySet());
    }

    public boolean isSet(String key) {
        return values.containsKey(key);
    }

    public boolean remove(String key) {
        return values.remove(key) != null;
    }
}
