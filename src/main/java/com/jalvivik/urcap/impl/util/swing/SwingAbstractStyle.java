/*
 * Declares the contract for a UI style: subclasses supply every size, spacing, font and border
 * value through abstract getters, while colors are fixed static constants in the nested URColor
 * class. SwingStandards takes a style object as a parameter and reads from it (for example
 * getLabelSize, getInputFieldSize, getComboBoxSize, getHorizontalSpacing and getDefaultFontSize),
 * so swapping in a different subclass changes the look of every component those factory methods
 * build. Nothing here fixes units or ranges; those come from the subclass and from how callers use
 * the values.
 */
package com.jalvivik.urcap.impl.util.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * Abstract class that handles the styling for UR elements.
 *
 */
@SuppressWarnings({"SameReturnValue", "unused"})
public abstract class SwingAbstractStyle {

    // =============================================================================================
    // ============================================= STYLE ===================================
    // =============================================================================================

    /**
     * Retrieves the colors used in the UR UI
     * @return STATIC INNER CLASS with UR UI colors
     */
    public URColor getURColor(){
        // Returns the same URColor object on every call for a given style; because all of its
        // fields are static, every style instance yields identical colors, and the constants can
        // also be read without a style, as SwingStandards.createIconButton does with
        // SwingAbstractStyle.URColor.UR_BLUE.
        return URCOLOR;
    }

    // Initialized while the style object is constructed, before any subclass constructor body
    // runs, so getURColor never returns null on a fully built style; declaring the field after the
    // method is legal Java.
    private final URColor URCOLOR = new URColor();

    // =============================================================================================
    // ============================================= LAYOUT ========================================
    // =============================================================================================

    public abstract Dimension getURInstallationPageSize();
    // Whole-page dimensions for installation and program screens, plus the default logo size; the
    // subclass decides the values and whether each call returns a new Dimension.
    public abstract Dimension getURProgramPageSize();
    public abstract Dimension getDefaultLogoSize();

    // Installation-page column geometry in the subclass's units, grouped with the side padding for
    // that page.
    public abstract int getURInstallationColumnWidth();
    public abstract int getURInstallationColumnSpaceWidth();
    public abstract int getURInstallationSidePaddingWidth();

    // Program-page column geometry; getURProgramColumnNum returns a count of columns rather than a
    // pixel size, unlike its neighbours.
    public abstract int getURProgramColumnNum();
    public abstract int getURProgramColumnWidth();
    public abstract int getURProgramColumnSpaceWidth();
    public abstract int getURToolbarSidePaddingWidth();

    // =============================================================================================
    // ============================================= LAYOUT ========================================
    // =============================================================================================

    public abstract int getURComponentHeightTiny();
    // Component height scale from tiny to huge; SwingStandards.createStdSlider uses
    // getURComponentHeightTiny as the slider height, and the other steps are left to callers.
    public abstract int getURComponentHeightVerySmall();
    public abstract int getURComponentHeightSmall();
    public abstract int getURComponentHeightDefault();
    public abstract int getURComponentHeightMedium();
    public abstract int getURComponentHeightLarge();
    public abstract int getURComponentHeightVeryLarge();
    public abstract int getURComponentHeightBig();
    public abstract int getURComponentHeightHuge();

    // =============================================================================================
    // ============================================= FONT SIZES ====================================
    // =============================================================================================

    public abstract int getURFontSizeBold();
    // Font size scale used for text; getURFontSizeBold is a size getter like the others, with its
    // name used as it stands.
    public abstract int getURFontSizeVerySmall();
    public abstract int getURFontSizeSmall();
    public abstract int getUrFontSizeDefault();
    public abstract int getURFontSizeMedium();
    public abstract int getURFontSizeLarge();
    public abstract int getURFontSizeVeryLarge();
    public abstract int getURFontSizeMainHeading();
    public abstract int getURFontSizeHuge();

    // Font style values are returned as plain ints; the subclass chooses which values they carry.
    public abstract int getUrFontStyleBold();
    public abstract int getUrFontStyleBoldItalic();
    public abstract int getUrFontStyleItalic();
    public abstract int getUrFontStylePlain();

    // =============================================================================================
    // ============================================= BORDER STYLE ==================================
    // =============================================================================================

    public abstract int getURBorderWide();
    // Border thickness steps from wide to thin, as ints chosen by the subclass.
    public abstract int getUrBorderNormal();
    public abstract int getUrBorderThin();

    // =============================================================================================
    // ============================================= VERSIONING ====================================
    // =============================================================================================

    public abstract int getURCapAPIMajorVersion();

    // =============================================================================================
    // ================================================= DEFAULT FONT ==============================
    // =============================================================================================

    public abstract String getDefaultFontName();
    // Default font size that SwingStandards.createStandardLabel casts to float and applies to bold
    // labels; the cast matters there because Font.deriveFont(float) sets a size, while
    // deriveFont(int) sets a style.
    public abstract int getDefaultFontSize();

    // =============================================================================================
    // ================================================== MISC  ====================================
    // =============================================================================================

    public abstract int getBorderOffset();
    // Insets object for grid panels, alongside three horizontal and three vertical spacing steps;
    // getHorizontalSpacing is the gap SwingStandards places between a button and a combo box and
    // part of the slider width.
    public abstract Insets getGridPanelInsets();
    public abstract int getHorizontalSmallSpacing();
    public abstract int getHorizontalSpacing();
    public abstract int getHorizontalLargeSpacing();
    public abstract int getVerticalSmallSpacing();
    public abstract int getVerticalSpacing();
    public abstract int getVerticalLargeSpacing();

    // Thickness values for button borders and separators, as ints.
    public abstract int getButtonBorderThickness();
    public abstract int getSeparatorThickness();

    // Base width that SwingStandards.createStdSlider doubles and adds two horizontal spacings to
    // when sizing a slider.
    public abstract int getStandardComponentWidth();

    // =============================================================================================
    // ============================================= COMPONENT SIZES ===============================
    // =============================================================================================

    public abstract Dimension getLabelSize();
    // Fixed sizes that the createStandard factories in SwingStandards apply as both preferred and
    // maximum size: getLabelSize for labels, getInputFieldSize for text fields and label-input
    // rows, getComboBoxSize for combo boxes and getCheckBoxSize for check boxes.
    public abstract Dimension getInputFieldSize();
    public abstract Dimension getInputFieldLargeSize();
    public abstract Dimension getButtonSizeDefault();
    public abstract Dimension getButtonSizeSmall();
    // SwingStandards.createStandardButton sizes its buttons from getButtonSizeSmall; the default
    // and large sizes are offered for other callers.
    public abstract Dimension getButtonSizeLarge();
    public abstract Dimension getComboBoxSize();
    public abstract Dimension getCheckBoxSize();
    public abstract Dimension getCheckBoxLargeSize();

    public abstract Dimension getScrollPaneLargeSize();

    // Subtracted from the requested width in SwingStandards.createVerticalScrollingTextArea to
    // size its scroll pane.
    public abstract int getVerticalScrollBarWidth();

    public abstract Border getDefaultBtnBoarder();
    // Border objects supplied by the subclass, returned with their names as they stand.
    public abstract Border getGreyBoarder();

    // =============================================================================================
    // ============================================= COLORS =========================================
    // =============================================================================================

    /**
     * Static inner class with UR Ui colors
     */
    public static class URColor {

        /**
         * Each color is built with Color(int rgb), which takes red, green and blue from bits
         * 16-23, 8-15 and 0-7 and makes the color fully opaque; Color objects are immutable, so
         * these static instances can be shared by any number of components.
         */
        public static final Color UR_BLACK = new Color(0x000000);

        public static final Color UR_DARK_GRAY = new Color(0x333333);
        public static final Color UR_GRAY1 = new Color(0x646464);
        public static final Color UR_GRAY2 = new Color(0x737373);
        public static final Color UR_GRAY3 = new Color(0x888888);
        public static final Color UR_GRAY4 = new Color(0xB3B3B3);
        public static final Color UR_GRAY5 = new Color(0xC0C0C0);
        public static final Color UR_GRAY6 = new Color(0xCDCDCD);
        public static final Color UR_LIGHT_GRAY1 = new Color(0xD2D2D2);
        public static final Color UR_LIGHT_GRAY2 = new Color(0xE6E6E6);
        public static final Color UR_LIGHT_GRAY3 = new Color(0xF0F0F0);
        public static final Color UR_LIGHT_GRAY4 = new Color(0xF3F3F3);

        public static final Color UR_WHITE = new Color(0xFFFFFF);

        /**
         * Blue tones; UR_BLUE is the border color SwingStandards.createIconButton draws around
         * icon buttons.
         */
        public static final Color UR_BLUE = new Color(0x56A0D3);
        public static final Color UR_NAVY_BLUE = new Color(0x2F5BB7);
        public static final Color UR_LIGHT_BLUE = new Color(0xC2E1F6);

        public static final Color UR_DARK_YELLOW = new Color(0xCCA863);
        public static final Color UR_GOLD_YELLOW = new Color(0xE6CE4C);
        public static final Color UR_GOLD_YELLOW2 = new Color(0xEBCA84);
        public static final Color UR_YELLOW = new Color(0xFFFF70);
        public static final Color UR_LIGHT_YELLOW = new Color(0xFBEEC6);

        public static final Color UR_RED = new Color(0xFF0000);
        public static final Color UR_GRAY_RED = new Color(0xECA5A5);
        public static final Color UR_LIGHT_RED = new Color(0xEDCECE);

        public static final Color UR_GREEN = new Color(0x009245);
        public static final Color UR_BRIGHT_GREEN = new Color(0x86DE88);
        public static final Color UR_LIGHT_GREEN = new Color(0xC2F6D6);
    }

    // =============================================================================================
    // ============================================= LAYOUTS =======================================
    // =============================================================================================
    /**
     * Static inner class describing UI layout sizes.
     */
    public static abstract class URLayout {
        /**
         * Separate nested abstract type: a subclass of SwingAbstractStyle need not implement it,
         * and its single method is supplied by a subclass of URLayout itself.
         */
        public abstract Dimension getURUiToolbarHeaderSize();
    }

}
