/*
 * Writes the move_away.script template through ScriptParser, filling it with the stored distance
 * in metres.
 */
package com.jalvivik.core.program_node.hidden_nodes.move_away;

import com.jalvivik.util.script.ScriptParser;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.value.simple.Length;

import java.io.InputStream;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class MoveAwayScriptGenerator {

  private static @NotNull InputStream script() {
    // The resource is reopened on each call, and requireNonNull throws if it is not found beside
    // the class.
    return Objects.requireNonNull(MoveAwayScriptGenerator.class.getResourceAsStream("move_away.script"));
  }

  void generateScript(@NotNull final ScriptWriter scriptWriter,
                      @NotNull final MoveAwayData data) {
    // Throws if no distance is stored. The value is converted to metres, so 25 mm becomes "0.025".
    final Length moveDistance = Objects.requireNonNull(data.getMoveDistance());
    final ScriptParser parser = new ScriptParser(scriptWriter);
    parser.parseToScript(
            script(),
            Double.toString(moveDistance.getAs(Length.Unit.M))

    );
  }
}
