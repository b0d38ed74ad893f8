/*
 * Switches an exhibition mode on and off by creating or deleting a marker file, whose presence
 * alone is the mode's state. isEnabled checks for the file, and toggle uses that check to pick
 * enable or disable. The file's location depends on whether the code runs in the URSim container
 * or on a robot, and each successful change shows a modal popup asking for a reboot.
 */
package com.jalvivik.util;

import com.jalvivik.util.logging.SpinLog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.jetbrains.annotations.NotNull;

public class ExhibitionMode {


    @NotNull
    private static String exhibitionModeMarkerFilePath() {
        // Resolved on every call, so isEnabled, enable and disable use the same location for the
        // same environment.
        return URSimUtil.isURSimContainer() ? "/urcaps/exhibition_mode_enabled" : "/data/root/.urcaps/exhibition_mode_enabled";
    }


    private static void showPopup(String message){
        // A throwaway frame serves as the dialog's parent; showMessageDialog blocks until
        // dismissed, then the frame is disposed.
        JFrame frame = new JFrame();
        JOptionPane.showMessageDialog(frame, message);
        frame.dispose();

    }
    private static void enable() throws IOException {
        File markerFile = new File(exhibitionModeMarkerFilePath());

        // createNewFile returns false if the file already exists; a missing parent directory
        // raises IOException, which toggle passes on.
        if (markerFile.createNewFile()) {
            showPopup("Exhibition mode enabled, reebot the robot to apply changes");
        } else {
            SpinLog.print("Unable to create marker file: " + markerFile);
        }
    }

    private static void disable() {
        File markerFile = new File(exhibitionModeMarkerFilePath());
        // delete returns false if the file is absent or cannot be removed; only the log line then
        // records it.
        if (markerFile.delete()) {
            showPopup("Exhibition mode disabled, reebot the robot to apply changes");
        } else {
            SpinLog.print("Unable to delete marker file: " + markerFile);
        }
    }


    public static void toggle() throws IOException {
        if (isEnabled()) {
            disable();
        } else {
            enable();
        }
    }

    public static boolean isEnabled() {
        Path path = Paths.get(exhibitionModeMarkerFilePath());
        return Files.exists(path);
    }

}
