/*
 * Writes the safe approach script by feeding a script resource, stored next to this class, through
 * ScriptParser. It also passes localized error title and message text to the parser.
 */
package com.jalvivik.core.program_node.safe_approach;

import com.jalvivik.util.i18n.TextResource;
import com.jalvivik.util.logging.SpinLog;
import com.jalvivik.util.script.ScriptParser;
import com.ur.urcap.api.domain.script.ScriptWriter;

import java.io.InputStream;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class SafeApproachScriptGenerator {
  @NotNull private final TextResource textResource;

  public SafeApproachScriptGenerator(@NotNull TextResource textResource) {
    this.textResource = textResource;
  }

  /**
   * The resource is resolved relative to this class's package. requireNonNull makes a missing
   * resource fail at once with a NullPointerException instead of handing null to the parser. Each
   * call opens a fresh stream.
   */
  private static @NotNull InputStream safeApproachScript() {
    return Objects.requireNonNull(
        SafeApproachScriptGenerator.class.getResourceAsStream("safe_approach.script"));
  }

  public void generateScript(ScriptWriter writer, SafeApproachData data) {
    SpinLog.print("SafeApproachScriptGenerator.generateScript");
    ScriptParser parser = new ScriptParser(writer);

    String errorTitle = textResource.load(SafeApproachText.ERROR_TITLE);
    String errorMessage = textResource.load(SafeApproachText.ERROR_APPROACH_FAILED);

    // The arguments go in the order stream, message, title; the message comes before the title.
    parser.parseToScript(safeApproachScript(), errorMessage, errorTitle);
  }

}
