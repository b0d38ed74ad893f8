/*
 * Builds MigLayout instances with zero insets, a fixed number of columns before wrapping, and one
 * uniform gap. Every singleColumn overload delegates to equalColumns with one column, defaulting
 * the gap to 0 and the row constraints to an empty string.
 */
package com.jalvivik.ui.layout;

import net.miginfocom.swing.MigLayout;

import org.jetbrains.annotations.NotNull;

public class UR_MigLayout {
    // RECOMMENDED GAP SIZES FOR LAYOUTS
    public static final int INSTALLATION_NODE_GAP = 20;
    /**
     * The gap constants are meant to be passed as the gapSize argument of the factory methods.
     */
    public static final int PROGRAM_NODE_GAP = 10;
    public static final int TOOLBAR_GAP = 5;

    public static @NotNull MigLayout equalColumns(int numCols, int gapSize, @NotNull String rowConstraints) {
        return new MigLayout(layoutConstraints(numCols, gapSize), columnConstraints(numCols), rowConstraints);
    }

    public static @NotNull MigLayout equalColumns(int numCols, int gapSize) {
        return equalColumns(numCols, gapSize, "");
    }

    public static @NotNull MigLayout singleColumn(int gapSize, @NotNull String rowConstraints) {
        return equalColumns(1, gapSize, rowConstraints);
    }

    public static @NotNull MigLayout singleColumn(int gapSize) {
        return equalColumns(1, gapSize, "");
    }

    public static @NotNull MigLayout singleColumn(@NotNull String rowConstraints) {
        return equalColumns(1, 0, rowConstraints);
    }

    public static @NotNull MigLayout singleColumn() {
        return equalColumns(1, 0, "");
    }

    private static @NotNull String layoutConstraints(int numCols, int gapSize) {
        // For example, 3 columns and gap 10 give "insets 0, wrap 3, gap 10", so components move to
        // a new row after every third one.
        return String.format("insets 0, wrap %d, gap %d", numCols, gapSize);
    }

    private static @NotNull String columnConstraints(int numCols) {
        // The assert runs only when assertions are enabled. Otherwise zero or a negative count
        // returns an empty string.
        assert numCols > 0 : "Number of columns must be at least 1";

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < numCols; i++) {
            // Every column gets the same constraint text, so no column is sized differently from
            // another. For example, 2 columns give "[1000][1000]".
            builder.append("[1000]");
        }
        return builder.toString();
    }
}
