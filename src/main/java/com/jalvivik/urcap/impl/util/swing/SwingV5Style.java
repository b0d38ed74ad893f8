/*
 * Supplies the fixed pixel metrics, font settings and borders for the version 5 look, as overrides
 * of the abstract style's getters, so UI code can ask a style object for sizes instead of
 * hard-coding them. Nearly every getter returns a private static final constant, so every instance
 * reports the same values and no call order or setup is needed. Dimension and Insets results are
 * the same shared, mutable objects on every call, so a caller must copy one before changing its
 * width, height or insets. Only the two border getters build a new object on each call, using the
 * palette colors and the normal border width.
 */
package com.jalvivik.urcap.impl.util.swing;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * Has no instance state and an empty constructor, so one instance can be shared by any number of
 * panels.
 */
public class SwingV5Style extends SwingAbstractStyle {

    /**
     * @name UI viewport definitions
     * Dimension of the Polyscope panels (size of amount of pixels) in version 5.
     */
    /// @{
        private static final Dimension UR_UI_TOOLBAR_HEADER_SIZE = new Dimension(540, 60);
        /**
         * Twelve installation columns of 70 pixels, eleven gaps of 20 and 10 on each side add up
         * to exactly 1080, this page's width.
         */
        private static final Dimension UR_UI_INSTALLATION_PAGE_SIZE = new Dimension(1080, 626);
        private static final Dimension UR_UI_PROGRAM_PAGE_SIZE = new Dimension(710, 617);
    /// @}

        /**
         * Size of the default logo.
         */
        private static final Dimension SR_LOGO_SIZE = new Dimension(300, 50);
        
        /**
         * Twelve toolbar columns of 35, eleven gaps of 10 and 5 on each side add up to exactly
         * 540, the width of the toolbar header size.
         */
        private static final int UR_UI_TOOLBAR_COLUMN_WIDTH = 35;
        private static final int UR_UI_TOOLBAR_COLUMN_SPACE_WIDTH = 10;
        private static final int UR_UI_TOOLBAR_SIDE_PADDING_WIDTH = 5;

    /**
     * @name Installation panel definitions.
     * Columns for the installation panel of the UI.
     *
     */
    /// @{
        /**
         * Width of a virtual column, space between columns and side padding
         * on the installation panel
         * @see getURInstallationColumnWidth
         * @see getURInstallationColumnSpaceWidth
         * @see getURInstallationSidePaddingWidth
         */
        private static final int UR_UI_INSTALLATION_COLUMN_WIDTH = 70;
        private static final int UR_UI_INSTALLATION_COLUMN_SPACE_WIDTH = 20;
        private static final int UR_UI_INSTALLATION_SIDE_PADDING_WIDTH = 10;
    /// @}

    /**
     * @name Program node panel definitions.
     * Columns for the program node panel of the UI.
     *
     */
    /// @{
        private static final int UR_UI_PROGRAM_COLUMN_NUM = 12;
        /**
         * Twelve columns of 47, eleven gaps of 10 and two side paddings of 17 sum to 708 pixels,
         * two less than the 710-pixel program page width.
         */
        private static final int UR_UI_PROGRAM_COLUMN_WIDTH = 47;
        private static final int UR_UI_PROGRAM_COLUMN_SPACE_WIDTH = 10;
        private static final int UR_UI_PROGRAM_SIDE_PADDING_WIDTH = 17;
    /// @}
        
    /**
     * @name Component Size
     * Definition of component sizes.
     *
     */
    /// @{
        private static final int UR_HEIGHT_TINY = 15;
        /**
         * Plain pixel heights; the button sizes further down repeat some of them as literals, so
         * changing a height here does not resize the buttons.
         */
        private static final int UR_HEIGHT_VERY_SMALL = 25;
        private static final int UR_HEIGHT_SMALL = 30;
        private static final int UR_HEIGHT_DEFAULT = 32;
        private static final int UR_HEIGHT_MEDIUM = 40;
        private static final int UR_HEIGHT_LARGE = 50;
        private static final int UR_HEIGHT_VERY_LARGE = 75;
        private static final int UR_HEIGHT_BIG = 85;
        private static final int UR_HEIGHT_HUGE = 160;
    /// @}

    /**
     * @name Text styling definitions.
     * Text font sizes and style definition used within UI elements. These can be
     * used to define a custom TextFormatter on simple Swing components.
     *
     */
    /// @{
        private static final  int UR_FONT_BOLD = 6;
        /**
         * UR_FONT_BOLD is a size of 6, not a style flag; the style flags are the Font constants
         * below.
         */
        private static final  int UR_FONT_VERY_SMALL = 8;
        private static final  int UR_FONT_SMALL = 10;
        private static final  int UR_FONT_DEFAULT = 12;
        private static final  int UR_FONT_MEDIUM = 13;
        private static final  int UR_FONT_LARGE = 14;
        private static final  int UR_FONT_VERY_LARGE = 16;
        private static final  int UR_FONT_MAIN_HEADING_SIZE = 24;
        private static final  int UR_FONT_HUGE = 36;
        
        private static final  int UR_FONT_STYLE_BOLD = Font.BOLD;
        private static final  int UR_FONT_STYLE_ITALIC = Font.ITALIC;
        /**
         * Font.BOLD is 1 and Font.ITALIC is 2, so the bitwise OR gives 3, the combined style
         * java.awt.Font accepts.
         */
        private static final  int UR_FONT_STYLE_BOLD_ITALIC = Font.BOLD|Font.ITALIC;
        private static final  int UR_FONT_STYLE_PLAIN = Font.PLAIN;
    /// @}


    /**
     * @name Font definition
     *
     */
    /// @{
        private static final String UR_DEJAVU = "DejaVu";
        private static final String UR_MONOSPACED = "Monospaced";
        private static final String UR_SERIF = "Serif";
        private static final String UR_IPAex_JP = "IPAex";
        /**
         * getDefaultFontName hands out this name unchanged, so switching the default font means
         * pointing it at another family name.
         */
        private static final String DEFAULT_FONT_NAME = UR_DEJAVU;
    /// @}

    /**
     * @name Border widths.
     * Outer Border of panels and widgets.
     *
     */
    /// @{
        private static final int UR_BORDER_WIDE = 5;
        /**
         * The normal width of 2 is the thickness both border getters at the end of the class draw
         * with.
         */
        private static final int UR_BORDER_NORMAL = 2;
        private static final int UR_BORDER_THIN = 1;
    /// @}
    
    private static final int STANDARD_COMPONENT_WIDTH = 200;

    /**
     * Lets code that holds only a SwingAbstractStyle reference tell which version's metrics it
     * received.
     */
    private static final int URCAP_API_MAJOR_VERSION = 5;
    
    /**
     * Differs from UR_FONT_DEFAULT: getDefaultFontSize returns 16 while getUrFontSizeDefault
     * returns 12.
     */
    private static final int DEFAULT_FONT_SIZE = 16;
    
    private static final int BORDER_OFFSET = 20;
    
    /**
     * java.awt.Insets takes top, left, bottom, right, so this gives 5 pixels above and below and
     * 10 on the left and right.
     */
    private static final Insets GRID_PANEL_INSETS = new Insets(5, 10, 5, 10);
    
    private static final int HORIZONTAL_SMALL_SPACING = 5;
    private static final int HORIZONTAL_SPACING = 10; 
    /**
     * Large horizontal and vertical spacing are both 30, three times the normal 10.
     */
    private static final int HORIZONTAL_LARGE_SPACING = 30;
    
    private static final int VERTICAL_SMALL_SPACING = 5;
    private static final int VERTICAL_SPACING = 10; 
    private static final int VERTICAL_LARGE_SPACING = 30;
    
    /**
     * Labels, inputs, buttons, combo boxes and checkboxes take their width from
     * STANDARD_COMPONENT_WIDTH, so editing that one constant widens all of them but not the
     * 300-pixel large variants.
     */
    private static final Dimension LABEL_SIZE = new Dimension(STANDARD_COMPONENT_WIDTH, 20);
    
    private static final Dimension INPUTFIELD_SIZE = new Dimension(STANDARD_COMPONENT_WIDTH, 30);
    private static final Dimension INPUTFIELD_LARGE_SIZE = new Dimension(300, 30);
    
    /**
     * Heights 32, 30 and 50 equal UR_HEIGHT_DEFAULT, UR_HEIGHT_SMALL and UR_HEIGHT_LARGE but are
     * written as literals, so each must be edited separately.
     */
    private static final Dimension BUTTON_SIZE_DEFAULT = new Dimension(STANDARD_COMPONENT_WIDTH, 32);
    private static final Dimension BUTTON_SIZE_SMALL = new Dimension(STANDARD_COMPONENT_WIDTH, 30);
    private static final Dimension BUTTON_SIZE_LARGE = new Dimension(STANDARD_COMPONENT_WIDTH, 50);
    
    private static final Dimension COMBOBOX_SIZE = new Dimension(STANDARD_COMPONENT_WIDTH, 30);
    
    private static final Dimension CHECKBOX_SIZE = new Dimension(STANDARD_COMPONENT_WIDTH, 30);
    private static final Dimension CHECKBOX_LARGE_SIZE = new Dimension(300, 30);
    
    private static final int VERTICAL_SCROLL_BAR_WIDTH = 12;
    /**
     * The width 312 equals the 300-pixel large input and checkbox width plus the 12-pixel vertical
     * scroll bar.
     */
    private static final Dimension SCROLLPANE_LARGE_SIZE = new Dimension(312, 280);
    
    private static final int SEPARATOR_THICKNESS = 2;
    
    public SwingV5Style() {
    }
    
    /**
     * Returns the shared static instance, so mutating the result changes the page size seen by
     * every later caller.
     */
    @Override
    public Dimension getURInstallationPageSize() { return UR_UI_INSTALLATION_PAGE_SIZE; };
    
    @Override
    public Dimension getURProgramPageSize() { return UR_UI_PROGRAM_PAGE_SIZE; };
    
    @Override
    public Dimension getDefaultLogoSize() { return SR_LOGO_SIZE; };
    
    /**
     * Gives the 540 by 60 header size whose width the toolbar column grid fills.
     */
    public Dimension getURToolbarHeaderSize() { return UR_UI_TOOLBAR_HEADER_SIZE; };    
    
    @Override
    public int getURInstallationColumnWidth() { return UR_UI_INSTALLATION_COLUMN_WIDTH; }
    @Override
    public int getURInstallationColumnSpaceWidth() { return UR_UI_INSTALLATION_COLUMN_SPACE_WIDTH; }
    @Override
    public int getURInstallationSidePaddingWidth() { return UR_UI_INSTALLATION_SIDE_PADDING_WIDTH; }
    
    @Override
    public int getURProgramColumnNum() { return UR_UI_PROGRAM_COLUMN_NUM; }
    @Override
    public int getURProgramColumnWidth() { return UR_UI_PROGRAM_COLUMN_WIDTH; }
    @Override
    public int getURProgramColumnSpaceWidth() { return UR_UI_PROGRAM_COLUMN_SPACE_WIDTH; }
    /**
     * Returns the program-panel side padding of 17.
     */
    @Override
    public int getURToolbarSidePaddingWidth() { return UR_UI_PROGRAM_SIDE_PADDING_WIDTH; }
    
    @Override
    public int getURComponentHeightTiny() { return UR_HEIGHT_TINY; }
    @Override
    public int getURComponentHeightVerySmall() { return UR_HEIGHT_VERY_SMALL; }
    @Override
    public int getURComponentHeightSmall() { return UR_HEIGHT_SMALL; }
    @Override
    public int getURComponentHeightDefault() { return UR_HEIGHT_DEFAULT; }
    @Override
    public int getURComponentHeightMedium() { return UR_HEIGHT_MEDIUM; }
    @Override
    public int getURComponentHeightLarge() { return UR_HEIGHT_LARGE; }
    @Override
    public int getURComponentHeightVeryLarge() { return UR_HEIGHT_VERY_LARGE; }
    @Override
    public int getURComponentHeightBig() { return UR_HEIGHT_BIG; }
    @Override
    public int getURComponentHeightHuge() { return UR_HEIGHT_HUGE; }
    
    @Override
    public int getURFontSizeBold() { return UR_FONT_BOLD; }
    @Override
    public int getURFontSizeVerySmall() { return UR_FONT_VERY_SMALL; }
    @Override
    public int getURFontSizeSmall() { return UR_FONT_SMALL; }
    /**
     * Gives the 12 of UR_FONT_DEFAULT, not the 16 that getDefaultFontSize returns.
     */
    @Override
    public int getUrFontSizeDefault() { return UR_FONT_DEFAULT; }
    @Override
    public int getURFontSizeMedium() { return UR_FONT_MEDIUM; }
    @Override
    public int getURFontSizeLarge() { return UR_FONT_LARGE; }
    @Override
    public int getURFontSizeVeryLarge() { return UR_FONT_VERY_LARGE; }
    @Override
    public int getURFontSizeMainHeading() { return UR_FONT_MAIN_HEADING_SIZE; }
    @Override
    public int getURFontSizeHuge() { return UR_FONT_HUGE; }
    
    @Override
    public int getUrFontStyleBold() { return UR_FONT_STYLE_BOLD; }
    @Override
    public int getUrFontStyleBoldItalic() { return UR_FONT_STYLE_BOLD_ITALIC; }
    @Override
    public int getUrFontStyleItalic() { return UR_FONT_STYLE_ITALIC; }
    @Override
    public int getUrFontStylePlain() { return UR_FONT_STYLE_PLAIN; }
    
    
    @Override
    public int getURBorderWide() { return UR_BORDER_WIDE; }

    @Override
    public int getUrBorderNormal() { return UR_BORDER_NORMAL; }

    @Override
    public int getUrBorderThin() { return UR_BORDER_THIN; }

    @Override
    public int getURCapAPIMajorVersion() { return URCAP_API_MAJOR_VERSION; }
    
    @Override
    public String getDefaultFontName() { return DEFAULT_FONT_NAME; }
    
    @Override
    public int getDefaultFontSize() { return DEFAULT_FONT_SIZE; }
    
    @Override
    public int getBorderOffset() { return BORDER_OFFSET; }
    
    /**
     * The same Insets object goes to every caller, so a layout that adjusts insets must work on a
     * copy.
     */
    @Override
    public Insets getGridPanelInsets() { return GRID_PANEL_INSETS; }
    
    @Override
    public int getHorizontalSmallSpacing() { return HORIZONTAL_SMALL_SPACING; }
    
    @Override
    public int getHorizontalSpacing() { return HORIZONTAL_SPACING; }
    
    @Override
    public int getHorizontalLargeSpacing() { return HORIZONTAL_LARGE_SPACING; }
    
    @Override
    public int getVerticalSmallSpacing() { return VERTICAL_SMALL_SPACING; }

    @Override
    public int getVerticalSpacing() { return VERTICAL_SPACING; }
    
    @Override
    public int getVerticalLargeSpacing() { return VERTICAL_LARGE_SPACING; }

    @Override
    public Dimension getLabelSize() { return LABEL_SIZE; }
    
    @Override
    public Dimension getInputFieldSize() { return INPUTFIELD_SIZE; }    
    @Override
    public Dimension getInputFieldLargeSize() { return INPUTFIELD_LARGE_SIZE; }
    
    @Override
    public Dimension getButtonSizeDefault() { return BUTTON_SIZE_DEFAULT; }    
    @Override
    public Dimension getButtonSizeSmall() { return BUTTON_SIZE_SMALL; }
    @Override
    public Dimension getButtonSizeLarge() { return BUTTON_SIZE_LARGE; }
    /**
     * Returns the thin width of 1, while the two border getters below draw with the normal width
     * of 2.
     */
    @Override
    public int getButtonBorderThickness() { return UR_BORDER_THIN; }
    
    @Override
    public Dimension getComboBoxSize() { return COMBOBOX_SIZE; }
    
    @Override
    public Dimension getCheckBoxSize() { return CHECKBOX_SIZE; }
    
    @Override
    public Dimension getCheckBoxLargeSize() { return CHECKBOX_LARGE_SIZE; }
    
    @Override
    public Dimension getScrollPaneLargeSize() { return SCROLLPANE_LARGE_SIZE; }
    
    @Override
    public int getVerticalScrollBarWidth() { return VERTICAL_SCROLL_BAR_WIDTH; }
    
    @Override
    public int getSeparatorThickness() { return SEPARATOR_THICKNESS; }
    
    @Override
    public int getStandardComponentWidth() { return STANDARD_COMPONENT_WIDTH; }

    @Override
    public Border getDefaultBtnBoarder() {
        // Creates the border inside the call, so each caller gets its own line border of
        // URColor.UR_BLUE at 2 pixels thick.
        return BorderFactory.createLineBorder(URColor.UR_BLUE, UR_BORDER_NORMAL);
    }

    @Override
    public Border getGreyBoarder() {
        // Built the same way as the default button border, with URColor.UR_GRAY2 as the line color
        // and the same 2-pixel thickness.
        return BorderFactory.createLineBorder(URColor.UR_GRAY2, UR_BORDER_NORMAL);
    }
}
