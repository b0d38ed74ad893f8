/*
 * Writes the detach-bit URScript. It first fills a declarations template with the chosen bit's
 * three station poses and the localized error texts. It then appends either the safe or the direct
 * approach template, and finally the detach template. Each template is a resource beside this
 * class, streamed through one ScriptParser onto the writer.
 */
package com.jalvivik.core.program_node.detach_bit;

import com.jalvivik.domain.BitChangingStation;
import com.jalvivik.util.i18n.TextResource;
import com.jalvivik.util.script.ScriptParser;
import com.jalvivik.util.script.ScriptUtil;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.value.Pose;

import java.io.InputStream;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class DetachBitScriptGenerator {
    
    
    /**
     * Each call opens a fresh stream, and requireNonNull turns a missing resource into a
     * NullPointerException.
     */
    private static @NotNull InputStream variableDeclarationsScript(){return Objects.requireNonNull(DetachBitScriptGenerator.class.getResourceAsStream("variable_declarations.script"));}
    private static @NotNull InputStream safeApproachScript()         {return Objects.requireNonNull(DetachBitScriptGenerator.class.getResourceAsStream("safe_approach.script"));}
    private static @NotNull InputStream directApproachScript()       {return Objects.requireNonNull(DetachBitScriptGenerator.class.getResourceAsStream("direct_approach.script"));}
    private static @NotNull InputStream detachBitScript()             {return Objects.requireNonNull(DetachBitScriptGenerator.class.getResourceAsStream("detach_bit.script"));}
    
    
    void generateScript(@NotNull ScriptWriter writer,
                        @NotNull TextResource textResource,
                        @NotNull DetachBitData data) {
        // Both values are required, and requireNonNull throws if either is absent. These are the
        // same two values that isValidConfiguration checks.
        BitChangingStation.Bit bit = Objects.requireNonNull(data.selectedBit());
        BitChangingStation station = Objects.requireNonNull(data.selectedStation());
        
        Pose bitPose = station.poseOf(bit);
        Pose poseInFront = station.poseInFrontOf(bit);
        Pose endSafePose = station.poseEndSafe(bit);
        
        // Wrapped in quotes so the texts enter the script as string literals.
        String errorMessage = ScriptUtil.wrapInQuotes(textResource.load(DetachBitText.ERROR_MESSAGE));
        String errorTitle = ScriptUtil.wrapInQuotes(textResource.load(DetachBitText.ERROR_TITLE));
        
        ScriptParser parser = new ScriptParser(writer);
        // Arguments are passed in this order: bit pose, pose in front, end safe pose, error
        // message, error title.
        parser.parseToScript(variableDeclarationsScript(),
                ScriptUtil.toScript(bitPose),
                ScriptUtil.toScript(poseInFront),
                ScriptUtil.toScript(endSafePose),
                errorMessage, errorTitle
        );
        // When approach is enabled the safe approach template is used; otherwise the direct one.
        parser.parseToScript(data.approachEnabled() ? safeApproachScript() : directApproachScript());
        parser.parseToScript(detachBitScript());
    }
    
}
