/*
 * Lists the sixteen digital inputs a pick can wait on, eight standard and eight configurable, each
 * with an index from 0 to 7, and builds each input's default IO name.
 */
package com.jalvivik.core.program_node.load_screw.pick_screw;

import org.jetbrains.annotations.NotNull;

/**
 * Enumeration of all acceptable digital IO sources
 */
enum DigitalInputSource {

	/**
	 * PickScrewData stores a source by its ordinal, so reordering or inserting constants changes
	 * which input a saved program refers to.
	 */
	STANDARD_0			(false, 0),
	STANDARD_1			(false, 1),
	STANDARD_2			(false, 2),
	STANDARD_3			(false, 3),
	STANDARD_4			(false, 4),
	STANDARD_5			(false, 5),
	STANDARD_6			(false, 6),
	STANDARD_7			(false, 7),
	CONFIGURABLE_0	(true , 0),
	CONFIGURABLE_1	(true , 1),
	CONFIGURABLE_2	(true , 2),
	CONFIGURABLE_3	(true , 3),
	CONFIGURABLE_4	(true , 4),
	CONFIGURABLE_5	(true , 5),
	CONFIGURABLE_6	(true , 6),
	CONFIGURABLE_7	(true , 7);

	private final boolean configurable;
	private final int index;

	DigitalInputSource(boolean configurable, int index) {
		this.configurable = configurable;
		this.index = index;
	}

	boolean isConfigurable() {
		return configurable;
	}

	int index() {
		return index;
	}

	@NotNull
	String defaultName() {
		return this.configurable ? "config_in["+this.index+"]" : "digital_in["+this.index+"]";
	}
}
