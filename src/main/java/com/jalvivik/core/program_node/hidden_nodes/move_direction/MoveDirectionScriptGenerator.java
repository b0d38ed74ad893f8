/*
 * Turns the stored distance into robot script. It opens the template "move_direction.script"
 * packaged beside this class and gives it to ScriptParser, with the distance in metres as text,
 * which writes the result into the ScriptWriter.
 */
package com.jalvivik.core.program_node.hidden_nodes.move_direction;

import com.jalvivik.util.script.ScriptParser;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.value.simple.Length;

import java.io.InputStream;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class MoveDirectionScriptGenerator {

    private static @NotNull InputStream script() {
        // A new stream is opened on each call. requireNonNull fails at once if the template is not
        // on the classpath.
        return Objects.requireNonNull(MoveDirectionScriptGenerator.class.getResourceAsStream("move_direction.script"));
    }

    void generateScript(@NotNull ScriptWriter scriptWriter, @NotNull MoveDirectionData data) {
        // This throws when no distance is stored, so it must only run for a defined node.
        Length moveDistance = Objects.requireNonNull(data.getMoveDistance());
        ScriptParser scriptParser = new ScriptParser(scriptWriter);
        // Lengths are always converted to metres, so 25 mm is passed as "0.025".
        scriptParser.parseToScript(script(), Double.toString(moveDistance.getAs(Length.Unit.M)));
    }
}
