/*
 * Gathers fixed strings and numbers: the classpath location of the screwdriver script, the
 * loopback address, port numbers, and classpath paths to images in a UR_ICONS group and an
 * OTHER_ICONS group. Every field is a static final String or int built from literals, so each is a
 * compile-time constant that Java copies into the classes that use it. Changing a value means
 * recompiling those classes too.
 */
package com.jalvivik.urcap.impl.util;

@SuppressWarnings({"WeakerAccess", "unused"})
public class Constants {

    // An absolute classpath path, since it starts with '/'. Unlike the icon base paths, it has no
    // trailing slash.
    public static final String SCRIPT_FOLDER = "/com/jalvivik/urcap/URScript";
    // A bare file name. Joined with SCRIPT_FOLDER, it needs a '/' between the two, giving
    // /com/jalvivik/urcap/URScript/ScrewdriverFunctions.script.
    public static final String SCRIPT_SCREWDRIVER = "ScrewdriverFunctions.script";

    // The loopback address, so connections made with it stay on the machine running this code.
    public static final String LOCAL_HOST_IP = "127.0.0.1";

    public static final int RPC_PORT = 40722;

    // These two port numbers, like RPC_PORT, lie within the 0 to 65535 range that a TCP port must
    // fit.
    public static final int SECONDARY_CLIENT_PORT = 30002;
    public static final int DASHBOARD_PORT = 29999;
    
    // Static nested classes only group the names, as in Constants.UR_ICONS.UR_PLAY_ICON, and hold
    // no state.
    public static class UR_ICONS {

        /**
         * Ends with '/', so each icon below is a plain concatenation of this folder and a file
         * name. For example, this path + "approve.png" gives
         * /com/jalvivik/urcap/icons/UR_e-Series_1.0/approve.png.
         */
        public static final String UR_ICON_BASE_PATH = "/com/jalvivik/urcap/icons/UR_e-Series_1.0/";

        /**
         * Several icons come in pairs by size, such as approve and approve_small, and each variant
         * is a separate file with a separate constant.
         */
        public static final String UR_APPROVE_ICON = UR_ICON_BASE_PATH + "approve.png";
        public static final String UR_APPROVE_SMALL_ICON = UR_ICON_BASE_PATH + "approve_small.png";
        public static final String UR_ARROW_NEXT_SEARCH_ICON = UR_ICON_BASE_PATH + "arrow_next_search.png";
        public static final String UR_ARROW_PREVIOUS_SEARCH_ICON = UR_ICON_BASE_PATH + "arrow_previous_search.png";
        public static final String UR_CANCEL_ICON = UR_ICON_BASE_PATH + "cancel.png";
        public static final String UR_CANCEL_SMALL_ICON = UR_ICON_BASE_PATH + "cancel_small.png";
        public static final String UR_COPY_ICON = UR_ICON_BASE_PATH + "copy.png";
        public static final String UR_CUT_ICON = UR_ICON_BASE_PATH + "cut.png";
        public static final String UR_DEFAULT_ICON = UR_ICON_BASE_PATH + "default_icon.png";
        public static final String UR_ICON_SELECTED_ICON = UR_ICON_BASE_PATH + "default_icon_selected.png";
        public static final String UR_DELETE_ICON = UR_ICON_BASE_PATH + "delete.png";
        public static final String UR_EDIT_ICON = UR_ICON_BASE_PATH + "edit_icon.png";
        /**
         * Check box and radio button icons cover the four combinations of selected or deselected
         * and enabled or disabled, with one file each.
         */
        public static final String UR_G5_CHECK_BOX_DESELECTED_DISABLED_ICON = UR_ICON_BASE_PATH + "G5_check_box_deselected_disabled.png";
        public static final String UR_G5_CHECK_BOX_DESELECTED_ENABLED_ICON = UR_ICON_BASE_PATH + "G5_check_box_deselected_enabled.png";
        public static final String UR_G5_CHECK_BOX_SELECTED_DISABLED_ICON = UR_ICON_BASE_PATH + "G5_check_box_selected_disabled.png";
        public static final String UR_G5_CHECK_BOX_SELECTED_ENABLED_ICON = UR_ICON_BASE_PATH + "G5_check_box_selected_enabled.png";
        /**
         * The four LED icons give the green, off, red and yellow states.
         */
        public static final String UR_G5_LED_GREEN_ICON = UR_ICON_BASE_PATH + "G5_led_green.png";
        public static final String UR_G5_LED_OFF_ICON = UR_ICON_BASE_PATH + "G5_led_off.png";
        public static final String UR_G5_LED_RED_ICON = UR_ICON_BASE_PATH + "G5_led_red.png";
        public static final String UR_G5_LED_YELLOW_ICON = UR_ICON_BASE_PATH + "G5_led_yellow.png";
        public static final String UR_G5_RADIO_BUTTON_DESELECTED_DISABLED_ICON = UR_ICON_BASE_PATH + "G5_radio_button_deselected_disabled.png";
        public static final String UR_G5_RADIO_BUTTON_DESELECTED_ENABLED_ICON = UR_ICON_BASE_PATH + "G5_radio_button_deselected_enabled.png";
        public static final String UR_G5_RADIO_BUTTON_SELECTED_DISABLED_ICON = UR_ICON_BASE_PATH + "G5_radio_button_selected_disabled.png";
        public static final String UR_G5_RADIO_BUTTON_SELECTED_ENABLED_ICON = UR_ICON_BASE_PATH + "G5_radio_button_selected_enabled.png";
        public static final String UR_GTK_GO_DOWN_ICON = UR_ICON_BASE_PATH + "gtk-go-down.png";
        public static final String UR_GTK_GO_UP_ICON = UR_ICON_BASE_PATH + "gtk-go-up.png";
        public static final String UR_HELP_WHITE_ICON = UR_ICON_BASE_PATH + "help-white.png";
        public static final String UR_INFORMATION_ICON = UR_ICON_BASE_PATH + "information_icon.png";
        public static final String UR_INFORMATION_SMALL_ICON = UR_ICON_BASE_PATH + "information_icon_small.png";
        public static final String UR_LEFT_ARROW_ICON = UR_ICON_BASE_PATH + "left_arrow.png";
        public static final String UR_LEFT_ARROW3_ICON = UR_ICON_BASE_PATH + "left_arrow3.png";
        public static final String UR_LEFT_ARROW_BLACK_ICON = UR_ICON_BASE_PATH + "left_arrow_black.png";
        public static final String UR_LINK_ICON = UR_ICON_BASE_PATH + "link_icon.png";
        public static final String UR_MINUS_ICON = UR_ICON_BASE_PATH + "minus_icon.png";
        public static final String UR_NEW_FILE_WHITE_ICON = UR_ICON_BASE_PATH + "new_file_icon_white.png";
        public static final String UR_OPEN_FILE_WHITE_ICON = UR_ICON_BASE_PATH + "open_file_icon_white.png";
        /**
         * Paste.png starts with a capital letter while its neighbours are lower case. The string
         * must match the file name exactly, because classpath lookups inside a jar are
         * case-sensitive.
         */
        public static final String UR_PASTE_ICON = UR_ICON_BASE_PATH + "Paste.png";
        public static final String UR_PAUSE_ICON = UR_ICON_BASE_PATH + "pause_icon.png";
        public static final String UR_PLAY_ICON = UR_ICON_BASE_PATH + "play_icon.png";
        public static final String UR_PLUS_ICON = UR_ICON_BASE_PATH + "plus_icon.png";
        public static final String UR_QUESTION_LARGE_ICON = UR_ICON_BASE_PATH + "question_large_icon.png";
        public static final String UR_REDO_ICON = UR_ICON_BASE_PATH + "redo-icon.png";
        public static final String UR_RELOAD_ICON = UR_ICON_BASE_PATH + "reload_icon.png";
        public static final String UR_RIGHT_ARROW_ICON = UR_ICON_BASE_PATH + "right_arrow.png";
        public static final String UR_RIGHT_ARROW3_ICON = UR_ICON_BASE_PATH + "right_arrow3.png";
        public static final String UR_RIGHT_ARROW_BLACK_ICON = UR_ICON_BASE_PATH + "right_arrow_black.png";
        public static final String UR_SAVE_SMALL_HOVER_ICON = UR_ICON_BASE_PATH + "save_small_hover.png";
        public static final String UR_SCROLL_LEFT_ICON = UR_ICON_BASE_PATH + "scroll_left.png";
        public static final String UR_SCROLL_RIGHT_ICON = UR_ICON_BASE_PATH + "scroll_right.png";
        public static final String UR_SEARCH_ICON = UR_ICON_BASE_PATH + "search_icon.png";
        public static final String UR_SETTINGS_BLACK_ICON = UR_ICON_BASE_PATH + "settings-black.png";
        public static final String UR_SHOW_ICON = UR_ICON_BASE_PATH + "show.png";
        public static final String UR_STEP_ICON = UR_ICON_BASE_PATH + "step_icon.png";
        public static final String UR_STOP_ICON = UR_ICON_BASE_PATH + "stop_icon.png";
        public static final String UR_UNDO_ICON = UR_ICON_BASE_PATH + "undo-icon.png";
        public static final String UR_WARNING_ICON_SMALL_ICON = UR_ICON_BASE_PATH + "warning_icon_small.png";
        public static final String UR_WARNING_ICON_LARGE_ICON = UR_ICON_BASE_PATH + "warning_icon_large.png";
        public static final String UR_WIZARD_ICON = UR_ICON_BASE_PATH + "wizard_icon.png";

        // Generic icons.
        public static final String UR_ICON_PLACEHOLDER_LARGE = UR_ICON_BASE_PATH + "placeholder_large.png";
    }

    // A second group whose files sit directly in the icons folder, one level above the UR_ICONS
    // folder.
    public static class OTHER_ICONS {

        /**
         * Also ends with '/', so each constant below is this folder plus one file name.
         */
        public static final String OTHER_ICON_BASE_PATH = "/com/jalvivik/urcap/icons/";

        // SR_logo.
        public static final String SR_LOGO = OTHER_ICON_BASE_PATH + "SR_logo.png";
        public static final String SR_LOGO_BORDER = OTHER_ICON_BASE_PATH + "SR_LOGO_BORDER.png";
        public static final String SR_LOGO_SCALED = OTHER_ICON_BASE_PATH + "SPIN_LOGO_SCALED.png";
        /**
         * Read by GuideToolbarService.getIcon through getClass().getResource; if this file is
         * absent, getIcon ends in a NullPointerException.
         */
        public static final String SR_LOGO_TOOLBAR = OTHER_ICON_BASE_PATH + "toolbarLogo.png";

        /**
         * Files in this group mix .png, .jpg and .JPG extensions. Each constant must keep the
         * exact case of its file for the lookup to succeed inside a jar.
         */
        public static final String TOOLSTANDARDTCP           = OTHER_ICON_BASE_PATH + "toolStandardTCP.png";
        public static final String CUSTOMTCP21               = OTHER_ICON_BASE_PATH + "customTCP21.png";
        /**
         * The three bit changer images share one name pattern and differ only in the final letter
         * A, B or C.
         */
        public static final String BIT_CHANGER_A             = OTHER_ICON_BASE_PATH + "bitChangerA.JPG";
        public static final String BIT_CHANGER_B             = OTHER_ICON_BASE_PATH + "bitChangerB.JPG";
        public static final String BIT_CHANGER_C             = OTHER_ICON_BASE_PATH + "bitChangerC.JPG";
        public static final String OFFSET_S1                 = OTHER_ICON_BASE_PATH + "offsetS1.jpg";
        public static final String OFFSET_S2                 = OTHER_ICON_BASE_PATH + "offsetS2.jpg";
        public static final String PICK_BIT                  = OTHER_ICON_BASE_PATH + "PickBit.jpg";
        public static final String PICK_SCREW                = OTHER_ICON_BASE_PATH + "PickUpScrew.jpg";
        public static final String PLACE_BIT                 = OTHER_ICON_BASE_PATH + "PlaceBit.jpg";
        public static final String FEEDER_IMAGE              = OTHER_ICON_BASE_PATH + "ScrewDispenser.jpg";
        /**
         * The 200x50 is only part of the file name; nothing here checks the image's actual size.
         */
        public static final String SR_LOGO_200_50            = OTHER_ICON_BASE_PATH + "SR_logo200x50.jpg";
    }
}
