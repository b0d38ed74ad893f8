/*
 * Tells the URSim container from a robot by the HOSTNAME environment variable and points SpinLog
 * at the matching log directory.
 */
package com.jalvivik.util;

import com.jalvivik.util.logging.SpinLog;

import java.io.File;

public class URSimUtil {
    public static void configureLogging() {
        if (URSimUtil.isURSimContainer()) {
            // URSim
            SpinLog.setLogFile(new File("/urcaps/spin.log"));
        } else {
            // Robot
            SpinLog.setLogFile(new File("/data/root/.urcaps/spin.log"));
        }
    }

    public static boolean isURSimContainer() {
        // An unset HOSTNAME yields null, which equals rejects, so that case counts as a robot.
        return "ursim_container".equals(System.getenv("HOSTNAME"));
    }
}
