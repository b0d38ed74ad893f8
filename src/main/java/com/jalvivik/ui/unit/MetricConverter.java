/*
 * Supplies the metric side of UnitConverter: each quantity is read and created in millimetres,
 * newtons, kilograms, millimetres per second and newton-metres, with angles in degrees. The label,
 * valueOf and as method for one quantity all name the same unit, so reading a value and passing
 * the number back to the matching as method yields the same quantity. For example, a Length
 * created as 1 in reads as 25.4 here and is labeled "mm".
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

public class MetricConverter extends UnitConverter
{
  @NotNull final private SimpleValueFactory valueFactory;

  /**
   * Package-private, so instances come from UnitConverter.create when the unit type is METRIC.
   */
  MetricConverter(@NotNull SimpleValueFactory valueFactory)
  {
    this.valueFactory = valueFactory;
  }

  @Override public @NotNull String lengthLabel()  { return "mm"; }
  @Override public @NotNull String forceLabel()   { return "N"; }
  @Override public @NotNull String massLabel()    { return "kg"; }
  @Override public @NotNull String speedLabel()   { return "mm/s"; }
  @Override public @NotNull String torqueLabel()  { return "Nm"; }
  @Override public @NotNull String angleLabel()   { return "°"; }

  /**
   * getAs converts from whatever unit the quantity was created in, so a Speed built in in/s still
   * reads in mm/s here.
   */
  @Override public double valueOf(@NotNull Length length) { return length.getAs(Length.Unit.MM); }
  @Override public double valueOf(@NotNull Force force)   { return force.getAs(Force.Unit.N); }
  @Override public double valueOf(@NotNull Mass mass)     { return mass.getAs(Mass.Unit.KG); }
  @Override public double valueOf(@NotNull Speed speed)   { return speed.getAs(Speed.Unit.MM_S); }
  @Override public double valueOf(@NotNull Torque torque) { return torque.getAs(Torque.Unit.NM); }
  @Override public double valueOf(@NotNull Angle angle)   { return angle.getAs(Angle.Unit.DEG); }

  /**
   * The number is taken as already in the metric unit; no conversion happens on creation.
   */
  @Override @NotNull protected Length asLength(double value)   { return this.valueFactory.createLength(value, Length.Unit.MM); }
  @Override @NotNull protected Force asForce(double value)     { return this.valueFactory.createForce(value, Force.Unit.N); }
  @Override @NotNull protected Mass asMass(double value)       { return this.valueFactory.createMass(value, Mass.Unit.KG); }
  @Override @NotNull protected Speed asSpeed(double value)     { return this.valueFactory.createSpeed(value, Speed.Unit.MM_S); }
  @Override @NotNull protected Torque asTorque(double value)   { return this.valueFactory.createTorque(value, Torque.Unit.NM); }
  @Override @NotNull protected Angle asAngle(double value)     { return this.valueFactory.createAngle(value, Angle.Unit.DEG); }
}
