/*
 * Maps each constant to an image file in one classpath folder and turns it into a Swing icon on
 * demand. get() joins SR_ICON_PATH with the constant's file name, loads that resource and wraps it
 * in a new ImageIcon on every call, with no caching.
 */
package com.jalvivik.urcap.impl.util;

import java.util.Objects;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public enum IconSR {
    SR_LOGO("SR_logo.png"),
    SR_LOGO_BORDER( "SR_LOGO_BORDER.png"),
    SR_LOGO_SCALED("SPIN_LOGO_SCALED.png"),
    SR_LOGO_TOOLBAR("toolbarLogo.png"),
    TOOLSTANDARDTCP("toolStandardTCP.png"),
    CUSTOMTCP21("customTCP21.png"),
    BIT_CHANGER_A("bitChangerA.JPG"),
    BIT_CHANGER_B ( "bitChangerB.JPG"),
    BIT_CHANGER_C ( "bitChangerC.JPG"),
    OFFSET_S1 ( "offsetS1.jpg"),
    OFFSET_S2 ( "offsetS2.jpg"),
    PICK_BIT ( "PickBit.jpg"),
    PICK_SCREW ( "PickUpScrew.jpg"),
    PLACE_BIT ( "PlaceBit.jpg"),
    FEEDER_IMAGE ( "ScrewDispenser.jpg"),
    SR_LOGO_200_50("SR_logo200x50.jpg");

    private final String fileName;
    public static final String SR_ICON_PATH = "/com/jalvivik/urcap/icons/";

    IconSR(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Throws NullPointerException when the resource is absent. The name is matched exactly as
     * written, including the case of its extension.
     */
    public Icon get() {
        return new ImageIcon(Objects.requireNonNull(this.getClass().getResource(SR_ICON_PATH + fileName)));
    }

    public String getFilename() {
        return fileName;
    }
}
