package com.jalvivik.urcap.impl.util.soft_safety;

import com.jalvivik.urcap.impl.util.Compare;
import com.ur.urcap.api.domain.value.simple.Force;
import com.ur.urcap.api.domain.value.simple.SimpleValueFactory;

import org.jetbrains.annotations.NotNull;

/** <p>Contains the data for a soft safety settings, and methods to edit it.</p>
 **/
public class SoftSafety {

	// true if safety is enabled.
	private boolean safetyEnabled = DEFAULT_SAFETY_ENABLED;
	/**
	 * This constant is read by the instance field initializer above. That is legal and yields true
	 * because static constants are set before any instance exists.
	 */
	private static final boolean DEFAULT_SAFETY_ENABLED   = true;

	//current safety force
	private Force safetyForce = null;
	private static final double DEFAULT_SAFETY_FORCE_N = 10;
	private static Force defaultSafetyForce;

	// minimum admissible force
	private static final double MIN_SAFETY_FORCE_N = 10;
	private static Force minSafetyForce;
	// maximum admissible force
	private static final double MAX_SAFETY_FORCE_N = 40;
	private static Force maxSafetyForce;

	private static boolean isInitialized;

	/**
	 * Must run before softSafetyFactory, safetyForceIsValid or the min/max getters. Until then the
	 * static Force fields are null.
	 */
	public static void init(SimpleValueFactory valueFactory) {
		defaultSafetyForce = valueFactory.createForce(DEFAULT_SAFETY_FORCE_N, Force.Unit.N);
		minSafetyForce = valueFactory.createForce(MIN_SAFETY_FORCE_N, Force.Unit.N);
		maxSafetyForce = valueFactory.createForce(MAX_SAFETY_FORCE_N, Force.Unit.N);
		// Calling init again replaces the shared bounds and default for all later calls. Instances
		// built earlier keep the Force they already hold.
		isInitialized = true;
	}

	// =============================================================================================
	// ========================================== FACTORY METHOD ===================================
	// =============================================================================================

	public static SoftSafety softSafetyFactory(){
		// Assertions only run with -ea. Without it, a missing init gives an instance whose force
		// is null instead of an error.
		assert (isInitialized);
		SoftSafety softSafety = new SoftSafety();
		// load default values
		softSafety.safetyEnabled = DEFAULT_SAFETY_ENABLED;
		// Every factory instance starts with the same shared default Force object.
		softSafety.safetyForce = defaultSafetyForce;
		return softSafety;
	}

	
	// =============================================================================================
	// ======================================= TEST FORCE VALIDITY =================================
	// =============================================================================================

	/**
	 * Returns true if the input force is contained between MIN_SAFETY_FORCE_N and MAX_SAFETY_FORCE_N extremes.
	 *
	 * @param newForce new force input
	 * @return true if the force is valid, false if it is not.
	 */
	public static boolean safetyForceIsValid(@NotNull Force newForce){
		// Both checks must hold, the minimum against the force and the force against the maximum.
		// With the constants here, that range is 10 N to 40 N.
		if(Compare.epsilonLessThanOrEquals(minSafetyForce, newForce) && Compare.epsilonLessThanOrEquals(newForce, maxSafetyForce))
			return true;
		else
			return false;
	}


	// =============================================================================================
	// ============================================= GETTERS AND SETTERS: ==========================
	// =============================================================================================

	public boolean isSafetyEnabled() {
		return safetyEnabled;
	}

	public void setSafetyEnabled(boolean safetyEnabled) {
		this.safetyEnabled = safetyEnabled;
	}

	public Force getSafetyForce() {
		return safetyForce;
	}

	/**
	 * No range check happens here. Callers that need 10 to 40 N must test safetyForceIsValid
	 * first.
	 */
	public void setSafetyForce(Force safetyForce) {
		this.safetyForce = safetyForce;
	}

	/**
	 * Returns null until init has run.
	 */
	public static Force getMinSafetyForce() {
		return minSafetyForce;
	}

	public static Force getMaxSafetyForce() {
		return maxSafetyForce;
	}
}
