/*
 * Pairs a digital input source with the label to display for it; toString returns that label, so
 * any widget that renders items through toString shows it.
 */
package com.jalvivik.core.program_node.load_screw.pick_screw;

class DigitalInputSourceHolder {
	
	private final DigitalInputSource digitalInputSource;
	private final String label;
	
	DigitalInputSourceHolder(DigitalInputSource digitalInputSource, String label) {
		this.digitalInputSource = digitalInputSource;
		this.label = label;
	}
	
	public DigitalInputSource getDigitalInputSource() {
		return this.digitalInputSource;
	}
	
	@Override
	public String toString() {
		return this.label;
	}
	
}
