package com.jalvivik.ui.urstyle;

/**
 * Holds the allowed heights for different kind of components.
 */
public class UR_Height {

    /**
     * Tiny height.
     */
    public static final int TINY = 15;

    /**
     * Very small height.
     */
    public static final int VERY_SMALL = 25;


    /**
     * Heights rise strictly from TINY to HUGE, so SMALL must stay between VERY_SMALL and DEFAULT.
     */
    public static final int SMALL = 30;

    /**
     * Default height for basic components.
     */
    public static final int DEFAULT = 32;

    public static final int MEDIUM = 40;

    /**
     * Large height for elements that need extra room, but don't need the full BIG size.
     */
    public static final int LARGE = 50;

    /**
     * Sits between LARGE and BIG.
     */
    public static final int VERY_LARGE = 75;

    /**
     * Big height for elements that need extra room.
     */
    public static final int BIG = 85;

    /**
     * Largest height.
     */
    public static final int HUGE = 160;

}
