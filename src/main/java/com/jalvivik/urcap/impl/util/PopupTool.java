/*
 * Wraps JOptionPane in static helpers for modal message, choice and input dialogs, each shown with
 * a null parent so it is not tied to any window. The four option variants differ only in the
 * message type they pass to one private helper, which builds a dialog with two buttons.
 */
package com.jalvivik.urcap.impl.util;

import javax.swing.Icon;
import javax.swing.JOptionPane;

public class PopupTool {

    public static void showDialogWarning(String description, String title) {
        JOptionPane.showMessageDialog(null, description, title, JOptionPane.WARNING_MESSAGE);
    }

    public static void showDialogWarning(String description, String title, Icon icon) {
        JOptionPane.showMessageDialog(null, description, title, JOptionPane.WARNING_MESSAGE, icon);
    }

    public static void showDialogInformation(String description, String title) {
        JOptionPane.showMessageDialog(null, description, title, JOptionPane.INFORMATION_MESSAGE);
    }

    public static void showDialogError(String description, String title) {
        JOptionPane.showMessageDialog(null, description, title, JOptionPane.ERROR_MESSAGE);
    }

    public static void showDialogQuestion(String description, String title) {
        JOptionPane.showMessageDialog(null, description, title, JOptionPane.QUESTION_MESSAGE);
    }

    /**
     * The optionType argument is passed as JOptionPane's message type, which picks the default
     * icon when icon is null. The options array replaces the YES_NO_CANCEL buttons, so only
     * optionY and optionN appear, and optionN is the initial choice. Returns 0 for optionY, 1 for
     * optionN, or JOptionPane.CLOSED_OPTION (-1) when the dialog is closed.
     */
    private static int showDialogOption(String description, String title, String optionY, String optionN, int optionType, Icon icon) {
        Object[] options = {optionY, optionN};
        return JOptionPane.showOptionDialog(null, description, title, JOptionPane.YES_NO_CANCEL_OPTION, optionType, icon, options, options[1]);
    }

    public static int showDialogOptionWarning(String description, String title, String optionY, String optionN, Icon icon) {
        return showDialogOption(description, title, optionY, optionN, JOptionPane.WARNING_MESSAGE, icon);
    }

    public static int showDialogOptionQuestion(String description, String title, String optionY, String optionN, Icon icon) {
        return showDialogOption(description, title, optionY, optionN, JOptionPane.QUESTION_MESSAGE, icon);
    }

    public static int showDialogOptionError(String description, String title, String optionY, String optionN, Icon icon) {
        return showDialogOption(description, title, optionY, optionN, JOptionPane.ERROR_MESSAGE, icon);
    }

    public static int showDialogOptionInformation(String description, String title, String optionY, String optionN, Icon icon) {
        return showDialogOption(description, title, optionY, optionN, JOptionPane.INFORMATION_MESSAGE, icon);
    }

    /**
     * Returns the typed text, or null when the user cancels or closes the dialog.
     */
    public static String showInputDialogQuestion(String description, String title) {
        return JOptionPane.showInputDialog(null, description, title, JOptionPane.QUESTION_MESSAGE);
    }

    /**
     * Preselects the first value, so selectionValues must hold at least one element. Returns the
     * chosen element, or null on cancel.
     */
    public static Object showInputDialogQuestionWithChoices(String description, String title, Object[] selectionValues) {
        return JOptionPane.showInputDialog(null, description, title, JOptionPane.QUESTION_MESSAGE, null, selectionValues, selectionValues[0]);
    }

    /**
     * A null argument becomes the word null inside quotes.
     */
    public static String quote(String s) {
        return "\"" + s + "\"";
    }
}
