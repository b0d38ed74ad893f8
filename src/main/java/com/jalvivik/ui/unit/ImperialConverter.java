/*
 * Supplies the imperial side of UnitConverter: each quantity is read and created in inches,
 * pounds-force, pounds, inches per second and pound-feet, while angles stay in degrees as in the
 * metric converter. The label, valueOf and as method for one quantity name the same unit, so a
 * number read with valueOf and passed back to the matching as method gives the same quantity
 * again. For example, a Length of 25.4 mm reads as 1.0 here and is labeled "in".
 */
package com.jalvivik.ui.unit;

import com.ur.urcap.api.domain.value.simple.Angle;
import com.ur.urcap.api.domain.value.simple.Force;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.domain.value.simple.Mass;
import com.ur.urcap.api.domain.value.simple.SimpleValueFactory;
import com.ur.urcap.api.domain.value.simple.Speed;
import com.ur.urcap.api.domain.value.simple.Torque;

import org.jetbrains.annotations.NotNull;

public class ImperialConverter extends UnitConverter
{
  @NotNull final private SimpleValueFactory valueFactory;

  /**
   * Package-private, so instances come from UnitConverter.create when the unit type is IMPERIAL.
   */
  ImperialConverter(@NotNull SimpleValueFactory valueFactory)
  {
    this.valueFactory = valueFactory;
  }

  /**
   * The label and valueOf overrides widen the base class's protected access to public, while the
   * as methods stay protected.
   */
  @Override public @NotNull String lengthLabel()  { return "in"; }
  @Override public @NotNull String forceLabel()   { return "lbf"; }
  @Override public @NotNull String massLabel()    { return "lb"; }
  @Override public @NotNull String speedLabel()   { return "in/s"; }
  @Override public @NotNull String torqueLabel()  { return "lb-ft"; }
  @Override public @NotNull String angleLabel()   { return "°"; }

  @Override public double valueOf(@NotNull Length length) { return length.getAs(Length.Unit.IN); }
  @Override public double valueOf(@NotNull Force force)   { return force.getAs(Force.Unit.LBF); }
  @Override public double valueOf(@NotNull Mass mass)     { return mass.getAs(Mass.Unit.LB); }
  @Override public double valueOf(@NotNull Speed speed)   { return speed.getAs(Speed.Unit.IN_S); }
  @Override public double valueOf(@NotNull Torque torque) { return torque.getAs(Torque.Unit.LBFT); }
  @Override public double valueOf(@NotNull Angle angle)   { return angle.getAs(Angle.Unit.DEG); }

  /**
   * The raw number is taken as already in inches; asType in UnitConverter then casts the result to
   * the requested class.
   */
  @Override @NotNull protected Length asLength(double value)   { return this.valueFactory.createLength(value, Length.Unit.IN); }
  @Override @NotNull protected Force asForce(double value)     { return this.valueFactory.createForce(value, Force.Unit.LBF); }
  @Override @NotNull protected Mass asMass(double value)       { return this.valueFactory.createMass(value, Mass.Unit.LB); }
  @Override @NotNull protected Speed asSpeed(double value)     { return this.valueFactory.createSpeed(value, Speed.Unit.IN_S); }
  @Override @NotNull protected Torque asTorque(double value)   { return this.valueFactory.createTorque(value, Torque.Unit.LBFT); }
  @Override @NotNull protected Angle asAngle(double value)     { return this.valueFactory.createAngle(value, Angle.Unit.DEG); }
}
