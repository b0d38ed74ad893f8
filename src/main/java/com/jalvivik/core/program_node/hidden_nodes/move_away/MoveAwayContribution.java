/*
 * Ties the move-away node's view, stored data and script generator together. The constructor gives
 * the view its unit converter; openView copies the stored distance into the field. The view's
 * keypad callback writes a new distance back through setMoveDistance, and generateScript passes
 * the data to the generator. The node counts as defined only once a distance has been stored.
 */
package com.jalvivik.core.program_node.hidden_nodes.move_away;

import com.jalvivik.ui.component.keypad.UnitKeypad;
import com.jalvivik.ui.component.keypad.UnitKeypadFactory;
import com.jalvivik.util.api.ExtendedProgramAPIProvider;
import com.jalvivik.util.i18n.TextResource;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.value.simple.Length;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MoveAwayContribution implements ProgramNodeContribution, MoveAwayInterface {

  private final @NotNull MoveAwayView view;
  private final @NotNull MoveAwayData data;
  private final @NotNull MoveAwayScriptGenerator scriptGenerator;
  private final @NotNull TextResource textResource;
  private final @NotNull UnitKeypadFactory unitKeypadFactory;

  MoveAwayContribution(
          @NotNull MoveAwayView view,
          @NotNull MoveAwayData data,
          @NotNull MoveAwayScriptGenerator scriptGenerator,
          @NotNull ExtendedProgramAPIProvider apiProvider
  ) {
    this.view = view;
    this.data = data;
    this.scriptGenerator = scriptGenerator;
    this.textResource = apiProvider.getTextResource();
    this.unitKeypadFactory = apiProvider.getUnitKeypadFactory();

    // The view gets its renderer and unit label here, at creation, before openView puts a value
    // into the field.
    this.view.setUnitConverter(apiProvider.getUnitConverter());

  }

  @Override
  public void openView() {
    view.setMoveDistanceField(data.getMoveDistance());
  }

  @Override
  public void closeView() {
  }

  @Override
  public String getTitle() {
    return textResource.load(MoveAwayText.MOVE_AWAY);
  }

  @Override
  public boolean isDefined() {
    // The generator calls requireNonNull on this same distance, so this check is false exactly
    // when script generation would fail.
    return data.getMoveDistance() != null;
  }

  @Override
  public void generateScript(ScriptWriter scriptWriter) {
    scriptGenerator.generateScript(scriptWriter, data);
  }

  @Override
  public void setMoveDistance(@NotNull final Length distance) {
    this.data.setMoveDistance(distance);
  }

  /**
   * Gives the view a positive whole-number keypad, which it uses for metric units. initialLength
   * is passed through as the start value and may be null.
   */
  @NotNull UnitKeypad<Integer, Length> getMoveDistanceIntegerKeypad(@Nullable Length initialLength) {
    UnitKeypad<Integer, Length> unitKeypad = unitKeypadFactory.createPositiveIntegerKeypad(Length.class);
    unitKeypad.setInitialValue(initialLength);
    return unitKeypad;
  }

  /**
   * Same as the integer keypad but accepts positive decimals; the view uses it for non-metric
   * units.
   */
  @NotNull UnitKeypad<Double, Length> getMoveDistanceDoubleKeypad(@Nullable Length initialLength) {
    UnitKeypad<Double, Length> unitKeypad = unitKeypadFactory.createPositiveDoubleKeypad(Length.class);
    unitKeypad.setInitialValue(initialLength);
    return unitKeypad;
  }

}
