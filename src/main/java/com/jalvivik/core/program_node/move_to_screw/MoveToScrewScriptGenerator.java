package com.jalvivik.core.program_node.move_to_screw;

import com.jalvivik.util.i18n.TextResource;
import com.jalvivik.util.script.ScriptParser;
import com.jalvivik.util.script.ScriptUtil;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.value.Pose;

import java.io.InputStream;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Builds the node's script from bundled script resources, always in the same order: declarations,
 * then approach, then the move.
 */
public class MoveToScrewScriptGenerator {

    @NotNull
    private static InputStream variableDeclarationsScript() {
        // The resource name is resolved relative to this class's package. requireNonNull throws at
        // generation time if the resource is not on the classpath.
        return Objects.requireNonNull(MoveToScrewScriptGenerator.class.getResourceAsStream("variable_declarations.script"));
    }

    @NotNull
    private static InputStream safeApproachScript() {
        return Objects.requireNonNull(MoveToScrewScriptGenerator.class.getResourceAsStream("safe_approach.script"));
    }

    @NotNull
    private static InputStream directApproachScript() {
        return Objects.requireNonNull(MoveToScrewScriptGenerator.class.getResourceAsStream("direct_approach.script"));
    }

    @NotNull
    private static InputStream moveToScrewScript() {
        return Objects.requireNonNull(MoveToScrewScriptGenerator.class.getResourceAsStream("move_to_screw.script"));
    }


    /**
     * Writes the outputScript of the move to screw program node.
     * @param outputScript   ScriptWriter to write the generated outputScript to
     * @param moveToScrewData Contains data that describes what outputScript should be generated
     */
    public void generateScript(@NotNull ScriptWriter outputScript, @NotNull TextResource textResource, @NotNull MoveToScrewData moveToScrewData) {
        Pose screwPose = moveToScrewData.getPose();
        // Script is only generated for a defined node, so the pose is expected to be non-null
        // here.
        assert screwPose != null;

        // The loaded texts are wrapped in quotes so they appear in the script as string literals.
        String popupException = ScriptUtil.wrapInQuotes(textResource.load(MoveToScrewText.ERROR_TITLE));
        String popupTitle = ScriptUtil.wrapInQuotes(textResource.load(MoveToScrewText.ERROR_TITLE));

        ScriptParser parser = new ScriptParser(outputScript);
        //Teach the screw pose and reverse direction settings to the outputScript
        parser.parseToScript(
                variableDeclarationsScript(),
                ScriptUtil.toScript(screwPose),
                popupException,
                popupTitle,
                moveToScrewData.reverseDirection() ? "True" : "False",
                moveToScrewData.ignoreSafetyShield() ? "True" : "False"
        );

        //If approach is enabled use the approach strategy outputScript
        parser.parseToScript(moveToScrewData.approachEnabled() ?
                safeApproachScript() :
                directApproachScript()
        );

        //Add the outputScript that moves the robot to the desired pose
        parser.parseToScript(moveToScrewScript());
    }
}
