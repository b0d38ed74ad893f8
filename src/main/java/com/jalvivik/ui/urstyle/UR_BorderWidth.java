package com.jalvivik.ui.urstyle;

/**
 * Holds the allowed border widths for SPIN style components.
 */
public class UR_BorderWidth {

    /**
     * Values rise from THIN to WIDE, with NORMAL as the middle width.
     */
    public static final int THIN = 1;
    public static final int NORMAL = 2;
    public static final int WIDE = 5;

}
