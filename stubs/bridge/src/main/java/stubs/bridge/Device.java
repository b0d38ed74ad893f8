// Stand-in of the bridge (the screwdriver's controller box): the device state (tool, buttons, motor, safety
// shield, errors, screwdriving runs and their results, traceability entities) and the answers computed from it.
package stubs.bridge;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class Device {

    static final String NIL_UUID = new UUID(0, 0).toString();
    static final List<String> OUTCOMES = List.of("fault", "notok", "ok");
    static final int MIN_RPM = 0;
    static final int MAX_RPM = 750;
    private static final int SAMPLE_RATE = 100;
    private static final int RUN_MS = 1500;
    private static final int DRIVE_SAMPLES = 120;
    private static final int SEAT_SAMPLES = 30;
    private static final double SHIELD_MAX_MM = 60;
    private static final double SHIELD_MM_S = 40;
    private static final double BIT_COVER_MM = 20;
    private static final double PITCH_MM = 0.7;
    private static final double FRICTION_NM = 0.15;
    private static final double TORQUE_LIMIT_NM = 2.0;

    record Result(String uuid, int timestamp, int evaluation, String program, double depth, double torque,
                  double angle, int goalType, double goalValue, double[] depthTrace, double[] torqueTrace,
                  String message, List<Map<String, Object>> entities) {
    }

    private final ScheduledExecutorService timer;
    private final String dataFile;
    private Catalogue catalogue;
    private int progId = 1;
    private boolean beat, freeBtn, frontBtn, toolCon = true, firmwareUpdate, fairMode, bitLocked;
    private String urcapLocale;
    private boolean motorOn;
    private int motorRpm, rampMs;
    private double shieldFrom, shieldTo;
    private long shieldStart;
    private String shieldAction = "idle";
    private String error;
    private Catalogue.Program running;
    private String runOutcome, abortReason, nextOutcome = "ok";
    private Result latest;
    private final List<Map<String, Object>> entities = new ArrayList<>();

    Device(String dataFile, ScheduledExecutorService timer) throws IOException {
        this.dataFile = dataFile;
        this.timer = timer;
        catalogue = Catalogue.load(dataFile);
    }

    // ---- URCap calls ----

    synchronized String connectUr(String locale) {
        urcapLocale = locale;
        return "connected " + Bridge.SERIAL;
    }

    synchronized boolean disconnect() {
        urcapLocale = null;
        return true;
    }

    synchronized Map<String, Object> monitorItems() {
        beat = !beat;
        return Map.of("beat", beat, "freeBtn", freeBtn, "frontBtn", frontBtn, "toolCon", toolCon,
                "resUUID", latest == null ? NIL_UUID : latest.uuid(), "progID", progId);
    }

    synchronized Map<String, Object> toolInfo() {
        if (!toolCon) {
            throw new IllegalStateException("no tool connected");
        }
        return Map.of("serialNumber", Bridge.TOOL_SERIAL, "softwareVersion", Bridge.TOOL_VERSION,
                "minSpeed_rpm", MIN_RPM, "maxSpeed_rpm", MAX_RPM, "needsFirmwareUpdate", firmwareUpdate);
    }

    synchronized Object[] programs() {
        return catalogue.programsArray();
    }

    synchronized Object[] groups() {
        return catalogue.groupsArray();
    }

    synchronized Map<String, Object> latestResult() {
        Result r = latest;
        if (r == null) {
            r = new Result("", (int) (System.currentTimeMillis() / 1000), 0, "", 0, 0, 0, 0, 0,
                    new double[0], new double[0], "", List.of());
        }
        int rate = latest == null ? 0 : SAMPLE_RATE;
        return Map.of("uuid", r.uuid(), "timestamp", r.timestamp(), "evaluation", r.evaluation(),
                "finalInsertionDepth", r.depth(), "finalTorque", r.torque(), "finalAngle", r.angle(),
                "goalType", r.goalType(), "goalValue", r.goalValue(),
                "positionTrace", Map.of("sampleRate", rate, "trace", boxed(r.depthTrace())),
                "torqueTrace", Map.of("sampleRate", rate, "trace", boxed(r.torqueTrace())));
    }

    synchronized boolean acknowledgeErrors() {
        error = null;
        return true;
    }

    synchronized boolean enableFairMode() {
        fairMode = true;
        return true;
    }

    synchronized boolean startMotor(int rpm, int ramp) {
        if (!toolCon || running != null || error != null || Math.abs(rpm) < MIN_RPM || Math.abs(rpm) > MAX_RPM) {
            return false;
        }
        motorOn = true;
        motorRpm = rpm;
        rampMs = ramp;
        return true;
    }

    synchronized boolean stopMotor() {
        if (running != null) {
            abortReason = "the motor was stopped during the run";
        }
        motorOn = false;
        return toolCon;
    }

    /** Starts a move of the safety shield to the position mm; false without a tool or out of its stroke. */
    synchronized boolean moveShield(double to, String action) {
        if (!toolCon || to < 0 || to > SHIELD_MAX_MM) {
            return false;
        }
        shieldFrom = shieldPosition();
        shieldTo = to;
        shieldStart = System.nanoTime();
        shieldAction = action;
        return true;
    }

    synchronized boolean shieldHoming() {
        return moveShield(0, "homing");
    }

    synchronized boolean shieldStop() {
        return moveShield(shieldPosition(), "stopped");
    }

    synchronized boolean shieldFollowRobot() {
        return moveShield(shieldPosition(), "following the robot");
    }

    synchronized boolean shieldCoverBit() {
        return moveShield(BIT_COVER_MM, "covering the bit");
    }

    synchronized boolean shieldCoverScrew(double screwLength) {
        return moveShield(BIT_COVER_MM + screwLength, "covering a " + screwLength + " mm screw");
    }

    synchronized boolean lockBit(boolean lock) {
        if (!toolCon || motorOn || running != null) {
            return false;
        }
        bitLocked = lock;
        return true;
    }

    // ---- URScript calls ----

    /** Starts a run of the program; outcome null takes the console's next outcome. False if it can't start. */
    synchronized boolean runProgram(String uuid, String outcome) {
        Catalogue.Program p = catalogue.byUuid(uuid);
        if (p == null || !toolCon || running != null) {
            return false;
        }
        runOutcome = outcome != null ? outcome : nextOutcome;
        nextOutcome = "ok";
        abortReason = error != null ? "an error was not acknowledged"
                : motorOn ? "the motor was running"
                : shieldMoving() ? "the safety shield was moving"
                : runOutcome.equals("fault") ? "the bridge reported a fault" : null;
        running = p;
        timer.schedule(this::finishRun, RUN_MS, TimeUnit.MILLISECONDS);
        return true;
    }

    synchronized boolean programIsRunning() {
        return running != null;
    }

    synchronized int latestEvaluation() {
        return latest == null ? -1 : latest.evaluation();
    }

    synchronized String latestResultUuid() {
        return latest == null ? NIL_UUID : latest.uuid();
    }

    synchronized String programMessages() {
        return latest == null ? "No result yet" : latest.message();
    }

    synchronized boolean shieldMoving() {
        return shieldPosition() != shieldTo;
    }

    synchronized boolean appendEntity(String id, String type, String name, String description, String originId) {
        return entities.add(Map.of("entityId", id, "entityType", type, "name", name,
                "description", description, "entityOriginId", originId));
    }

    synchronized boolean clearEntities() {
        entities.clear();
        return true;
    }

    // ---- console ----

    synchronized String plug(boolean connected) {
        toolCon = connected;
        if (!connected) {
            if (running != null) {
                abortReason = "the tool was disconnected during the run";
            }
            motorOn = false;
            shieldFrom = shieldTo = shieldPosition();
            shieldAction = "stopped";
        }
        return "tool " + (connected ? "connected" : "disconnected");
    }

    synchronized String button(String which, boolean pressed) {
        switch (which) {
            case "free" -> freeBtn = pressed;
            case "front" -> frontBtn = pressed;
            default -> {
                return "which button? free or front";
            }
        }
        return which + " button " + (pressed ? "pressed" : "released");
    }

    synchronized String setNext(String outcome) {
        nextOutcome = outcome;
        return "next run: " + outcome;
    }

    synchronized String setFirmwareUpdate(boolean needed) {
        firmwareUpdate = needed;
        return "tool needs firmware update: " + needed + (toolCon ? " (unplug and plug to report it)" : "");
    }

    synchronized String reload() throws IOException {
        catalogue = Catalogue.load(dataFile);
        progId++;
        return "reloaded " + catalogue.programs.size() + " programs, progID " + progId;
    }

    synchronized String runByName(String name, String outcome) {
        Catalogue.Program p = catalogue.byName(name);
        if (p == null) {
            return "no program named " + name;
        }
        return runProgram(p.uuid(), outcome) ? "running " + p.name()
                : toolCon ? "a program is running" : "no tool connected";
    }

    synchronized String listPrograms() {
        StringBuilder b = new StringBuilder();
        for (Catalogue.Program p : catalogue.programs) {
            b.append(String.format(Locale.ROOT,
                    "%-8s %-16s %s  ref %.1f mm, start %.1f mm, shield %.1f mm, goal %s%s%s%n", p.group(),
                    p.name(), p.uuid(), p.referenceDepth(), p.startDepth(), p.shieldPosition(),
                    Catalogue.GOALS.get(p.goalType()), p.goalType() > 0 ? " " + p.goalValue() : "",
                    p.forceControlled() ? ", force controlled" : ""));
        }
        return b.toString().stripTrailing();
    }

    synchronized String listEntities() {
        return "entities for the next results: " + entities
                + "\nattached to the latest result: " + (latest == null ? "-" : latest.entities());
    }

    synchronized String status() {
        double pos = shieldPosition();
        return String.format(Locale.ROOT, """
                URCap: %s, fair mode %s
                tool: %s, needs firmware update %s, buttons free %s front %s
                motor: %s
                safety shield: %.1f mm, %s%s, bit %s
                error: %s
                program: %s, next outcome %s, progID %d (%d programs, %d groups)
                latest result: %s
                entities: %d""",
                urcapLocale == null ? "not connected" : "connected (" + urcapLocale + ")", fairMode ? "on" : "off",
                toolCon ? "connected" : "not connected", firmwareUpdate ? "yes" : "no",
                freeBtn ? "pressed" : "released", frontBtn ? "pressed" : "released",
                motorOn ? "running " + motorRpm + " rpm (ramp " + rampMs + " ms)" : "stopped",
                pos, shieldAction, pos != shieldTo ? " to " + shieldTo + " mm" : "", bitLocked ? "locked" : "released",
                error == null ? "none" : error,
                running == null ? "idle" : "running " + running.name(), nextOutcome, progId,
                catalogue.programs.size(), catalogue.groups.size(),
                latest == null ? "none" : latest.uuid() + " " + latest.message(), entities.size());
    }

    // ---- internals ----

    private double shieldPosition() {
        double way = shieldTo - shieldFrom;
        double done = SHIELD_MM_S * (System.nanoTime() - shieldStart) / 1e9;
        return done >= Math.abs(way) ? shieldTo : shieldFrom + Math.signum(way) * done;
    }

    /** Ends the running program: computes its traces and final values from the program and the outcome. */
    private synchronized void finishRun() {
        Catalogue.Program p = running;
        running = null;
        int evaluation = abortReason != null ? 0 : OUTCOMES.indexOf(runOutcome);
        double reach = evaluation == 2 ? 1.0 : evaluation == 1 ? 0.8 : 0.5;
        double limit = p.goalType() == 1 ? p.goalValue() : TORQUE_LIMIT_NM;
        // Seating: torque builds up at the final depth, up to the torque goal (OK) or the limit (too early, NOT OK).
        int seat = evaluation == 1 || (evaluation == 2 && p.goalType() == 1) ? SEAT_SAMPLES : 0;
        int drive = (int) (DRIVE_SAMPLES * reach);
        double[] depth = new double[drive + seat];
        double[] torque = new double[drive + seat];
        double end = p.startDepth() + (p.referenceDepth() - p.startDepth()) * reach;
        for (int i = 0; i < depth.length; i++) {
            depth[i] = i < drive ? p.startDepth() + (end - p.startDepth()) * (i + 1) / drive : end;
            double friction = FRICTION_NM * (1 + depth[i] / p.referenceDepth());
            torque[i] = i < drive ? friction : friction + (limit - friction) * (i - drive + 1) / seat;
        }
        if (evaluation == 0) {
            torque[torque.length - 1] = 0;
            motorOn = false;
            error = "fault in " + p.name() + ": " + abortReason;
        }
        double angle = (end - p.startDepth()) / PITCH_MM * 360;
        String message = switch (evaluation) {
            case 2 -> String.format(Locale.ROOT, "OK: %s reached %.2f mm at %.2f Nm", p.name(), end,
                    torque[torque.length - 1]);
            case 1 -> String.format(Locale.ROOT, "NOT OK: %s stopped at %.2f mm of %.2f mm, torque limit %.2f Nm"
                    + " reached too early", p.name(), end, p.referenceDepth(), limit);
            default -> String.format(Locale.ROOT, "FAULT: %s aborted at %.2f mm, %s", p.name(), end, abortReason);
        };
        latest = new Result(UUID.randomUUID().toString(), (int) (System.currentTimeMillis() / 1000), evaluation,
                p.name(), end, torque[torque.length - 1], angle, p.goalType(), p.goalValue(), depth, torque,
                message.replace('"', '\''), List.copyOf(entities));
        System.out.println("result " + latest.uuid() + " " + latest.message());
    }

    private static Object[] boxed(double[] values) {
        return Arrays.stream(values).boxed().toArray();
    }
}
