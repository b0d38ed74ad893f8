package com.jalvivik.ui.component;

import com.jalvivik.ui.urstyle.UR_Color;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;

import org.jetbrains.annotations.NotNull;

/**
 * Filler that the line border makes visible. It is THICKNESS pixels across and stretches along its
 * length.
 */
public class Separator extends Box.Filler {

    // ----------------------------- fields

    private static final int   THICKNESS = 2;
    private static final Color COLOR = UR_Color.LIGHT_GRAY2;

    // ----------------------------- constructors

    private Separator(Dimension min, Dimension pref, Dimension max) {
        super(min, pref, max);
        // The border is as thick as the filler, so it fills the whole area and draws a solid line.
        setBorder(BorderFactory.createLineBorder(COLOR, THICKNESS));
    }

    // ----------------------------- static

    /**
     * Creates a separator that displays itself as a two-pixel wide
     * colored line which can stretch vertically.
     */
    public static @NotNull Separator vertical() {
        // Minimum and preferred lengths are 0, so the line takes only the length the layout grants
        // it.
        return new Separator(
                new Dimension(THICKNESS,0),
                new Dimension(THICKNESS,0),
                new Dimension(THICKNESS,Integer.MAX_VALUE));
    }

    /**
     * Creates a separator that displays itself as a two-pixel high
     * colored line which can stretch horizontally.
     */
    public static @NotNull Separator horizontal() {
        return new Separator(
                new Dimension(0,THICKNESS),
                new Dimension(0,THICKNESS),
                new Dimension(Integer.MAX_VALUE,THICKNESS));
    }

}
