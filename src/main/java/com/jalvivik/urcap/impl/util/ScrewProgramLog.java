/*
 * Holds the outcome of one screw run as a plain serializable record: the targets it aimed for, the
 * final values reached, whether it succeeded, and a sampled torque series. Its fields are public
 * and are set either all to -1 sentinels or all from the full constructor.
 */
package com.jalvivik.urcap.impl.util;

import java.io.Serializable;

public class ScrewProgramLog implements Serializable
{
    public int id;
    public long timestamp;
    public boolean success;
    public int typeId;
    public double targetAngle;
    public double targetPosition;
    public double targetTorque;
    public double targetDev;
    public double finalAngle;
    public double finalPosition;
    public double finalTorque;
    public double[] torqueLog;
    public int sampleRate;

    public ScrewProgramLog()
    {
        id = -1;
        timestamp = -1;
        success = false;
        typeId = -1;
        targetAngle = -1;
        targetPosition = -1;
        targetTorque = -1;
        targetDev = -1;
        finalAngle = -1;
        finalPosition = -1;
        finalTorque = -1;
        // Uses an empty array rather than null, so toString can read its length on a default
        // instance.
        this.torqueLog = new double[]{};
        sampleRate = -1;
    }

    public ScrewProgramLog(int id, long timestamp, boolean success, int typeId, double targetAngle, double targetPosition, double targetTorque, double targetDev, double finalAngle, double finalPosition, double finalTorque, double[] torqueLog, int sampleRate)
    {
        this.id = id;
        this.timestamp = timestamp;
        this.success = success;
        this.typeId = typeId;
        this.targetAngle = targetAngle;
        this.targetPosition = targetPosition;
        this.targetTorque = targetTorque;
        this.targetDev = targetDev;
        this.finalAngle = finalAngle;
        this.finalPosition = finalPosition;
        this.finalTorque = finalTorque;
        // Stores the caller's array itself, so later changes to that array show through here. A
        // null array makes toString throw NullPointerException.
        this.torqueLog = torqueLog;
        this.sampleRate = sampleRate;
    }

    @Override
    public String toString()
    {
        // Prints only the number of torque samples, not the samples themselves, in the order of
        // the constructor arguments.
        return "(" + id + ", " + timestamp + ", " + success + ", " + typeId + ", " + targetAngle + ", " + targetPosition + ", " + targetTorque + ", "+ targetDev + ", " + finalAngle + ", " + finalPosition + ", " + finalTorque + ", " + torqueLog.length + ", " + sampleRate + ")";
    }
}
