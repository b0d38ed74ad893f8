/*
 * Builds the URScript for the drive-screw step by running bundled script templates through a
 * ScriptParser that is bound to the node's ScriptWriter. generateScript looks up the script name
 * of the spin-target variable and passes it on to generateProgramScript. generateProgramScript
 * first emits the initialization template, giving it that name, the reference and start depths in
 * metres and a localized error title. It then emits one of two process templates, chosen by
 * whether the selected program is force controlled, and gives that template the program's UUID.
 */
package com.jalvivik.core.program_node.screwdriving_setup;

import com.jalvivik.domain.Program;
import com.jalvivik.util.api.ExtendedProgramAPIProvider;
import com.jalvivik.util.api.NodeFactory;
import com.jalvivik.util.i18n.TextResource;
import com.jalvivik.util.script.ScriptParser;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.domain.variable.Variable;

import java.io.InputStream;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class DriveScrewScriptGenerator {

    private @NotNull final TextResource textResource;
        
    public DriveScrewScriptGenerator(@NotNull TextResource textResource) {
        this.textResource = textResource;
    }
    
    

    /// ***                     Script Generation             ***
    /// ======================================================

    private static @NotNull InputStream initializationScript() {
        // Resources resolve relative to this class's package, and requireNonNull turns a missing
        // template into a NullPointerException instead of a null stream.
        return Objects.requireNonNull(DriveScrewScriptGenerator.class.getResourceAsStream("initialization.script"));
    }

    private static @NotNull InputStream screwProcessScriptWithForceControl() {
        return Objects.requireNonNull(DriveScrewScriptGenerator.class.getResourceAsStream("screw_process.script"));
    }

    private static @NotNull InputStream screwProcessScriptWithSpeedControl() {
        return Objects.requireNonNull(DriveScrewScriptGenerator.class.getResourceAsStream("screw_process_speed_control.script"));
    }

    public void generateScript(@NotNull ScriptWriter scriptWriter, @NotNull ScrewdrivingSetupData data, @NotNull ExtendedProgramAPIProvider apiProvider) {
        // A program must already be selected; if none is, this throws before anything is written
        // to the script.
        Program program = Objects.requireNonNull(data.selectedProgram());
        Variable variableRef = NodeFactory.get_spin_target(apiProvider.getProgramAPIProvider().getProgramAPI());
        // This is the name the variable carries in the generated script, which can differ from its
        // name in the program tree.
        String refPoseExpression = scriptWriter.getResolvedVariableName(variableRef);
        ScriptParser scriptParser = new ScriptParser(scriptWriter);
        generateProgramScript(scriptParser, program, refPoseExpression);
    }
    
    private void generateProgramScript(@NotNull ScriptParser scriptParser, @NotNull Program program, @NotNull String refPoseExpression) {
        String errorPopupTitle = textResource.load(ScrewdrivingSetupText.ERROR_TITLE);
        // Depths are converted to metres as plain decimal strings, so a 12 mm reference depth is
        // passed as "0.012".
        scriptParser.parseToScript(initializationScript(),
                refPoseExpression,
                Double.toString(program.reference_depth().getAs(Length.Unit.M)),
                Double.toString(program.start_depth().getAs(Length.Unit.M)),
                errorPopupTitle);
        // Exactly one process template follows the initialization template, and both receive the
        // same program UUID string.
        if (program.is_force_controlled()) {
            scriptParser.parseToScript(screwProcessScriptWithForceControl(),
                    program.uuid().toString());
        } else {
            scriptParser.parseToScript(screwProcessScriptWithSpeedControl(),
                    program.uuid().toString());
        }
    }
    
    
}
