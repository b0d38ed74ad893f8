/*
 * Lists icon files under /images/ur_icons/ and turns a constant into a Swing ImageIcon through
 * IconLoader. Every load call reads the file anew, and a missing file is reported by
 * MissingIconException at that call.
 */
package com.jalvivik.ui.image;

import javax.swing.ImageIcon;

import org.jetbrains.annotations.NotNull;

public enum UR_Icon {
    APPROVE("approve.png"),
    APPROVE_SMALL("approve_small.png"),
    CANCEL("cancel.png"),
    CANCEL_SMALL("cancel_small.png"),
    COPY("copy.png"),
    CUT("cut.png"),
    DEFAULT("default_icon.png"),
    SELECTED("default_icon_selected.png"),
    DELETE("delete.png"),
    EDIT("edit_icon.png"),
    HELP_WHITE("help_white.png"),
    INFORMATION("information_icon.png"),
    LINK("link_icon.png"),
    MINUS("minus_icon.png"),
    NEW_FILE_WHITE("new_file_icon_white.png"),
    OPEN_FILE_WHITE("open_file_icon_white.png"),
    PASTE("paste.png"),
    PLUS("plus_icon.png"),
    QUESTION_LARGE("question_large_icon.png"),
    RELOAD("reload_icon.png"),
    SAVE_SMALL_HOVER("save_small_hover.png"),
    SHOW("show.png"),
    WARNING_SMALL("warning_icon_small.png"),
    WIZARD("wizard_icon.png"),
    MOVE("move_icon.png"),
    MOVE_TEACH("move_teach.png");

    /**
     * The absolute path is resolved from the class path root, independent of this class's package.
     */
    private final static String BASE_PATH = "/images/ur_icons/";
    private final String fileName;

    UR_Icon(@NotNull String fileName) {
        this.fileName = fileName;
    }

    /**
     * Package-private and without the base path. It gives only the name stored for the constant.
     */
    @NotNull String fileName() { return fileName; }

    public @NotNull ImageIcon load() {
        String path = BASE_PATH + fileName;

        return IconLoader.load(path);
    }
}
