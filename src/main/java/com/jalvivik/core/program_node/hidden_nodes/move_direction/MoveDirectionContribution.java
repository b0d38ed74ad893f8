/*
 * Backs a hidden program node that stores one move distance and turns it into robot script. The
 * view, the data wrapper and the script generator are passed in at construction. openView pushes
 * the stored distance into the view. The view's keypad callback writes a new value back through
 * setMoveDistance, and generateScript hands the data to the generator. The node counts as defined
 * only once a distance has been stored.
 */
package com.jalvivik.core.program_node.hidden_nodes.move_direction;

import com.jalvivik.ui.component.keypad.UnitKeypad;
import com.jalvivik.ui.component.keypad.UnitKeypadFactory;
import com.jalvivik.util.api.ExtendedProgramAPIProvider;
import com.jalvivik.util.i18n.TextResource;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.value.simple.Length;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MoveDirectionContribution implements ProgramNodeContribution, MoveDirectionInterface {

    @NotNull private final MoveDirectionView view;
    @NotNull private final MoveDirectionData data;
    @NotNull private final MoveDirectionScriptGenerator scriptGenerator;
    @NotNull private final TextResource textResource;
    @NotNull private final UnitKeypadFactory unitKeypadFactory;

    MoveDirectionContribution(@NotNull MoveDirectionView view,
                              @NotNull MoveDirectionData data,
                              @NotNull MoveDirectionScriptGenerator scriptGenerator,
                              @NotNull ExtendedProgramAPIProvider apiProvider) {
        this.view = view;
        this.data = data;
        this.scriptGenerator = scriptGenerator;
        this.textResource = apiProvider.getTextResource();
        this.unitKeypadFactory = apiProvider.getUnitKeypadFactory();
        // The view already exists when the contribution is built, so it gets the converter here;
        // the view needs it to render lengths and to label their unit.
        this.view.setUnitConverter(apiProvider.getUnitConverter());
    }

    @Override
    public void openView() {
        // Before any distance is set this passes null straight to the view.
        view.setMoveDistanceField(data.getMoveDistance());
    }

    @Override
    public void closeView() {

    }

    @Override
    public String getTitle() {
        return textResource.load(MoveDirectionText.MOVE_DIRECTION);
    }

    @Override
    public boolean isDefined() {
        // The data class returns null for a missing key, so this stays false until the first
        // keypad entry. The generator's requireNonNull depends on this check.
        return data.getMoveDistance() != null;
    }

    @Override
    public void generateScript(ScriptWriter scriptWriter) {
        scriptGenerator.generateScript(scriptWriter, data);
    }

    @Override
    public void setMoveDistance(@NotNull Length moveDistance) {
        // The view calls this after a keypad entry, and the data class records the write as one
        // undoable step.
        data.setMoveDistance(moveDistance);
    }

    /**
     * The view uses this for the metric unit type. initialValue may be null when no distance has
     * been entered yet.
     */
    @NotNull UnitKeypad<Integer, Length> getMoveDistanceIntegerKeypad(@Nullable Length initialValue) {
        UnitKeypad<Integer, Length> keypad = unitKeypadFactory.createPositiveIntegerKeypad(Length.class);
        keypad.setInitialValue(initialValue);
        return keypad;
    }

    /**
     * The view uses this for any unit type other than metric, so fractional values can be typed.
     */
    @NotNull UnitKeypad<Double, Length> getMoveDistanceDoubleKeypad(@Nullable Length initialValue) {
        UnitKeypad<Double, Length> keypad = unitKeypadFactory.createPositiveDoubleKeypad(Length.class);
        keypad.setInitialValue(initialValue);
        return keypad;
    }
}
