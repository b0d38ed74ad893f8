/*
 * Program-node contribution for picking a screw: it reads and writes settings through
 * PickScrewData, fills PickScrewView when opened, supplies keypads for the numeric fields and
 * writes the robot script. openView copies every stored value into the view, including digital
 * input labels built from the robot's IO model. generateScript chooses one of two script templates
 * stored beside this class according to the pick method and fills it with stored values as
 * strings. Setters called from the view only store into the data model, except setPickMethod,
 * which also updates the view.
 */
package com.jalvivik.core.program_node.load_screw.pick_screw;

import com.jalvivik.domain.MultiInstall;
import com.jalvivik.util.api.ExtendedProgramAPIProvider;
import com.jalvivik.util.i18n.TextResource;
import com.jalvivik.util.script.ScriptParser;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.domain.io.DigitalIO;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.userinteraction.UserInteraction;
import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidationFactory;
import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidator;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputFactory;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardNumberInput;

import java.io.InputStream;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PickScrewContribution implements ProgramNodeContribution {

    private final @NotNull PickScrewView view;
    private final @NotNull PickScrewData data;
    private final @NotNull ExtendedProgramAPIProvider apiProvider;
	private final @NotNull TextResource textResource;
	private final @NotNull UserInteraction userInteraction;

    PickScrewContribution(
            @NotNull PickScrewView view,
            @NotNull PickScrewData data, 
            @NotNull ExtendedProgramAPIProvider apiProvider) {
        this.view = view;
        this.data = data;
        this.apiProvider = apiProvider;
		this.textResource = this.apiProvider.getTextResource();
		// Looked up once at construction and reused for every keypad request.
		this.userInteraction = this.apiProvider.getProgramAPIProvider().getUserInterfaceAPI().getUserInteraction();
    }

    // *****************************************************************
	// View Methods
    // *****************************************************************

    @Override
	public void openView() {
        // Unset values come back as the data model defaults, such as 60 rpm and 10 mm/s.
        this.view.setMotorSpeedField(this.data.motorSpeedRPM());
		this.view.setRobotSpeedField(this.data.robotSpeedmms());
        this.view.setWaitTimeField(this.data.waitTimesec());
		this.view.setForceNField(this.data.forceN());
		this.view.setDigitalInputSourceLabels(this.digitalInputSourceLabels());
		this.view.setDigitalInputSourceField(this.data.digitalInputSource());
		this.view.setRetryCountField(this.data.retryCount());
		this.view.setSensorWaitTimeField(this.data.sensorWaitTimesec());
		this.view.setPopupOnFailureField(this.data.popupOnFailure());
		this.view.setPickMethod(this.data.pickMethod());
    }

	// construct mapping from IO source to user-labeled name
	@NotNull
	private Map<DigitalInputSource, String> digitalInputSourceLabels() {
		// construct collection of digital IO sources
		Collection<DigitalIO> digitalIOs = this.apiProvider.getProgramAPIProvider()
			.getProgramAPI()
			.getIOModel()
			.getIOs(DigitalIO.class);
		
		// construct temporary map of IO default name to custom names
		Map<String, String> namesByDefaultName = digitalIOs.stream()
			.collect(Collectors.toMap(DigitalIO::getDefaultName, DigitalIO::getName));

		// construct map of digital IO options to their labels for the view.
		Map<DigitalInputSource, String> labels = new EnumMap<>(DigitalInputSource.class);
		// Every source gets an entry. For example, an IO whose default name is digital_in[2] and
		// whose user name is feeder_ok labels STANDARD_2 as feeder_ok. An IO with an empty name,
		// or no IO with that default name, leaves the label as digital_in[2]. The Collectors.toMap
		// call above throws IllegalStateException if two IOs share a default name.
		for (DigitalInputSource digitalInputSource : DigitalInputSource.values()) {
			String label = namesByDefaultName.get(digitalInputSource.defaultName());
			labels.put(digitalInputSource, (label != null && !label.isEmpty()) ? label : digitalInputSource.defaultName());
		}
		return labels;
	}

    @Override
	public void closeView() {}
    
	@Override
	public String getTitle() {
		return MultiInstall.prefix() + this.textResource.load(PickScrewText.TITlE);
	}

	/**
	 * Contribution is defined when the data holds a valid configuration.
	 */
	@Override
	public boolean isDefined() {
		// PickScrewData.isValidConfiguration returns true for every configuration, so the node is
		// always reported as defined.
		return this.data.isValidConfiguration();
	}

	@NotNull
	private static InputStream loadScrewMagneticScript() {
		// The resource name is resolved relative to this class's package; if the resource is
		// missing, requireNonNull throws NullPointerException here instead of passing null to the
		// parser.
		return Objects.requireNonNull(PickScrewContribution.class.getResourceAsStream("load_screw_magnetic.script"));
	}
	
	@NotNull
	private static InputStream loadScrewVacuumScript() {
		return Objects.requireNonNull(PickScrewContribution.class.getResourceAsStream("load_screw_vacuum.script"));
	}

	/**
	 * Before a program can run in the robot, a "script" must be generated. The <code>generateScript()</code> 
	 * method handles this generation based on the user defined values in the view and data model.  
	 */
	@Override
	public void generateScript(@NotNull ScriptWriter scriptWriter) {
		ScriptParser scriptParser = new ScriptParser(scriptWriter);
		// Any pick method other than VACUUM, including the default MAGNETIC, takes the magnetic
		// template.
		if (this.data.pickMethod() == PickMethod.VACUUM) {
			// Eight values go to the vacuum template in this order: motor speed, robot speed,
			// force, whether the input is configurable, input index, retry count, sensor wait and
			// popup flag. Booleans become the literals True and False. With defaults, force and
			// sensor wait arrive as "10.0" and "5.0", and the input arrives as "False" and "0".
			scriptParser.parseToScript(
				loadScrewVacuumScript(),
				Integer.toString(this.data.motorSpeedRPM()),
				Integer.toString(this.data.robotSpeedmms()),
				Double.toString(this.data.forceN()),
				this.data.digitalInputSource().isConfigurable() ? "True" : "False",
				Integer.toString(this.data.digitalInputSource().index()),
				Integer.toString(this.data.retryCount()),
				Double.toString(this.data.sensorWaitTimesec()),
				this.data.popupOnFailure() ? "True" : "False");
		} else {
			// The magnetic template gets only motor speed, robot speed and pick wait time, which
			// are "60", "10" and "0.0" with defaults; the force, input, retry and popup settings
			// are not passed.
			scriptParser.parseToScript(
				loadScrewMagneticScript(),
				Integer.toString(this.data.motorSpeedRPM()),
				Integer.toString(this.data.robotSpeedmms()),
				Double.toString(this.data.waitTimesec()));
		}
	}

    // *****************************************************************
	// Pass Methods
    // *****************************************************************
	int getMotorSpeedRPM() {
		return this.data.motorSpeedRPM();
	}

	void setMotorSpeedRPM(int motorSpeedRPM) {
        // Each PickScrewData setter wraps its write in the undo/redo manager, so one call here is
        // one undoable step.
        this.data.setMotorSpeedRPM(motorSpeedRPM);
    }

	int getRobotSpeedmms() {
		return this.data.robotSpeedmms();
	}
	
	void setRobotSpeedmms(int robotSpeedmms) {
        this.data.setRobotSpeedmms(robotSpeedmms);
    }
	
	double getWaitTimesec() {
		return this.data.waitTimesec();
	}

	void setWaitTimesec(double waitTimesec) {
        this.data.setWaitTimesec(waitTimesec);
    }

	/**
	 * Unlike the other setters here, this passes the new method to the view as well as storing it.
	 */
	void setPickMethod(@NotNull PickMethod pickMethod) {
		this.data.setPickMethod(pickMethod);
		this.view.setPickMethod(pickMethod);
	}

	void setForceN(double forceN) {
		this.data.setForceN(forceN);
	}

	void setDigitalInputSource(@NotNull DigitalInputSource digitalInputSource) {
		this.data.setDigitalInputSource(digitalInputSource);
	}

	void setRetryCount(int retryCount) {
		this.data.setRetryCount(retryCount);
	}

	void setSensorWaitTimesec(double sensorWaitTimesec) {
		this.data.setSensorWaitTimesec(sensorWaitTimesec);
	}

	void setPopupOnFailure(boolean popupOnFailure) {
		this.data.setPopupOnFailure(popupOnFailure);
	}
    
	// *****************************************************************
	// Keypad Pass Methods
    // *****************************************************************
	
    KeyboardNumberInput<Integer> getMotorSpeedIntergerKeypad(@Nullable Integer initialSpeed) {
        KeyboardInputFactory keyboardInputFactory = this.userInteraction.getKeyboardInputFactory();
        InputValidationFactory inputValidationFactory  = this.userInteraction.getInputValidationFactory();
        // The validator flags entries outside minAllowedRPM to maxAllowedRPM, which is -750 to 750
        // in PickScrewData, so negative speeds are accepted.
        InputValidator<Integer> speedValidator = inputValidationFactory.createIntegerRangeValidator(this.data.minAllowedRPM(), this.data.maxAllowedRPM());
        KeyboardNumberInput<Integer> input = keyboardInputFactory.createIntegerKeypadInput();
        input.setInitialValue(initialSpeed);
        input.setErrorValidator(speedValidator);
        return input;
    }

	KeyboardNumberInput<Integer> getRobotSpeedIntergerKeypad(@Nullable Integer initialSpeed) {
        KeyboardInputFactory keyboardInputFactory = this.userInteraction.getKeyboardInputFactory();
        // No validator is attached, so any integer the keypad accepts is returned; the same holds
        // for the wait time, force and retry count keypads.
        KeyboardNumberInput<Integer> input = keyboardInputFactory.createIntegerKeypadInput();
        input.setInitialValue(initialSpeed);
        return input;
    }

	KeyboardNumberInput<Double> getWaitTimeDoubleKeypad(@Nullable Double initialWait) {
		KeyboardInputFactory keyboardInputFactory = this.userInteraction.getKeyboardInputFactory();
        KeyboardNumberInput<Double> input = keyboardInputFactory.createDoubleKeypadInput();
        input.setInitialValue(initialWait);
        return input;
	}

	KeyboardNumberInput<Double> getForceNDoubleKeypad(@Nullable Double initialForce) {
		KeyboardInputFactory keyboardInputFactory = this.userInteraction.getKeyboardInputFactory();
        KeyboardNumberInput<Double> input = keyboardInputFactory.createDoubleKeypadInput();
        input.setInitialValue(initialForce);
        return input;
	}

	KeyboardNumberInput<Integer> getRetryCountIntegerKeypad(@Nullable Integer initialRetryCount) {
		KeyboardInputFactory keyboardInputFactory = this.userInteraction.getKeyboardInputFactory();
        KeyboardNumberInput<Integer> input = keyboardInputFactory.createIntegerKeypadInput();
        input.setInitialValue(initialRetryCount);
        return input;
	}
	
}
