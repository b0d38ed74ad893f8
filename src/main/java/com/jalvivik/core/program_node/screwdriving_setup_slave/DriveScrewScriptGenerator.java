/*
 * Writes the URScript for one screwdriving run by passing bundled script resources through
 * ScriptParser. First comes an initialization part, filled with the reference pose variable, two
 * depths and an error popup title. Then comes one of two screw-process parts, chosen by the
 * program's control mode. generateScript gathers these inputs from the setup data and the program
 * API, and generateProgramScript writes them out.
 */
package com.jalvivik.core.program_node.screwdriving_setup_slave;

import com.jalvivik.domain.Program;
import com.jalvivik.util.api.ExtendedProgramAPIProvider;
import com.jalvivik.util.api.NodeFactory;
import com.jalvivik.util.i18n.TextResource;
import com.jalvivik.util.script.ScriptParser;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.value.simple.Length;

import java.io.InputStream;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class DriveScrewScriptGenerator {
	@NotNull private final TextResource textResource;

	public DriveScrewScriptGenerator(@NotNull TextResource textResource) {
		this.textResource = textResource;
	}

	@NotNull
	private static InputStream initializationScript() {
		// requireNonNull turns a missing resource into an immediate NullPointerException, and the
		// name is resolved relative to this class's package.
		return Objects.requireNonNull(DriveScrewScriptGenerator.class.getResourceAsStream("initialization.script"));
	}

	@NotNull
	private static InputStream screwProcessScriptWithForceControl() {
		return Objects.requireNonNull(DriveScrewScriptGenerator.class.getResourceAsStream("screw_process.script"));
	}

	@NotNull
	private static InputStream screwProcessScriptWithSpeedControl() {
		return Objects.requireNonNull(DriveScrewScriptGenerator.class.getResourceAsStream(
				"screw_process_speed_control.script"));
	}

	public void generateScript(@NotNull ScriptWriter scriptWriter,
							   @NotNull ScrewdrivingSetupData data,
							   @NotNull ExtendedProgramAPIProvider apiProvider) {
		// A program must be selected before script generation, otherwise this throws.
		Program program =  Objects.requireNonNull(data.selectedProgram());
		String refPoseExpression = scriptWriter.getResolvedVariableName(
				NodeFactory.get_spin_target(apiProvider.getProgramAPIProvider().getProgramAPI()));
		ScriptParser parser = new ScriptParser(scriptWriter);

		generateProgramScript(parser, program, refPoseExpression);
	}

	private void generateProgramScript(@NotNull ScriptParser parser,
									   @NotNull Program program,
									   @NotNull String refPoseExpression) {
		String errorPopupTitle = textResource.load(ScrewdrivingSetupText.ERROR_TITLE);
		// Depths go in as metre values written by Double.toString, so a 12 mm reference depth
		// becomes "0.012".
		parser.parseToScript(initializationScript(),
				refPoseExpression,
				Double.toString(program.reference_depth().getAs(Length.Unit.M)),
				Double.toString(program.start_depth().getAs(Length.Unit.M)),
				errorPopupTitle);

		// Force-controlled programs get the force-control script and all others get the
		// speed-control one, and both receive only the program's uuid as a string.
		if (program.is_force_controlled()) {
			parser.parseToScript(screwProcessScriptWithForceControl(),
					program.uuid().toString());
		} else {
			parser.parseToScript(screwProcessScriptWithSpeedControl(),
					program.uuid().toString());
		}
	}
}
