/*
 * Maps each text used by the on-not-OK node to its resource key, which TextResource turns into a
 * localized string.
 */
package com.jalvivik.core.program_node.screwdriving_setup.on_not_OK;

import com.jalvivik.util.i18n.ResourceKeyProvider;

import org.jetbrains.annotations.NotNull;

public enum OnNotOkText implements ResourceKeyProvider {
	ON_NOT_OK("on_not_ok.on_not_ok"),
	HANDLE_ERROR_TEXT("general.handle_error"),
	;

	@NotNull
	private final String key;

	OnNotOkText(@NotNull String key) {
		this.key = key;
	}

	@Override
	public @NotNull String key() {
		return this.key;
	}
}
