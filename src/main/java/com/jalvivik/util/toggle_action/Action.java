/*
 * Defines a step that can cancel itself by throwing the checked AbortAction.
 */
package com.jalvivik.util.toggle_action;

public interface Action {
    public static class AbortAction extends Exception {
    }

    void run() throws AbortAction;
}
