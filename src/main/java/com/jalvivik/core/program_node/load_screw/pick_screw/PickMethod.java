package com.jalvivik.core.program_node.load_screw.pick_screw;

/**
 * Methods used to pick up a screw
 */
enum PickMethod {
	/**
	 * Stored by ordinal in PickScrewData, so only append and never reorder.
	 */
	MAGNETIC, VACUUM
}
