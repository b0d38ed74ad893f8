/*
 * Projects Column definitions into parallel arrays of display names and content classes,
 * index-aligned with the input, for ResultTableModel.
 */
package com.jalvivik.core.toolbar.internal;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

class ColumnUtil {

	static @NotNull Object[] extractNames(ResultTable.Column[] columns) {

		return Arrays.stream(columns).map((column) -> column.name).toArray();
	}

	static @NotNull Object[] extractClasses(ResultTable.Column[] columns) {

		return Arrays.stream(columns).map((column) -> column.clazz).toArray();
	}
}
