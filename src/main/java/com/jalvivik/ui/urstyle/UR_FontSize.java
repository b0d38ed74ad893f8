/*
 * Integer point sizes for text, named on a scale from TINY (6) to HUGE (36).
 */
package com.jalvivik.ui.urstyle;

public class UR_FontSize {

    public static final int TINY = 6;
    public static final int VERY_SMALL = 8;
    public static final int SMALL = 10;
    public static final int DEFAULT = 12;
    public static final int MEDIUM = 13;
    public static final int LARGE = 14;
    public static final int VERY_LARGE = 16;

    /**
     * Named for its use rather than the scale; its value falls between VERY_LARGE (16) and HUGE
     * (36).
     */
    public static final int MAIN_HEADING_SIZE = 24;

    /**
     * Largest font size.
     */
    public static final int HUGE = 36;

}
