/*
 * Builds the URScript for an attach-bit node by feeding script resources from this package through
 * one ScriptParser in a set order: variable declarations, one of two approach variants, the attach
 * step, and optionally a depart step. Only the declarations resource receives arguments, derived
 * from the selected station and bit and from the localized error texts.
 */
package com.jalvivik.core.program_node.attach_bit;

import com.jalvivik.domain.BitChangingStation;
import com.jalvivik.util.i18n.TextResource;
import com.jalvivik.util.script.ScriptParser;
import com.jalvivik.util.script.ScriptUtil;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.value.Pose;

import java.io.InputStream;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class AttachBitScriptGenerator {

    /**
     * Each accessor opens a new stream on every call and throws NullPointerException when the
     * resource is missing, rather than handing null to the parser.
     */
    private static @NotNull InputStream variableDeclarationsScript() {
        return Objects.requireNonNull(AttachBitScriptGenerator.class.getResourceAsStream("variable_declarations.script"));
    }

    private static @NotNull InputStream safeApproachScript() {
        return Objects.requireNonNull(AttachBitScriptGenerator.class.getResourceAsStream("safe_approach.script"));
    }

    private static @NotNull InputStream directApproachScript() {
        return Objects.requireNonNull(AttachBitScriptGenerator.class.getResourceAsStream("direct_approach.script"));
    }

    private static @NotNull InputStream attachBitScript() {
        return Objects.requireNonNull(AttachBitScriptGenerator.class.getResourceAsStream("attach_bit.script"));
    }

    private static @NotNull InputStream departScript() {
        return Objects.requireNonNull(AttachBitScriptGenerator.class.getResourceAsStream("depart.script"));
    }

    void generateScript(@NotNull ScriptWriter writer, @NotNull TextResource textResource, @NotNull AttachBitData data) {
        // Both selections must be present, as AttachBitData.isValidConfiguration checks; if either
        // is missing, this throws NullPointerException.
        BitChangingStation.Bit bit = Objects.requireNonNull(data.selectedBit());
        BitChangingStation station = Objects.requireNonNull(data.selectedStation());
        Pose bitPose = station.poseOf(bit);
        Pose poseInFront = station.poseInFrontOf(bit);
        // The localized texts are wrapped in quotes so they go into the script as string literals.
        String errorMessage = ScriptUtil.wrapInQuotes(textResource.load(AttachBitText.ERROR_MESSAGE));
        String errorTitle = ScriptUtil.wrapInQuotes(textResource.load(AttachBitText.ERROR_TITLE));

        ScriptParser parser = new ScriptParser(writer);
        parser.parseToScript(variableDeclarationsScript(), ScriptUtil.toScript(bitPose), ScriptUtil.toScript(poseInFront), errorMessage, errorTitle);

        parser.parseToScript(data.approachEnabled() ? safeApproachScript() : directApproachScript());

        parser.parseToScript(attachBitScript());

        if (data.departEnabled()) {
            parser.parseToScript(departScript());
        }
    }
}
