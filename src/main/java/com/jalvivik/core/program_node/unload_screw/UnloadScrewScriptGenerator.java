/*
 * Writes the node's URScript by running classpath script templates through a ScriptParser, in a
 * fixed order. First come the variable declarations, filled with the pose, the screw length and
 * quoted error texts. Then comes either the safe or the direct approach, then the unload block,
 * and last the depart block if it is enabled.
 */
package com.jalvivik.core.program_node.unload_screw;

import com.jalvivik.domain.ScrewFeeder;
import com.jalvivik.util.i18n.TextResource;
import com.jalvivik.util.script.ScriptParser;
import com.jalvivik.util.script.ScriptUtil;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.simple.Length;

import java.io.InputStream;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class UnloadScrewScriptGenerator {

    /**
     * Each helper opens a new stream on a template next to this class and fails at once, with a
     * NullPointerException, if the resource is missing.
     */
    @NotNull
    private static InputStream variableDeclarationsScript() {
        return Objects.requireNonNull(UnloadScrewScriptGenerator.class.getResourceAsStream("variable_declarations.script"));
    }

    @NotNull
    private static InputStream safeApproachScript() {
        return Objects.requireNonNull(UnloadScrewScriptGenerator.class.getResourceAsStream("safe_approach.script"));
    }

    @NotNull
    private static InputStream directApproachScript() {
        return Objects.requireNonNull(UnloadScrewScriptGenerator.class.getResourceAsStream("direct_approach.script"));
    }

    @NotNull
    private static InputStream unloadScrewScript() {
        return Objects.requireNonNull(UnloadScrewScriptGenerator.class.getResourceAsStream("unload_screw.script"));
    }

    @NotNull
    private static InputStream departScript() {
        return Objects.requireNonNull(UnloadScrewScriptGenerator.class.getResourceAsStream("depart.script"));
    }

    void generateScript(
            @NotNull ScriptWriter scriptWriter,
            @NotNull TextResource textResource,
            @NotNull UnloadScrewData data
    ) {
        // Requires both a resolvable feeder and a stored pose; otherwise requireNonNull throws.
        ScrewFeeder feeder = Objects.requireNonNull(data.selectedScrewFeeder());
        Length screwLength = feeder.screwLength();
        Pose unloadPose = Objects.requireNonNull(data.getPose());

        // Quoting turns the translated texts into string literals inside the generated script.
        String errorMessage = ScriptUtil.wrapInQuotes(textResource.load(UnloadScrewText.ERROR_MESSAGE));
        String errorTitle = ScriptUtil.wrapInQuotes(textResource.load(UnloadScrewText.ERROR_TITLE));

        ScriptParser parser = new ScriptParser(scriptWriter);
        // The four values are handed to the declarations template in this order, so their order
        // must match what the template expects.
        parser.parseToScript(variableDeclarationsScript(),
                ScriptUtil.toScript(unloadPose),
                Double.toString(screwLength.getAs(Length.Unit.MM)),
                errorMessage,
                errorTitle
        );

        // Exactly one of the two approach templates is written.
        if (data.approachEnabled()) {
            parser.parseToScript(safeApproachScript());
        } else {
            parser.parseToScript(directApproachScript());
        }

        parser.parseToScript(unloadScrewScript());

        // When depart is disabled, the script ends after the unload block.
        if (data.departEnabled()) {
            parser.parseToScript(departScript());
        }
    }
}
