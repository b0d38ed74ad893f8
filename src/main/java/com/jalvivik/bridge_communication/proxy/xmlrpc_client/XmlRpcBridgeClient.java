/*
 * Wraps an Apache XML-RPC client that calls named methods on the bridge at the RPC2 path of the
 * configured port and turns each loosely typed reply into domain objects. setIpAddress must run
 * before any call, as it sets the server URL. Each call has 1500 ms to connect and 1500 ms to
 * reply. Command methods return the bridge's boolean reply, while query methods cast map and array
 * replies field by field, so a missing key or unexpected type surfaces as a runtime exception
 * unless the method converts it. Lengths, torques and angles travel as millimetres, newton-metres
 * and degrees.
 */
package com.jalvivik.bridge_communication.proxy.xmlrpc_client;

import com.jalvivik.domain.BridgeInfo;
import com.jalvivik.domain.DataTrace;
import com.jalvivik.domain.Group;
import com.jalvivik.domain.MonitoredItems;
import com.jalvivik.domain.Program;
import com.jalvivik.domain.ProgramResult;
import com.jalvivik.domain.RPM;
import com.jalvivik.domain.SerialNumber;
import com.jalvivik.domain.SpinSoftwareVersion;
import com.jalvivik.domain.ToolInfo;
import com.jalvivik.domain.program_goal.AngleGoal;
import com.jalvivik.domain.program_goal.NoGoal;
import com.jalvivik.domain.program_goal.PositionGoal;
import com.jalvivik.domain.program_goal.ProgramGoal;
import com.jalvivik.domain.program_goal.TorqueGoal;
import com.jalvivik.util.logging.SpinLog;
import com.ur.urcap.api.domain.system.localization.Localization;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.domain.value.simple.SimpleValueFactory;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;
import org.jetbrains.annotations.NotNull;

import static com.ur.urcap.api.domain.value.simple.Angle.Unit.DEG;
import static com.ur.urcap.api.domain.value.simple.Length.Unit.MM;
import static com.ur.urcap.api.domain.value.simple.Torque.Unit.NM;

public class XmlRpcBridgeClient {
    /**
     * Both limits go into the client config, so a bridge that does not answer makes a call fail
     * with an exception after roughly 1.5 s in the stalled phase.
     */
    private static final int connectionTimeout_ms = 1500;
    private static final int replyTimeout_ms = 1500;

    /**
     * One shared empty argument array for calls that take no parameters.
     */
    private static final Object[] noParams = params();

    @NotNull
    private final XmlRpcClient client;
    @NotNull
    private final XmlRpcClientConfigImpl clientConfig;
    @NotNull
    private final SimpleValueFactory valueFactory;
    private final int port;
    private final Localization localization;

    public XmlRpcBridgeClient(int port, @NotNull SimpleValueFactory valueFactory, Localization localization) {
        this.port = port;
        this.valueFactory = valueFactory;
        this.localization = localization;
        clientConfig = new XmlRpcClientConfigImpl();
        client = new XmlRpcClient();


        clientConfig.setConnectionTimeout(connectionTimeout_ms);
        clientConfig.setReplyTimeout(replyTimeout_ms);
        client.setConfig(clientConfig);
    }

    @NotNull
    private static Object[] params(@NotNull Object... args) {
        return args;
    }

    /**
     * Must run before any request, since the client config has no server URL until then; a
     * MalformedURLException is logged and rethrown unchecked.
     */
    public void setIpAddress(@NotNull InetAddress address) {
        try {
            URL url = new URL("http://" + address.getHostAddress() + ":" + port + "/RPC2");
            clientConfig.setServerURL(url);
        } catch (MalformedURLException e) {
            SpinLog.print("BridgeClient.setIpAddress() MalformedURLException " + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    @NotNull
    public String connect() throws XmlRpcException {
        // Sends an empty string, 0 and the UI locale as a language tag such as en-US; the bridge's
        // reply is returned as a String.
        return (String) client.execute("ConnectUr", params("", 0, localization.getLocale().toLanguageTag()));
    }

    public void disconnect() throws XmlRpcException {
        client.execute("Disconnect", noParams);
    }

    @NotNull
    public MonitoredItems monitorItems() throws XmlRpcException {
        // The unchecked cast expects the reply to be a map. Each key below must be present with
        // the given type, or unboxing throws NullPointerException or a cast throws
        // ClassCastException.
        Map<String, Object> result = (Map<String, Object>) client.execute("MonitorItems", noParams);

        return new MonitoredItems(
                (boolean) result.get("beat"),
                (boolean) result.get("freeBtn"),
                (boolean) result.get("frontBtn"),
                (boolean) result.get("toolCon"),
                (String) result.get("resUUID"),
                (int) result.get("progID"));
    }

    @NotNull
    public BridgeInfo bridgeInfo() throws XmlRpcException {
        HashMap<String, String> result = (HashMap<String, String>) client.execute("BridgeInfo", noParams);

        SerialNumber serialNumber = SerialNumber.parse(result.get("serialNumber"));
        SpinSoftwareVersion softwareVersion = SpinSoftwareVersion.parse(result.get("softwareVersion"));

        // serialNumber and softwareVersion are required. minURCapsVersion is optional and, when
        // present, selects the three-argument BridgeInfo constructor.
        if (result.containsKey("minURCapsVersion")) {
            SpinSoftwareVersion minURCapsVersion = SpinSoftwareVersion.parse(result.get("minURCapsVersion"));
            return new BridgeInfo(serialNumber, softwareVersion, minURCapsVersion);
        }

        return new BridgeInfo(serialNumber, softwareVersion);
    }

    public void enableExhibitionMode() throws XmlRpcException {
        // Sends EnableFairMode; the reply is ignored.
        client.execute("EnableFairMode", noParams);
    }

    @NotNull
    public ToolInfo toolInfo() throws XmlRpcException {
        HashMap<String, Object> result = (HashMap<String, Object>) client.execute("ToolInfo", noParams);
        SerialNumber serialNumber = SerialNumber.parse((String) result.get("serialNumber"));
        SpinSoftwareVersion softwareVersion = SpinSoftwareVersion.parse((String) result.get("softwareVersion"));
        // Speeds arrive as integer rpm and are wrapped in RPM.
        RPM minSpeed = new RPM((int)result.get("minSpeed_rpm"));
        RPM maxSpeed = new RPM((int)result.get("maxSpeed_rpm"));
        boolean needsFirmwareUpdate = (boolean)result.get("needsFirmwareUpdate");
        return new ToolInfo(serialNumber,
                            softwareVersion,
                            minSpeed,
                            maxSpeed,
                            needsFirmwareUpdate);
    }

    @NotNull
    public Set<Program> programs() throws XmlRpcException {
        // An IllegalArgumentException from parsing, such as a malformed UUID, is logged and
        // rethrown as XmlRpcException, so callers handle one checked type.
        try {
            // Each reply element is a map parsed by extractProgram; collecting to a Set merges
            // programs that are equal under Program's equals.
            return Arrays.stream((Object[]) client.execute("Programs", noParams))
                    .map(this::extractProgram)
                    .collect(Collectors.toSet());
        } catch (IllegalArgumentException e) { //UUID.fromString(...)
            SpinLog.print("BridgeClient.programs() IllegalArgumentException " + e.getMessage());
            throw new XmlRpcException("Invalid data", e);
        }
    }

    @NotNull
    public Set<Group> groups() throws XmlRpcException {
        try {
            // Same conversion as programs. A malformed UUID in a group's program list also lands
            // in the catch, because the inner stream runs inside it.
            return Arrays.stream((Object[]) client.execute("Groups", noParams))
                    .map(this::extractGroup)
                    .collect(Collectors.toSet());
        } catch (IllegalArgumentException e) { //UUID.fromString(...)
            SpinLog.print("BridgeClient.groups() IllegalArgumentException " + e.getMessage());
            throw new XmlRpcException("Invalid data", e);
        }
    }

    /**
     * Command methods from here on send their request and return the bridge's boolean reply.
     */
    public boolean acknowledgeErrors() throws XmlRpcException {
        return (boolean) client.execute("AcknowledgeErrors", noParams);
    }

    public boolean safetyShieldDoHoming() throws XmlRpcException {
        return (boolean) client.execute("SafetyShieldDoHoming", noParams);
    }

    public boolean safetyShieldStop() throws XmlRpcException {
        return (boolean) client.execute("SafetyShieldStop", noParams);
    }

    public boolean safetyShieldLockBit() throws XmlRpcException {
        return (boolean) client.execute("SafetyShieldLockBit", noParams);
    }

    public boolean safetyShieldReleaseBit() throws XmlRpcException {
        return (boolean) client.execute("SafetyShieldReleaseBit", noParams);
    }

    public boolean safetyShieldCoverBit() throws XmlRpcException {
        return (boolean) client.execute("SafetyShieldCoverBit", noParams);
    }

    public boolean safetyShieldCoverScrew(Length length) throws XmlRpcException {
        // The length is sent as a double in millimetres; for example, 1.2 cm becomes 12.0.
        return (boolean) client.execute("SafetyShieldCoverScrew", params(length.getAs(MM)));
    }

    public boolean safetyShieldFollowRobot() throws XmlRpcException {
        return (boolean) client.execute("SafetyShieldFollowRobot", noParams);
    }

    public boolean safetyShieldMoveTo(Length length) throws XmlRpcException {
        return (boolean) client.execute("SafetyShieldMoveToPosition", params(length.getAs(MM)));
    }

    public boolean startMotor(int speed) throws XmlRpcException {
        // The ramp duration is fixed at 600 ms for every start, and speed is passed through
        // unchanged.
        int rampDuration_ms = 600;
        return (boolean) client.execute("StartMotor", params(speed, rampDuration_ms));
    }

    public boolean stopMotor() throws XmlRpcException {
        return (boolean) client.execute("StopMotor", noParams);
    }

    /**
     * Maps the bridge's evaluation codes 0, 1 and 2 to FAULT, NOT_OK and OK. Any other code is
     * logged and throws IllegalArgumentException, which latestResult lets propagate.
     */
    ProgramResult.Evaluation getEvaluation(int evaluation) {
        SpinLog.print("getEvaluation");
        switch (evaluation) {
            case 0: return ProgramResult.Evaluation.FAULT;
            case 1: return ProgramResult.Evaluation.NOT_OK;
            case 2: return ProgramResult.Evaluation.OK;
        }
        SpinLog.print("getEvaluation IllegalArgumentException");
        throw new IllegalArgumentException("Unknown evaluation: " + evaluation);
    }

    @NotNull
    public ProgramResult latestResult() throws XmlRpcException {
        HashMap<String, Object> result = (HashMap<String, Object>) client.execute("LatestResult", noParams);
        // A position trace with sample rate 0 is taken as no result yet. A placeholder FAULT
        // result is returned with an empty id, the current local time, zero values, a 0 mm
        // position goal and one-sample traces at rate 0.
        if (extractDataTrace(result.get("positionTrace")).getSampleRate() == 0) {
            return new ProgramResult("",
                    LocalDateTime.now(),
                    ProgramResult.Evaluation.FAULT,
                    valueFactory.createLength(0.0, MM),
                    valueFactory.createTorque(0.0, NM),
                    valueFactory.createAngle(0.0, DEG),
                    new PositionGoal(valueFactory.createLength(0.0, MM)),
                    new DataTrace(0, new float[]{0f}),
                    new DataTrace(0, new float[]{0f}));
        }
        // Otherwise every field is read: the timestamp as UTC epoch seconds, the measurements in
        // mm, Nm and deg, and both traces converted to float arrays; the position trace is parsed
        // a second time here.
        return new ProgramResult((String) result.get("uuid"),
                parseTimeStamp(result.get("timestamp")),
                getEvaluation((int) result.get("evaluation")),
                valueFactory.createLength((double) result.get("finalInsertionDepth"), MM),
                valueFactory.createTorque((double) result.get("finalTorque"), NM),
                valueFactory.createAngle((double) result.get("finalAngle"), DEG),
                programGoalFrom(result.get("goalType"), result.get("goalValue")),
                extractDataTrace(result.get("positionTrace")),
                extractDataTrace(result.get("torqueTrace")));
    }

    @NotNull
    private LocalDateTime parseTimeStamp(@NotNull Object timestamp) {
        // Seconds since the epoch are read as an int and placed in UTC with zero nanoseconds; for
        // example, 90 gives 00:01:30 on the epoch day.
        return LocalDateTime.ofEpochSecond((int)timestamp, 0, ZoneOffset.UTC);
    }

    @NotNull
    private ProgramGoal programGoalFrom(@NotNull Object goalType, @NotNull Object goalValue) {
        // Goal type 0 ignores the value. Types 1, 2 and 3 need a Double value, read as Nm, mm and
        // deg, and any other type throws IllegalArgumentException.
        switch ((int)goalType) {
            case 0: return new NoGoal();
            case 1: return new TorqueGoal(valueFactory.createTorque((Double)goalValue, NM));
            case 2: return new PositionGoal(valueFactory.createLength((Double)goalValue, MM));
            case 3: return new AngleGoal(valueFactory.createAngle((Double)goalValue, DEG));
            default:
                throw new IllegalArgumentException("Unsupported goal type");
        }
    }

    @NotNull
    private DataTrace extractDataTrace(@NotNull Object traceObject) {
        Map<String, Object> traceMap = (Map<String, Object>) traceObject;
        int sampleRate = (int) traceMap.get("sampleRate");
        Object[] trace = (Object[]) traceMap.get("trace");
        float[] floatTrace = new float[trace.length];
        // Elements may be Float or Double, with doubles narrowed to float. Any other type throws,
        // and an empty trace yields an empty array.
        for (int i = 0; i < trace.length; ++i) {
            if (trace[i] instanceof Float) {
                floatTrace[i] = (float) trace[i];
            } else if (trace[i] instanceof Double) {
                floatTrace[i] = ((Double)trace[i]).floatValue();
            } else {
                throw new IllegalArgumentException("Unsupported trace type");
            }
        }
        return new DataTrace(sampleRate, floatTrace);
    }

    @NotNull
    private Group extractGroup(@NotNull Object groupObject) {
        Map<String, Object> groupMap = (Map<String, Object>) groupObject;
        // UUID.fromString throws IllegalArgumentException on a malformed id, which groups converts
        // to XmlRpcException.
        UUID uuid = UUID.fromString((String) groupMap.get("uuid"));
        String name = (String) groupMap.get("name");
        // programUUIDs is an array of id strings, and duplicates collapse in the Set.
        Set<UUID> programs = Arrays.stream((Object[]) groupMap.get("programUUIDs"))
                .map(this::extractUUID)
                .collect(Collectors.toSet());
        return new Group(uuid, name, programs);
    }

    @NotNull
    private UUID extractUUID(@NotNull Object uuidObject) {
        return UUID.fromString((String) uuidObject);
    }

    @NotNull
    private Program extractProgram(@NotNull Object programObject) {
        Map<String, Object> programMap = (Map<String, Object>) programObject;
        UUID uuid = UUID.fromString((String) programMap.get("uuid"));
        String name =  (String) programMap.get("name");
        // Depths and the initial shield position arrive as doubles in mm, and a missing one fails
        // on unboxing.
        Length refDepth = valueFactory.createLength((double) programMap.get("reference_depth_mm"), MM);
        Length startDepth = valueFactory.createLength((double) programMap.get("start_depth_mm"), MM);
        Length initialSafetyShieldPosition = valueFactory.createLength((double) programMap.get("inital_safety_shield_position_mm"), MM);
        // Cast to Boolean rather than unboxed, so a missing is_force_controlled key passes null to
        // Program.
        Boolean isForceControlled = (Boolean) programMap.get("is_force_controlled");
        return new Program(uuid, name, refDepth, startDepth, initialSafetyShieldPosition, isForceControlled);
    }
}
