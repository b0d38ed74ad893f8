// Stand-in of the bridge (the screwdriver's controller box): its screwdriving programs and groups, read from a
// data file (programs.txt format). UUIDs are derived from the names, so they stay the same across reloads.
package stubs.bridge;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Catalogue {

    /** Goal names by wire code: 0 none, 1 torque (Nm), 2 position (mm), 3 angle (deg). */
    static final List<String> GOALS = List.of("none", "torque", "position", "angle");

    record Program(String uuid, String name, double referenceDepth, double startDepth, double shieldPosition,
                   boolean forceControlled, int goalType, double goalValue, String group) {
    }

    final List<Program> programs = new ArrayList<>();
    /** Group name to the UUIDs of its programs, in file order. */
    final Map<String, List<String>> groups = new LinkedHashMap<>();

    /** Reads the file at path, or the programs.txt shipped in the jar when path is null. */
    static Catalogue load(String path) throws IOException {
        List<String> lines;
        if (path != null) {
            lines = Files.readAllLines(Path.of(path));
        } else {
            try (InputStream in = Catalogue.class.getResourceAsStream("/programs.txt")) {
                lines = new String(in.readAllBytes(), StandardCharsets.UTF_8).lines().toList();
            }
        }
        Catalogue c = new Catalogue();
        for (String line : lines) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split(";");
            if (f.length != 7) {
                throw new IOException("expected 7 fields: " + line);
            }
            String[] goal = f[5].trim().split("\\s+");
            int goalType = GOALS.indexOf(goal[0]);
            if (goalType < 0 || (goalType > 0) != (goal.length == 2)) {
                throw new IOException("bad goal: " + line);
            }
            String name = f[0].trim();
            String group = f[6].trim();
            Program p = new Program(uuid("program:" + name), name, num(f[1]), num(f[2]), num(f[3]),
                    f[4].trim().equals("yes"), goalType, goalType > 0 ? num(goal[1]) : 0.0, group);
            c.programs.add(p);
            c.groups.computeIfAbsent(group, g -> new ArrayList<>()).add(p.uuid());
        }
        return c;
    }

    Program byUuid(String uuid) {
        return programs.stream().filter(p -> p.uuid().equals(uuid)).findFirst().orElse(null);
    }

    Program byName(String name) {
        return programs.stream().filter(p -> p.name().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /** The `Programs` reply: an array of structs. */
    Object[] programsArray() {
        return programs.stream().map(p -> Map.of(
                "uuid", p.uuid(),
                "name", p.name(),
                "reference_depth_mm", p.referenceDepth(),
                "start_depth_mm", p.startDepth(),
                "inital_safety_shield_position_mm", p.shieldPosition(),
                "is_force_controlled", p.forceControlled())).toArray();
    }

    /** The `Groups` reply: an array of structs. */
    Object[] groupsArray() {
        return groups.entrySet().stream().map(g -> Map.of(
                "uuid", uuid("group:" + g.getKey()),
                "name", g.getKey(),
                "programUUIDs", g.getValue().toArray())).toArray();
    }

    private static String uuid(String key) {
        return UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString();
    }

    private static double num(String s) throws IOException {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            throw new IOException("not a number: " + s.trim());
        }
    }
}
