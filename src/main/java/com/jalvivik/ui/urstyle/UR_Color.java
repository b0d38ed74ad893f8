package com.jalvivik.ui.urstyle;

import com.jalvivik.urcap.impl.util.swing.SwingAbstractStyle.URColor;

import java.awt.Color;

/**
 * The UR colours the components use. They are the palette the older screens already define in
 * SwingAbstractStyle.URColor, under the same names there prefixed with UR_.
 */
public class UR_Color {

    public static final Color BLACK = URColor.UR_BLACK;
    public static final Color WHITE = URColor.UR_WHITE;

    public static final Color GRAY3 = URColor.UR_GRAY3;
    public static final Color GRAY4 = URColor.UR_GRAY4;
    public static final Color GRAY5 = URColor.UR_GRAY5;
    public static final Color LIGHT_GRAY2 = URColor.UR_LIGHT_GRAY2;

    public static final Color UR_BLUE = URColor.UR_BLUE;
    public static final Color LIGHT_BLUE = URColor.UR_LIGHT_BLUE;

    public static final Color GOLD_YELLOW2 = URColor.UR_GOLD_YELLOW2;
    public static final Color LIGHT_YELLOW = URColor.UR_LIGHT_YELLOW;

    public static final Color RED = URColor.UR_RED;
    public static final Color GRAY_RED = URColor.UR_GRAY_RED;
    public static final Color LIGHT_RED = URColor.UR_LIGHT_RED;

    public static final Color BRIGHT_GREEN = URColor.UR_BRIGHT_GREEN;
    public static final Color LIGHT_GREEN = URColor.UR_LIGHT_GREEN;
}
