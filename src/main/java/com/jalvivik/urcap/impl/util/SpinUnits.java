/*
 * Picks the units and localized unit labels the UI shows, based on the robot's unit system, which
 * is read once at construction. Time, retry count, angular speed and torque are chosen the same
 * way in both systems. Length, speed and force switch between millimetre and newton or inch and
 * pound-force. The getters only return the stored values, so a change of unit setting needs a new
 * instance.
 */
package com.jalvivik.urcap.impl.util;

import com.jalvivik.urcap.impl.localization.LanguagePack;
import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;
import com.ur.urcap.api.domain.system.localization.UnitType;
import com.ur.urcap.api.domain.value.simple.Force;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.domain.value.simple.Speed;
import com.ur.urcap.api.domain.value.simple.Time;
import com.ur.urcap.api.domain.value.simple.Torque;

public class SpinUnits {
    private Time.Unit timeUnit;
    private String timeUnitText;
    private Force.Unit forceUnit;
    private String forceUnitText;
    private Length.Unit lengthUnit;
    private String lengthUnitText;
    private Speed.Unit speedUnit;
    private String speedUnitText;
    private Torque.Unit torqueUnit;
    private String torqueUnitText;
    private String retriesCountText;
    private String angularVelocityText;


    public SpinUnits(InstallationAPIProvider apiProvider, LanguagePack languagePack)
    {
        UnitType unitType = apiProvider.getSystemAPI().getSystemSettings().getLocalization().getUnitType();
        // Time, retry count, rpm and torque are the same in both unit systems.
        timeUnit = Time.Unit.S;
        // Labels come from the given languagePack instance, so they follow its language at
        // construction time and are not refreshed later.
        timeUnitText = languagePack.getUnitsResource().UNIT_sec();
        retriesCountText = languagePack.getUnitsResource().UNIT_retriesCount();
        angularVelocityText = languagePack.getUnitsResource().UNIT_rpm();
        torqueUnit = Torque.Unit.NM;
        torqueUnitText = languagePack.getUnitsResource().UNIT_nm();
        // Every value other than METRIC, not just an explicit imperial one, takes the else branch.
        if (unitType.equals(UnitType.METRIC))
        {
            // Each unit is paired with its label, so a value converted with getLengthUnit() can be
            // shown with getLengthUnitText(). Keep the two in step when changing either.
            lengthUnit = Length.Unit.MM;
            lengthUnitText = languagePack.getUnitsResource().UNIT_mm();

            speedUnit = Speed.Unit.MM_S;
            speedUnitText = languagePack.getUnitsResource().UNIT_velocityM();

            forceUnit = Force.Unit.N;
            forceUnitText = languagePack.getUnitsResource().UNIT_Newton();
        }
        else
        {
            // Imperial branch: lengths in inches, speeds in inches per second, force in
            // pound-force.
            lengthUnit = Length.Unit.IN;
            lengthUnitText = languagePack.getUnitsResource().UNIT_in();

            speedUnit = Speed.Unit.IN_S;
            speedUnitText = languagePack.getUnitsResource().UNIT_in();

            forceUnit = Force.Unit.LBF;
            forceUnitText = languagePack.getUnitsResource().UNIT_lbf();
        }
    }

    public Force.Unit getForceUnit()
    {
        return forceUnit;
    }

    public String getForceUnitText()
    {
        return forceUnitText;
    }

    public Length.Unit getLengthUnit()
    {
        return lengthUnit;
    }

    public String getLengthUnitText()
    {
        return lengthUnitText;
    }

    public Speed.Unit getSpeedUnit()
    {
        return speedUnit;
    }

    public String getSpeedUnitText()
    {
        return speedUnitText;
    }

    public String getRetriesCountText() {
        return retriesCountText;
    }

    public Torque.Unit getTorqueUnit() { return torqueUnit;}

    public String getTorqueUnitText() {return torqueUnitText;}

    public Time.Unit getTimeUnit() { return timeUnit;}

    public String getTimeUnitText() {return timeUnitText;}

    /**
     * No unit object is kept for rpm or retries, only their labels.
     */
    public String getAngularVelocityText() {return angularVelocityText;}
}
