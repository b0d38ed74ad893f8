/*
 * Starts an isolated URCap built with the disableToolButtons pom property, waits for the bridge's
 * tool to show, presses both of the tool's buttons and unplugs the tool, then checks that the two
 * outputs those buttons drive are still off.
 */
package com.jalvivik;

import static com.jalvivik.core.installation_node.InstallationScreen.shown;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;
import stubs.polyscope.Host;

/** In an install built with disableToolButtons, the tool's buttons leave the robot's outputs alone. */
class ToolButtonsDisabledIT {

    @Test
    void theToolsButtonsLeaveTheOutputsAlone() throws Exception {
        try (Urcap urcap = new Urcap("<disableToolButtons>true</disableToolButtons>")) {
            Host host = urcap.host;
            JPanel screen = host.open(host.installation().get(0));
            Urcap.waitUntil("the bridge connected", () -> shown(screen).contains("T-2001"));
            urcap.bridge.command("press free");
            urcap.bridge.command("press front");
            urcap.bridge.command("unplug");
            // The tool's serial disappears only once the screen has been refreshed from the bridge
            // after the presses, so any output change from them would already have been made.
            Urcap.waitUntil("polls after the presses", () -> !shown(screen).contains("T-2001"));
            // The pattern keeps config_out[5] and config_out[7], the front and freedrive outputs.
            List<Boolean> outputs = host.ios().stream().filter(io -> io.getName().matches("config_out\\[[57]]"))
                    .map(Host.Io::getValue).collect(Collectors.toList());
            assertEquals(List.of(false, false), outputs);
        }
    }
}
