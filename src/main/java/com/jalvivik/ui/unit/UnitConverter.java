/*
 * Chooses a metric or imperial converter from the installation's UnitType and exposes three
 * class-keyed entry points: the unit label to show, the number to display for a quantity, and a
 * quantity built from a typed number. Each entry point tests the requested class against Length,
 * Force, Mass, Speed, Torque and Angle in that order and delegates to the matching abstract hook
 * of the concrete converter. Any other class throws IllegalArgumentException, so callers must stay
 * within these six quantities.
 */
package com.jalvivik.ui.unit;

import com.ur.urcap.api.domain.system.localization.UnitType;
import com.ur.urcap.api.domain.value.simple.Angle;
import com.ur.urcap.api.domain.value.simple.Force;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.domain.value.simple.Mass;
import com.ur.urcap.api.domain.value.simple.SimpleValueFactory;
import com.ur.urcap.api.domain.value.simple.Speed;
import com.ur.urcap.api.domain.value.simple.Torque;

import org.jetbrains.annotations.NotNull;

public abstract class UnitConverter
{
  /**
   * A null unitType throws a NullPointerException at the switch; the final throw is reached only
   * for a UnitType constant with no case here.
   */
  @NotNull public static UnitConverter create(@NotNull UnitType unitType, @NotNull SimpleValueFactory valueFactory)
  {
    switch (unitType)
    {
      case METRIC:    return new MetricConverter(valueFactory);
      case IMPERIAL:  return new ImperialConverter(valueFactory);
    }

    throw new IllegalArgumentException("Unknown unit type: " + unitType);
  }

  /**
   * These hooks are protected so outside callers reach them through the class-keyed methods below.
   */
  @NotNull protected abstract String lengthLabel();
  @NotNull protected abstract String forceLabel();
  @NotNull protected abstract String massLabel();
  @NotNull protected abstract String speedLabel();
  @NotNull protected abstract String torqueLabel();
  @NotNull protected abstract String angleLabel();

  protected abstract double valueOf(@NotNull Length length);
  protected abstract double valueOf(@NotNull Force force);
  protected abstract double valueOf(@NotNull Mass mass);
  protected abstract double valueOf(@NotNull Speed speed);
  protected abstract double valueOf(@NotNull Torque torque);
  protected abstract double valueOf(@NotNull Angle angle);

  @NotNull protected abstract Length asLength(double value);
  @NotNull protected abstract Force asForce(double value);
  @NotNull protected abstract Mass asMass(double value);
  @NotNull protected abstract Speed asSpeed(double value);
  @NotNull protected abstract Torque asTorque(double value);
  @NotNull protected abstract Angle asAngle(double value);

  /**
   * The first supertype match wins, so clazz may be the quantity interface itself or any subtype
   * of it; a null clazz makes isAssignableFrom throw NullPointerException. Example:
   * labelOf(Torque.class) gives "Nm" from the metric converter and "lb-ft" from the imperial one.
   */
  @NotNull public <Unit> String labelOf(Class<Unit> clazz)
  {
    if (Length.class.isAssignableFrom(clazz))  { return lengthLabel(); }
    if (Force.class.isAssignableFrom(clazz))   { return forceLabel(); }
    if (Mass.class.isAssignableFrom(clazz))    { return massLabel(); }
    if (Speed.class.isAssignableFrom(clazz))   { return speedLabel(); }
    if (Torque.class.isAssignableFrom(clazz))  { return torqueLabel(); }
    if (Angle.class.isAssignableFrom(clazz))   { return angleLabel(); }

    throw new IllegalArgumentException("Unsupported class type: " + clazz);
  }

  /**
   * unitValue is cast to the type chosen by clazz, so passing an object of a different quantity
   * throws ClassCastException rather than the IllegalArgumentException below.
   */
  public <Unit> double valueOf(@NotNull Class<Unit> clazz, @NotNull Object unitValue)
  {
    if (Length.class.isAssignableFrom(clazz))   { return valueOf((Length) unitValue); }
    if (Force.class.isAssignableFrom(clazz))    { return valueOf((Force) unitValue); }
    if (Mass.class.isAssignableFrom(clazz))     { return valueOf((Mass) unitValue); }
    if (Speed.class.isAssignableFrom(clazz))    { return valueOf((Speed) unitValue); }
    if (Torque.class.isAssignableFrom(clazz))   { return valueOf((Torque) unitValue); }
    if (Angle.class.isAssignableFrom(clazz))    { return valueOf((Angle) unitValue); }

    throw new IllegalArgumentException("Unsupported class type: " + clazz);
  }

  /**
   * Inverse of valueOf: the number is read in this converter's unit, so asType(Length.class, 10.0)
   * gives 10 mm from the metric converter and 10 in from the imperial one. clazz.cast returns a
   * typed result and throws ClassCastException if clazz is a subtype the created value does not
   * implement.
   */
  @NotNull public <Unit> Unit asType(Class<Unit> clazz, double value)
  {
    if (Length.class.isAssignableFrom(clazz))   { return clazz.cast(asLength(value)); }
    if (Force.class.isAssignableFrom(clazz))    { return clazz.cast(asForce(value)); }
    if (Mass.class.isAssignableFrom(clazz))     { return clazz.cast(asMass(value)); }
    if (Speed.class.isAssignableFrom(clazz))    { return clazz.cast(asSpeed(value)); }
    if (Torque.class.isAssignableFrom(clazz))   { return clazz.cast(asTorque(value)); }
    if (Angle.class.isAssignableFrom(clazz))    { return clazz.cast(asAngle(value)); }

    throw new IllegalArgumentException("Unsupported class type: " + clazz);
  }
}
