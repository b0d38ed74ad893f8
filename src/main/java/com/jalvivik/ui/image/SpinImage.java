/*
 * Names image resources under /images/ and loads them through IconLoader, either at their stored
 * size or scaled to a requested Dimension. Each call reads and decodes the file again. Entries mix
 * PNG and JPEG files, and both formats are decoded by the standard ImageIO readers.
 */
package com.jalvivik.ui.image;

import java.awt.Dimension;

import javax.swing.ImageIcon;

import org.jetbrains.annotations.NotNull;

public enum SpinImage {
    BIT_CHANGING_STATION("bit_changing_station.png"),
    BIT_CHANGING_STATION_BIT_1("bit_changing_station_bit_1.png"),
    BIT_CHANGING_STATION_BIT_2("bit_changing_station_bit_2.png"),
    BIT_CHANGING_STATION_BIT_3("bit_changing_station_bit_3.png"),

    BIT_CHANGING_STATION_POINT_A("bit_changing_station_point_a.png"),
    BIT_CHANGING_STATION_POINT_B("bit_changing_station_point_b.png"),
    BIT_CHANGING_STATION_POINT_C("bit_changing_station_point_c.png"),

    SCREW_FEEDER("screw_feeder.jpg"),
    LOAD_SCREW("load_screw.jpg"),
    ROBOT("robot.png"),
    BRIDGE("bridge.png"),
    TOOL("tool.png"),

    TEACH_SCREW_GOOD_BAD("teach_screw_good_bad.png"),

    PLUGIN_UR_QR_CODE("docs_plugins_ur.png"),
    DASHBOARD_QR_CODE("docs_dashboard.png"),
    SDSERIES_QR_CODE("docs_sdseries.png");

    private final static String BASE_PATH = "/images/";
    private final String fileName;

    SpinImage(@NotNull String fileName) {
        this.fileName = fileName;
    }

    /**
     * Package-private and without BASE_PATH, so only this package sees the bare name.
     */
    @NotNull String fileName() { return fileName; }

    public @NotNull ImageIcon load() {
        String path = BASE_PATH + fileName;

        return IconLoader.load(path);
    }

    /**
     * The image is scaled to exactly dimension.width by dimension.height, so a size with a
     * different aspect ratio distorts it. A zero in either field makes the scaling call throw.
     */
    public @NotNull ImageIcon load(@NotNull Dimension dimension) {
        String path = BASE_PATH + fileName;

        return IconLoader.load(path, dimension);
    }
}
