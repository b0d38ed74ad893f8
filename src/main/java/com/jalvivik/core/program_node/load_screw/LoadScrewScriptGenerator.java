/*
 * Writes the load screw node's script by filling the variable_declarations.script template through
 * ScriptParser. The values passed in are the selected feeder's pick-up pose as script text, its
 * screw length in mm, and the localised error message and title wrapped in quotes.
 */
package com.jalvivik.core.program_node.load_screw;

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

public class LoadScrewScriptGenerator {

    @NotNull
    private static InputStream variableDeclarationsScript() {
        // Opens a new stream on each call; requireNonNull throws if the resource is missing.
        return Objects.requireNonNull(LoadScrewScriptGenerator.class.getResourceAsStream("variable_declarations.script"));
    }

    void generateScript(@NotNull ScriptWriter scriptWriter, @NotNull TextResource textResource, @NotNull LoadScrewData data) {
        // Throws NullPointerException when no valid feeder is selected, the same case in which the
        // node reports itself undefined.
        ScrewFeeder feeder = Objects.requireNonNull(data.selectedScrewFeeder());
        Pose feederPose = feeder.pickUpPose();
        Length screwLength = feeder.screwLength();
        String errorMessage = ScriptUtil.wrapInQuotes(textResource.load(LoadScrewText.ERROR_MESSAGE));
        String errorTitle = ScriptUtil.wrapInQuotes(textResource.load(LoadScrewText.ERROR_TITLE));
        ScriptParser parser = new ScriptParser(scriptWriter);
        // The length is written in millimetres as Double text, for example 12.5 mm becomes "12.5".
        parser.parseToScript(variableDeclarationsScript(), ScriptUtil.toScript(feederPose), Double.toString(screwLength.getAs(Length.Unit.MM)), errorMessage, errorTitle);
    }

}
