package com.jalvivik.core.program_node.load_screw.pick_screw;

import com.jalvivik.core.installation_node.InstallationContribution;
import com.jalvivik.util.api.ExtendedProgramAPIProvider;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;

import org.jetbrains.annotations.NotNull;

/**
 * Wraps the node's DataModel. Getters return a default when a key is unset without storing it.
 * Setters do not check ranges.
 */
public class PickScrewData {
    
    private final @NotNull DataModel dataModel;
    private final @NotNull UndoRedoManager undoRedoManager;
    private final @NotNull InstallationContribution installationContribution;

    PickScrewData(@NotNull DataModel dataModel, @NotNull ExtendedProgramAPIProvider apiProvider) {
        this.dataModel = dataModel;
        this.undoRedoManager = apiProvider.getProgramAPIProvider().getProgramAPI().getUndoRedoManager();
        this.installationContribution = apiProvider.getProgramAPIProvider().getProgramAPI().getInstallationNode(InstallationContribution.class);
    }

	/**
	 * Every configuration is currently accepted.
	 * 
	 * @return <code>true</code>
	 */
	boolean isValidConfiguration() {
		return true;
	}

	// *****************************************************************
	// Motor Speed
	// *****************************************************************

	int motorSpeedRPM() {
		return this.dataModel.get("motorSpeedRPM", 60); // Default Value
	}

	/**
	 * Set the motorSpeedRPM.
	 * @param motorSpeedRPM The motorSpeedRPM for the Load Screw Node.
	 */
	void setMotorSpeedRPM(int motorSpeedRPM) {
		// Each change is recorded through the undo manager, so it becomes one undo step.
		this.undoRedoManager.recordChanges(() -> this.dataModel.set("motorSpeedRPM", motorSpeedRPM));
	}

	// *****************************************************************
	// Robot Speed
	// *****************************************************************

	int robotSpeedmms() {
		return this.dataModel.get("robotSpeedmms", 10); // Default Value
	}

	/**
	 * Set the robotSpeedmms.
	 * @param robotSpeedmms The robotSpeedmms for the Load Screw Node.
	 */
	void setRobotSpeedmms(int robotSpeedmms) {
		this.undoRedoManager.recordChanges(() -> this.dataModel.set("robotSpeedmms", robotSpeedmms));
	}

	// *****************************************************************
	// Wait Time
	// *****************************************************************

	double waitTimesec() {
		// The key "pickWaitTimesec" differs from the method name. Keys are stored with the
		// program, and renaming one makes saved programs fall back to the default.
		return this.dataModel.get("pickWaitTimesec", 0.); // Default Value
	}

	/**
	 * Set the waitTimesec.
	 * @param waitTimesec The waitTimesec for the Load Screw Node.
	 */
	void setWaitTimesec(double waitTimesec) {
		this.undoRedoManager.recordChanges(() -> this.dataModel.set("pickWaitTimesec", waitTimesec));
	}

	// *****************************************************************
	// Force
	// *****************************************************************

	double forceN() {
		return this.dataModel.get("forceN", 10.); // Default Value
	}

	/**
	 * Set the forceN.
	 * @param forceN The forceN for the Load Screw Node.
	 */
	void setForceN(double forceN) {
		this.undoRedoManager.recordChanges(() -> this.dataModel.set("forceN", forceN));
	}

	// *****************************************************************
	// Digital Input Source
	// *****************************************************************
	
	@NotNull
	DigitalInputSource digitalInputSource() {
		// Stored as an ordinal, default 0 (STANDARD_0). A stored value outside 0 to 15 makes
		// values()[sourceOrdinal] throw.
		int sourceOrdinal = this.dataModel.get("digitalInputSource", DigitalInputSource.STANDARD_0.ordinal()); // Default Value
		return DigitalInputSource.values()[sourceOrdinal];
	}
	
	/**
	 * Set the digitalInputSourceID.
	 * @param digitalInputSource The digitalInputSourceID for the Load Screw Node.
	 */
	void setDigitalInputSource(@NotNull DigitalInputSource digitalInputSource) {
		this.undoRedoManager.recordChanges(() -> this.dataModel.set("digitalInputSource", digitalInputSource.ordinal()));
	}

	// *****************************************************************
	// Pick method
	// *****************************************************************

	@NotNull
	PickMethod pickMethod() {
		// Stored as an ordinal, default 0 (MAGNETIC). Only 0 and 1 are valid.
		int methodOrdinal = this.dataModel.get("pickMethod", PickMethod.MAGNETIC.ordinal()); // Default Value
		return PickMethod.values()[methodOrdinal];
	}

	/**
	 * Set the pick method.
	 * @param pickMethod The pickMethod for the Load Screw Node.
	 */
	void setPickMethod(@NotNull PickMethod pickMethod) {
		this.undoRedoManager.recordChanges(() -> this.dataModel.set("pickMethod", pickMethod.ordinal()));
	}

	// *****************************************************************
	// Retry Count
	// *****************************************************************

	int retryCount() {
		return this.dataModel.get("retryCount", 3); // Default Value
	}

	/**
	 * Set the retryCount.
	 * @param retryCount The retryCount for the Load Screw Node.
	 */
	void setRetryCount(int retryCount) {
		this.undoRedoManager.recordChanges(() -> this.dataModel.set("retryCount", retryCount));
	}

	// *****************************************************************
	// Sensor wait time 
	// *****************************************************************

	double sensorWaitTimesec() {
		return this.dataModel.get("sensorWaitTimesec", 5.); // Default Value
	}

	/**
	 * Set the sensor wait time.
	 * @param sensorWaitTimesec The sensor wait time for the Load Screw Node.
	 */
	void setSensorWaitTimesec(double sensorWaitTimesec) {
		this.undoRedoManager.recordChanges(() -> this.dataModel.set("sensorWaitTimesec", sensorWaitTimesec));
	}
    
	// *****************************************************************
	// Show popup on failure
	// *****************************************************************

	boolean popupOnFailure() {
		return this.dataModel.get("popupOnFailure", true); // Default Value
	}

	/**
	 * Set if a popup is shown on failure
	 * @param popupOnFailure If the popup is displayed or not.
	 */
	void setPopupOnFailure(boolean popupOnFailure) {
		this.undoRedoManager.recordChanges(() -> this.dataModel.set("popupOnFailure", popupOnFailure));
	}

	// *****************************************************************
	// Motor Speed Limits (RPM)
	// *****************************************************************
    
	@NotNull
    Integer minAllowedRPM() {
        return -750;
    }

	@NotNull
    Integer maxAllowedRPM() {
        return 750;
    }
    
}
