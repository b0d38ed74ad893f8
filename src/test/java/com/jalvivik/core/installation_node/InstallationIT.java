/*
 * Checks the installation node through the shared host: the Help tab's texts, the generated
 * installation script, and the script functions, TCPs and payloads that the URCap adds. The script
 * is read back through host.script() after each change, so an address typed on screen must show up
 * in it.
 */
package com.jalvivik.core.installation_node;

import static com.jalvivik.Swing.click;
import static com.jalvivik.core.installation_node.InstallationScreen.openTab;
import static com.jalvivik.core.installation_node.InstallationScreen.shown;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalvivik.SharedUrcap;
import com.jalvivik.Swing;

import java.util.List;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

/** The Help tab, the installation's script, and the functions, TCPs and payloads it adds. */
class InstallationIT extends SharedUrcap {
    @Test
    void theHelpTabTellsWhereTheDocumentationIs() {
        // Tab 3 is Help; shown joins every visible text, so each expected text may appear anywhere
        // on the tab.
        String shown = shown(openTab(urcap, 3));
        for (String text : List.of("URCap", "Dashboard", "SD Series", "docs.plugins.vendor.example",
                "docs.dashboard.vendor.example", "docs.sdseries.vendor.example")) {
            assertTrue(shown.contains(text), shown);
        }
    }

    @Test
    void theScriptDefinesTheRuntimeFunctionsForTheStoredBridgeAndTheHelpers() throws Exception {
        String script = host.script();
        // The script must create the XML-RPC client for the stored bridge address on port 8088.
        assertTrue(script.contains("global spin_bridge = rpc_factory(\"xmlrpc\", \"http://127.0.0.1:8088/RPC2\")"), script);
        for (String helper : List.of("spin_pose_equal(a, b)", "spin_safe_move(pose, speed, max_force_N)",
                "spin_force_move_to_pose(pose, speed, max_force_N, tolerance_m)")) {
            assertTrue(script.contains("def " + helper + ":"), helper);
        }

        JComboBox<?> bridges = (JComboBox<?>) Swing.all(openTab(urcap, 0), c -> c instanceof JComboBox).get(0);
        // The address is queued before the click because the Operator pops it when the editor's
        // keyboard opens; the script must then use the new address.
        urcap.answers.add("127.0.0.2");
        click(bridges.getEditor().getEditorComponent());
        assertTrue(host.script().contains("\"http://127.0.0.2:8088/RPC2\""));
    }

    @Test
    void theScriptFunctionsToolsAndPayloadsAreAddedToTheInstallation() {
        // Lists compare in order, so both the order in which functions are added and their exact
        // signatures are checked.
        assertEquals(List.of("spin_acknowledge_errors()", "spin_ss_stop(is_blocking)", "spin_ss_do_homing(is_blocking)",
                "spin_ss_release_bit(is_blocking)", "spin_ss_lock_bit(is_blocking)", "spin_ss_cover_bit(is_blocking)",
                "spin_ss_cover_screw(screw_length_mm, is_blocking)", "spin_ss_move_to_position(position_mm, is_blocking)",
                "spin_ss_follow_robot()", "spin_motor_stop()", "spin_motor_start(cw_speed_rpm)", "spin_latest_result_UUID()",
                "spin_append_entity(entityId, entityType, name, description, entityOriginId)", "spin_clear_entities()"),
                host.functions());
        String script = host.script();
        // Each registered function must also be defined in the script as "def" followed by the
        // same signature and a colon.
        for (String function : host.functions()) {
            assertTrue(script.contains("def " + function + ":"), function);
        }
        // Each entry is a name followed by its values as the host prints them: six for each tool
        // (T), four for each payload (P).
        assertEquals(List.of("Spin_SD35_T [0, -248.6, 106.6, 90, 0, 0]", "Spin_SD70_T [0, -262.6, 106.6, 90, 0, 0]",
                "Spin_SD35_P [2.4, 0, -47, 79]", "Spin_SD70_P [2.5, 0, -57, 82]"), host.tcpsAndPayloads());
    }
}
