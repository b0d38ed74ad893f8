/*
 * Static helpers that build rigid spacer components and simple line or empty borders for Swing
 * layouts.
 */
package com.jalvivik.urcap.impl.util.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.border.Border;

public class SwingHelper {

    // ########################### createsPadding ###############

    public static Component createHorizontalSpacing(int space) {
        // A rigid area has equal minimum, preferred and maximum sizes, so BoxLayout keeps exactly
        // space pixels between neighbours; the zero height leaves row height to the other
        // components.
        return Box.createRigidArea(new Dimension(space, 0));
    }

    public static Component createVerticalSpacing(int space) {
        return Box.createRigidArea(new Dimension(0, space));
    }

    // ############################ Borders ############################

    public static Border createEmptyBorders(int offset){
        // Applies the same offset on all four sides, e.g. 5 gives 5-pixel padding on top, left,
        // bottom and right.
        return BorderFactory.createEmptyBorder(offset, offset, offset, offset);
    }

    public static Border createBlackBorder(){
        return BorderFactory.createLineBorder(Color.BLACK);
    }
    public static Border createRedBorder(){
        return BorderFactory.createLineBorder(Color.RED);
    }
    public static Border createGreenBorder(){
        return BorderFactory.createLineBorder(Color.GREEN);
    }
    public static Border createBlueBorder(){
        return BorderFactory.createLineBorder(Color.BLUE);
    }
}
