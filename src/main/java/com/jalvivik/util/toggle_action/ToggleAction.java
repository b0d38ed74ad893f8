/*
 * Remembers a true, false or null state and runs the configured action only when a new value
 * differs from the last one. The Builder collects three actions. True and false default to doing
 * nothing, and null defaults to throwing IllegalArgumentException. The Builder then builds with an
 * initial state that counts as already reached, so no action runs for it. setStateAndReact maps
 * the input to State, compares it with lastState, runs one action, and records the new state only
 * if that action completes.
 */
package com.jalvivik.util.toggle_action;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ToggleAction {

    private enum State {
	/**
	 * NULL stands for a null Boolean so that all three cases can be compared with ==.
	 */
	TRUE, FALSE, NULL;

        @NotNull
	static State asState(@Nullable final Boolean state) {
	    if (state == null) {
	        return NULL;
	    }
	    return state ? TRUE : FALSE;
	}
    }

    @NotNull
    private final Action toggledTrueAction, toggledFalseAction, toggledNullAction;
    
    @NotNull
    private State lastState;

    private ToggleAction(@NotNull final Action toggledTrueAction,
                         @NotNull final Action toggledFalseAction,
                         @NotNull final Action toggledNullAction,
                         @Nullable final Boolean initialState) {
	this.toggledTrueAction = toggledTrueAction;
	this.toggledFalseAction = toggledFalseAction;
	this.toggledNullAction = toggledNullAction;
        // Calling setStateAndReact later with this same value runs nothing.
        lastState = State.asState(initialState);
    }

    public void setStateAndReact(@Nullable final Boolean newState) {
	// Only AbortAction is swallowed. The default null action's IllegalArgumentException
	// propagates: built at true without tri-state, passing null throws and lastState stays TRUE.
	try {
	    final State state = State.asState(newState);
	    invokeActionIfStateChanged(state);
        }
        catch (final Action.AbortAction e) {
	    // An aborted action leaves the last state unchanged
	}
    }

    private void invokeActionIfStateChanged(@NotNull final State state) throws Action.AbortAction {
	if (state == lastState) {
	    return;
	}
	if (state == State.TRUE) {
	    toggledTrueAction.run();
        }
        else if (state == State.FALSE) {
            toggledFalseAction.run();
        }
        else {
            toggledNullAction.run();
        }
        // This assignment is reached only after the action returns normally. An aborted or failing
        // transition keeps the old state and is attempted again on the next differing call.
        lastState = state;
    }

    public static class Builder {
	private final static Action doNothingAction = () -> {
        };
	private final static Action nullNotAllowedAction = () -> {
            // IllegalArgumentException is unchecked, so this fits Action.run's signature.
            throw new IllegalArgumentException("Null is not allowed when tri-state is not allowed");
        };

	private Action toggledTrueAction = doNothingAction;
	private Action toggledFalseAction = doNothingAction;
	private Action toggledNullAction = nullNotAllowedAction;
	
	private boolean allowTriState = false;

        @NotNull
	public Builder doWhenToggledToTrue(@NotNull final Action action) {
	    this.toggledTrueAction = action;
	    return this;
	}

        @NotNull
	public Builder doWhenToggledToFalse(@NotNull final Action action) {
	    this.toggledFalseAction = action;
	    return this;
	}

        @NotNull
	public Builder doWhenToggledToNull(@NotNull final Action action) {
	    this.toggledNullAction = action;
	    return this;
	}

        @NotNull
	public Builder allowTriState() {
	    allowTriState = true;
	    // The identity check preserves a null action set earlier and replaces only the throwing
	    // default.
	    if (toggledNullAction == nullNotAllowedAction) {
	    	toggledNullAction = doNothingAction;
	    }
	    return this;
	}

        @NotNull
	public ToggleAction buildWithInitialState(@Nullable final Boolean initialState) {
	    // With tri-state allowed, nothing is checked and a null initial state is accepted.
	    if (!this.allowTriState) {
	        verifyValidConfiguration(initialState);
	    }
	    return new ToggleAction(this.toggledTrueAction,
                                    this.toggledFalseAction, 
                                    this.toggledNullAction,
                                    initialState);
	}

	private void verifyValidConfiguration(@Nullable Boolean initialState) {
	    // Calling doWhenToggledToNull without allowTriState is rejected here, because the action
	    // no longer is the sentinel.
	    if (this.toggledNullAction != nullNotAllowedAction) {
	        throw new IllegalStateException(
                    "Toggle to null action must not be configured when tri-state is not allowed");
	    }
	    if (initialState == null) {
	        throw new IllegalArgumentException(
                    "Initial state may not be null if tri-state is not allowed");
	    }
	}
    }
}
