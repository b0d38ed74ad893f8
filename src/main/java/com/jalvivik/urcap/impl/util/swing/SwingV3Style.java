package com.jalvivik.urcap.impl.util.swing;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * Style definition class extending SwingAbstractStyle exposing styling
 * definitions for the PolyScope version 3 user interface.
 * 
 * Please find in this file definitions for the:
 * <a href="#URHeight">Height and With Of UI Elements</a>,
 * <a href="#URFontSize">Text Font Size Definitions</a> and some
 * <a href="#URMisc">Miscellaneous</a> definitions. Besides, the colour palette
 * is defined in the abstract style class.
 * 
 * Defines UI properties for the installation and program node UI.
 *
 */

public class SwingV3Style extends SwingAbstractStyle {

    /**
     * @name Text styling definitions.
     * Text font sizes and style definition used within UI elements. These can be
     * used to define a custom TextFormatter on simple Swing components.
     *
     */
    /// @{
        public static final  int UR_FONT_BOLD = 6;
        /**
         * UR_FONT_BOLD above is a point size of 6 like the rest of this list, not a style flag;
         * bold text takes UR_FONT_STYLE_BOLD instead. These sizes rise from 8 to 36 and are
         * public, so code may read them directly without a style instance.
         */
        public static final  int UR_FONT_VERY_SMALL = 8;
        public static final  int UR_FONT_SMALL = 10;
        public static final  int UR_FONT_DEFAULT = 12;
        public static final  int UR_FONT_MEDIUM = 13;
        public static final  int UR_FONT_LARGE = 14;
        public static final  int UR_FONT_VERY_LARGE = 16;
        public static final  int UR_FONT_MAIN_HEADING_SIZE = 24;
        public static final  int UR_FONT_HUGE = 36;
        
        /**
         * These are java.awt.Font style flags, not sizes. They combine with bitwise OR and go in
         * the style argument of a Font.
         */
        public static final  int UR_FONT_STYLE_BOLD = Font.BOLD;
        public static final  int UR_FONT_STYLE_ITALIC = Font.ITALIC;
        /**
         * Font.BOLD|Font.ITALIC gives 1|2 = 3, the flag Font takes for bold italic text.
         */
        public static final  int UR_FONT_STYLE_BOLD_ITALIC = Font.BOLD|Font.ITALIC;
        public static final  int UR_FONT_STYLE_PLAIN = Font.PLAIN;
    /// @}

    /**
     * @name UI viewport definitions
     * Dimension of the Polyscope panels (size of amount of pixels) in version 3.
     *
     */
    /// @{
        private static final Dimension UR_UI_INSTALLATION_PAGE_SIZE = new Dimension(1080, 626);
        /**
         * Width by height in pixels. The program page is 710 wide against 1080 for the
         * installation page, so a layout sized for one does not fit the other.
         */
        private static final Dimension UR_UI_PROGRAM_PAGE_SIZE = new Dimension(710, 617);
    /// @}

        /**
         * Size of the default logo.
         */
        private static final Dimension SR_LOGO_SIZE = new Dimension(200, 50);
        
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
         * "Monospaced" and "Serif" are Java logical font names, while "DejaVu" and "IPAex" are
         * family names that only resolve where that font is installed.
         */
        private static final String DEFAULT_FONT_NAME = UR_DEJAVU; //!< Default font used within UI elements.
    /// @}

    /**
     * @name Border widths.
     * Outer Border of panels and widgets.
     *
     */
    /// @{
        private static final int UR_BORDER_THIN = 1;
        private static final int UR_BORDER_NORMAL = 2;
        private static final int UR_BORDER_WIDE = 5;
    /// @}
 
    /**
     * @name Installation panel definitions.
     * Columns for the installation panel of UI version 3.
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
        /**
         * With twelve columns, 12*70 + 11*20 + 2*10 = 1080, exactly the installation page width.
         * Widening any of these three pushes a twelve-column layout past the page.
         */
        private static final int UR_UI_INSTALLATION_COLUMN_SPACE_WIDTH = 20;
        private static final int UR_UI_INSTALLATION_SIDE_PADDING_WIDTH = 10;
    /// @}

    /**
     * @name Program node panel definitions.
     * Columns for the program node panel of UI version 3.
     *
     */
    /// @{
        private static final int UR_UI_PROGRAM_COLUMN_NUM = 12;
        /**
         * Twelve columns of 47 with eleven gaps of 10 and padding of 17 on each side give 564 +
         * 110 + 34 = 708, two pixels inside the 710 program page width. Any change here must keep
         * that sum within 710.
         */
        private static final int UR_UI_PROGRAM_COLUMN_WIDTH = 47;
        private static final int UR_UI_PROGRAM_COLUMN_SPACE_WIDTH = 10;
        private static final int UR_UI_PROGRAM_SIDE_PADDING_WIDTH = 17;
    /// @}

    /**
     * @name Components heights.
     * Common constants for heights of UI elements like buttons, textboxes, etc.
     *
     */
    /// @{
        private static final int UR_HEIGHT_TINY = 15;
        private static final int UR_HEIGHT_VERY_SMALL = 25;
        private static final int UR_HEIGHT_SMALL = 30;
        private static final int UR_HEIGHT_DEFAULT = 32;
        private static final int UR_HEIGHT_MEDIUM = 40;
        private static final int UR_HEIGHT_LARGE = 50;
        private static final int UR_HEIGHT_VERY_LARGE = 75;
        private static final int UR_HEIGHT_BIG = 85;
        private static final int UR_HEIGHT_HUGE = 160;
    /// @}
    
    private static final int STANDARD_COMPONENT_WIDTH = 150;
    
    /**
     * Reported by getURCapAPIMajorVersion, so callers can tell this style apart from the version 5
     * style.
     */
    private static final int URCAP_API_MAJOR_VERSION = 3;


    /**
     * Read by getDefaultFontSize, while getUrFontSizeDefault reads UR_FONT_DEFAULT. Both are 12
     * here, but changing one leaves the other as it is.
     */
    private static final int DEFAULT_FONT_SIZE = 12;

    /**
     * @name Offset definitions
     * Definitions for offsetting panels.
     * Also used to add space from border of panels
     */
    /// @{
        private static final int BORDER_OFFSET = 10; //!< space panel boarders
    /// @}

    /**
     * @name Component Spacing
     * Middle panel space definitions.
     */
    /// @{
        private static final Insets GRID_PANEL_INSETS = new Insets(2, 5, 2, 5); //!< inner spaces middle panels
        private static final int HORIZONTAL_SMALL_SPACING = 2;
        private static final int HORIZONTAL_SPACING = 10; 
        /**
         * Normal and large horizontal spacing are both 10 in this style, so code choosing one over
         * the other gets the same gap.
         */
        private static final int HORIZONTAL_LARGE_SPACING = 10;
        private static final int VERTICAL_SMALL_SPACING = 2;
        private static final int VERTICAL_SPACING = 5; 
        private static final int VERTICAL_LARGE_SPACING = 10;
    /// @}
    
    /**
     * @name Component Size
     * Define height and width of UI elements.
     * 
     * @attention Dimension objects are returned by method call therefore they
     * should be created once.
     *
     */
    /// @{
        private static final Dimension LABEL_SIZE = new Dimension(STANDARD_COMPONENT_WIDTH, 15);
        /**
         * All sizes are width by height in pixels. Most share STANDARD_COMPONENT_WIDTH of 150, so
         * changing it resizes labels, input fields, buttons, combo boxes and check boxes together;
         * the large field and check box are fixed at 240.
         */
        private static final Dimension INPUTFIELD_SIZE = new Dimension(STANDARD_COMPONENT_WIDTH, 24);
        private static final Dimension INPUTFIELD_LARGE_SIZE = new Dimension(240, 24);
        
        /**
         * Default and large buttons take their heights from UR_HEIGHT_DEFAULT (32) and
         * UR_HEIGHT_MEDIUM (40), while the small button's 24 is written here directly.
         */
        private static final Dimension BUTTON_SIZE_DEFAULT = new Dimension(STANDARD_COMPONENT_WIDTH, UR_HEIGHT_DEFAULT);
        private static final Dimension BUTTON_SIZE_SMALL = new Dimension(STANDARD_COMPONENT_WIDTH, 24);
        private static final Dimension BUTTON_SIZE_LARGE = new Dimension(STANDARD_COMPONENT_WIDTH, UR_HEIGHT_MEDIUM);

        private static final Dimension COMBOBOX_SIZE = new Dimension(STANDARD_COMPONENT_WIDTH, 24);
        
        private static final Dimension CHECKBOX_SIZE = new Dimension(STANDARD_COMPONENT_WIDTH, 24);
        private static final Dimension CHECKBOX_LARGE_SIZE = new Dimension(240, 24);
        
        private static final int VERTICAL_SCROLL_BAR_WIDTH = 8;
        private static final Dimension SCROLLPANE_LARGE_SIZE = new Dimension(248, 170);
        
        private static final int SEPARATOR_THICKNESS = 1;
    /// @}
    
    public SwingV3Style() {
    }

    /**
     * Get documented PolyScope 3 panel size of installation view (virtual pixels on screen)
     * @return The UI panel dimension for the installation view (width and height)
     */
    @Override
    public Dimension getURInstallationPageSize() { return UR_UI_INSTALLATION_PAGE_SIZE; }
    /**
     * Get documented PolyScope 3 panel size of program view (virtual pixels on screen)
     * @return The UI panel dimension for the program view (width and height)
     */    
    @Override
    public Dimension getURProgramPageSize() { return UR_UI_PROGRAM_PAGE_SIZE; }
 
    /**
     * The three installation getters form the grid worked out at UR_UI_INSTALLATION_COLUMN_WIDTH:
     * 12*70 + 11*20 + 2*10 = 1080.
     */
    @Override
    public int getURInstallationColumnWidth() { return UR_UI_INSTALLATION_COLUMN_WIDTH; }
        
    /**
     * Get size of the optional logo display.
     */    
    @Override
    public Dimension getDefaultLogoSize() { return SR_LOGO_SIZE; };
    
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
     * Returns the program panel side padding, 17. This style keeps no separate toolbar value.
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
    
    /**
     * Returns a point size of 6, not a Font style flag.
     */
    @Override
    public int getURFontSizeBold() { return UR_FONT_BOLD; }
    @Override
    public int getURFontSizeVerySmall() { return UR_FONT_VERY_SMALL; }
    @Override
    public int getURFontSizeSmall() { return UR_FONT_SMALL; }
    /**
     * Reads UR_FONT_DEFAULT, not DEFAULT_FONT_SIZE; both are 12 in this style.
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
    
    /**
     * Get offset for the table borders, minimum set space for table border.
     */
    @Override
    public int getBorderOffset() { return BORDER_OFFSET; }

    /**
     * Get space between panel borders and inner components.
     * @see getBorderOffset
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

    /**
     * Get space between components in terms of vertical amount of pixels.
     */
    @Override
    public int getVerticalSpacing() { return VERTICAL_SPACING; }
    
    @Override
    public int getVerticalLargeSpacing() { return VERTICAL_LARGE_SPACING; }
    
    /**
     * Every Dimension and Insets getter returns the same static instance on each call. These
     * objects are mutable, so callers must copy one before changing it; a change in place alters
     * the size seen by every later caller.
     */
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
     * Shares UR_BORDER_THIN with getUrBorderThin, so changing that constant also changes button
     * border thickness.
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

    /**
     * Returns null, so this style supplies no button border. Passing null to setBorder leaves a
     * Swing component without a border, and any other use must check for null first.
     */
    @Override
    public Border getDefaultBtnBoarder() {
        return null;
    }

    /**
     * Like getDefaultBtnBoarder, this returns null in this style.
     */
    @Override
    public Border getGreyBoarder() {
        return null;
    }
}
