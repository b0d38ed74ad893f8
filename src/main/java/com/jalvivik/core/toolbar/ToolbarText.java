/*
 * Maps each toolbar label to a key in the localized text resources, which TextResource.load turns
 * into translated text. All keys but one use the toolbar prefix; RPM reuses a general key.
 */
package com.jalvivik.core.toolbar;

import com.jalvivik.util.i18n.ResourceKeyProvider;

import org.jetbrains.annotations.NotNull;

enum ToolbarText implements ResourceKeyProvider {

	LOCK_BIT("toolbar.lock_bit"),
	RELEASE_BIT("toolbar.release_bit"),
	DO_HOMING("toolbar.do_homing"),
	RESET_ERROR("toolbar.reset_error"),
	START_MOTOR("toolbar.start_motor"),
	STOP_MOTOR("toolbar.stop_motor"),

	TIME("toolbar.time"),
	INSERTION_DEPTH("toolbar.insertion_depth"),
	TORQUE("toolbar.torque"),
	GOAL("toolbar.goal"),
	FINAL("toolbar.final"),
	EVALUATION("toolbar.evaluation"),
	RETURN("toolbar.return"),

	RPM("general.rpm");
	@NotNull private final String key;

	ToolbarText(@NotNull String key) {

		this.key = key;
	}

	@Override
	@NotNull
	public String key() {

		return this.key;
	}
}
