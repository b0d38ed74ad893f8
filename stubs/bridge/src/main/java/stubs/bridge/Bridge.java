// Stand-in of the bridge (the screwdriver's controller box): XML-RPC server on 127.0.0.1:8088 (any path, e.g.
// /RPC2) for the URCap and the robot program, announcements to 127.0.0.1:5037 and a console on stdin.
// Usage: java -cp bridge-1.0.0.jar:lib/* stubs.bridge.Bridge [programs file]
package stubs.bridge;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.xmlrpc.server.XmlRpcNoSuchHandlerException;
import org.apache.xmlrpc.webserver.WebServer;

public final class Bridge {

    static final String SERIAL = "B-1001";
    static final String TOOL_SERIAL = "T-2001";
    static final String TOOL_VERSION = "2.0.1";
    private static final String VERSION = "1.2.0";
    private static final String MIN_URCAPS_VERSION = "1.0.0";
    private static final int PORT = 8088;
    private static final int ANNOUNCE_PORT = 5037;

    private static final String HELP = """
            plug | unplug                  connect / disconnect the tool
            press free|front               press the freedrive / front button (release free|front lets go)
            run <program> [ok|notok|fault] run a program by name (outcome default: the one set by next)
            next ok|notok|fault            outcome of the next run (then back to ok)
            firmware yes|no                the tool needs a firmware update
            programs | entities | status   show the programs / traceability entities / device state
            reload                         read the programs file again (changes progID)
            off | on                       switch the bridge off (no answers, no announcements) / on again
            help | quit""";

    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private final Device device;
    private final WebServer server;
    private final DatagramSocket socket = new DatagramSocket();

    /** Starts serving and announcing; programs from dataFile, or the shipped ones when it is null. */
    public Bridge(String dataFile) throws IOException {
        System.setProperty("org.apache.commons.logging.Log", "org.apache.commons.logging.impl.NoOpLog");
        device = new Device(dataFile, timer);
        InetAddress loopback = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
        server = new WebServer(PORT, loopback);
        server.getXmlRpcServer().setHandlerMapping(name -> request -> {
            Object[] p = new Object[request.getParameterCount()];
            for (int i = 0; i < p.length; i++) {
                p[i] = request.getParameter(i);
            }
            return call(device, name, p);
        });
        server.start();

        byte[] hostname = hostname().getBytes();
        DatagramPacket announcement = new DatagramPacket(hostname, hostname.length, loopback, ANNOUNCE_PORT);
        timer.scheduleAtFixedRate(() -> {
            try {
                socket.send(announcement);
            } catch (IOException e) {
                System.out.println("announcement failed: " + e.getMessage());
            }
        }, 0, 2, TimeUnit.SECONDS);
    }

    /** Carries out one console command and returns what to print. */
    public String command(String line) throws IOException {
        return command(device, line.trim().split("\\s+"));
    }

    /** Stops serving and announcing, as when the device is switched off. */
    public void stop() {
        server.shutdown();
        timer.shutdownNow();
        socket.close();
    }

    public static void main(String[] args) throws Exception {
        Bridge bridge = new Bridge(args.length > 0 ? args[0] : null);
        System.out.println("bridge " + SERIAL + " " + VERSION + " on 127.0.0.1:" + PORT + ", announcing \""
                + hostname() + "\" to 127.0.0.1:" + ANNOUNCE_PORT + "\n" + HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().equals("quit")) {
                System.exit(0);
            } else if (line.trim().equals("off") && bridge != null) {
                bridge.stop();
                bridge = null;
                continue;
            } else if (line.trim().equals("on") && bridge == null) {
                bridge = new Bridge(args.length > 0 ? args[0] : null);
                continue;
            } else if (bridge == null) {
                System.out.println("the bridge is off: on switches it on");
                continue;
            }
            try {
                String answer = bridge.command(line);
                if (!answer.isEmpty()) {
                    System.out.println(answer);
                }
            } catch (IOException e) {
                System.out.println("reload failed, programs kept: " + e.getMessage());
            }
        }
    }

    /** Answers one XML-RPC call by its plain method name. */
    private static Object call(Device d, String method, Object[] p) throws XmlRpcNoSuchHandlerException {
        return switch (method) {
            case "ConnectUr" -> d.connectUr(p.length > 2 ? String.valueOf(p[2]) : "");
            case "Disconnect" -> d.disconnect();
            case "MonitorItems" -> d.monitorItems();
            case "BridgeInfo" -> Map.of("serialNumber", SERIAL, "softwareVersion", VERSION,
                    "minURCapsVersion", MIN_URCAPS_VERSION);
            case "ToolInfo" -> d.toolInfo();
            case "Programs" -> d.programs();
            case "Groups" -> d.groups();
            case "LatestResult" -> d.latestResult();
            case "AcknowledgeErrors" -> d.acknowledgeErrors();
            case "SafetyShieldDoHoming" -> d.shieldHoming();
            case "SafetyShieldStop" -> d.shieldStop();
            case "SafetyShieldLockBit" -> d.lockBit(true);
            case "SafetyShieldReleaseBit" -> d.lockBit(false);
            case "SafetyShieldCoverBit" -> d.shieldCoverBit();
            case "SafetyShieldCoverScrew" -> d.shieldCoverScrew(((Number) p[0]).doubleValue());
            case "SafetyShieldFollowRobot" -> d.shieldFollowRobot();
            case "SafetyShieldMoveToPosition" -> d.moveShield(((Number) p[0]).doubleValue(), "moving");
            case "StartMotor" -> d.startMotor(((Number) p[0]).intValue(), ((Number) p[1]).intValue());
            case "StopMotor" -> d.stopMotor();
            case "EnableFairMode" -> d.enableFairMode();
            case "RunProgram" -> d.runProgram((String) p[0], null);
            case "ProgramIsRunning" -> d.programIsRunning();
            case "LatestEvaluation" -> d.latestEvaluation();
            case "LatestResultUUID" -> d.latestResultUuid();
            case "ProgramMessages" -> d.programMessages();
            case "SafetyShieldIsMoving" -> d.shieldMoving();
            case "AppendEntity" -> d.appendEntity((String) p[0], (String) p[1], (String) p[2], (String) p[3],
                    (String) p[4]);
            case "ClearEntities" -> d.clearEntities();
            default -> throw new XmlRpcNoSuchHandlerException("No such method: " + method);
        };
    }

    private static String command(Device d, String[] w) throws IOException {
        String arg = w.length > 1 ? w[1] : "";
        return switch (w[0]) {
            case "" -> "";
            case "plug", "unplug" -> d.plug(w[0].equals("plug"));
            case "press", "release" -> d.button(arg, w[0].equals("press"));
            case "run" -> {
                int n = w.length > 2 && Device.OUTCOMES.contains(w[w.length - 1]) ? w.length - 1 : w.length;
                yield n < 2 ? "run <program> [ok|notok|fault]"
                        : d.runByName(String.join(" ", Arrays.copyOfRange(w, 1, n)), n < w.length ? w[n] : null);
            }
            case "next" -> Device.OUTCOMES.contains(arg) ? d.setNext(arg) : "next ok|notok|fault";
            case "firmware" -> arg.matches("yes|no") ? d.setFirmwareUpdate(arg.equals("yes")) : "firmware yes|no";
            case "programs" -> d.listPrograms();
            case "entities" -> d.listEntities();
            case "status" -> d.status();
            case "reload" -> d.reload();
            default -> HELP;
        };
    }

    private static String hostname() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            return "bridge";
        }
    }
}
