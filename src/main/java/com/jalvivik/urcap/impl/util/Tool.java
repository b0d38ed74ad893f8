/*
 * Describes a connected tool as a serializable value: its serial number, firmware version, motor
 * limits and safety shield limits, with each nested class holding four public numbers. Default
 * constructors fill the numbers with -1 and the strings with empty text. The full constructors
 * store exactly what they are given.
 */
package com.jalvivik.urcap.impl.util;

import java.io.Serializable;

/**
 * This class represents a tool.
 */
public class Tool implements Serializable {

    /**
     * Speeds are whole numbers while torques are doubles; a default-constructed Motor holds -1 in
     * every field.
     */
    public static class Motor implements Serializable {

        public int minSpeed;
        public int maxSpeed;
        public double minTorque;
        public double maxTorque;

        public Motor() {
            this.minSpeed = -1;
            this.maxSpeed = -1;
            this.minTorque = -1;
            this.maxTorque = -1;
        }

        public Motor(int minSpeed, int maxSpeed, double minTorque, double maxTorque) {
            this.minSpeed = minSpeed;
            this.maxSpeed = maxSpeed;
            this.minTorque = minTorque;
            this.maxTorque = maxTorque;
        }

        @Override
        public String toString() {
            // Prints the four values without labels, in the order min speed, max speed, min
            // torque, max torque.
            return "(" +
                    minSpeed +
                    ", " + maxSpeed +
                    ", " + minTorque +
                    ", " + maxTorque +
                    ")";
        }
    }

    /**
     * Unlike Motor, its speeds are doubles; a default instance holds -1.0 in all four fields.
     */
    public static class SafetyShield implements Serializable {

        public double minSpeed;
        public double maxSpeed;
        public double minLimit;
        public double maxLimit;

        public SafetyShield() {
            this.minSpeed = -1;
            this.maxSpeed = -1;
            this.minLimit = -1;
            this.maxLimit = -1;
        }

        public SafetyShield(double minSpeed, double maxSpeed, double minLimit, double maxLimit) {
            this.minSpeed = minSpeed;
            this.maxSpeed = maxSpeed;
            this.minLimit = minLimit;
            this.maxLimit = maxLimit;
        }

        @Override
        public String toString() {
            return "(" +
                    minSpeed +
                    ", " + maxSpeed +
                    ", " + minLimit +
                    ", " + maxLimit +
                    ")";
        }
    }

    public Motor motor;
    public SafetyShield safetyShield;
    public String serialNumber;
    public String firmwareVersion;


    /**
     * Default constructor.
     * Assigns default values to every variable in the class.
     */
    public Tool() {
        // Creating fresh nested objects here keeps toString from printing null for a default tool.
        this.motor = new Motor();
        this.safetyShield = new SafetyShield();
        this.serialNumber = "";
        this.firmwareVersion = "";
    }

    /**
     * Constructor.
     * Assigns the values contained in the parameters to the objects in the class.
     *
     * @param motor           tool motor info object
     * @param safetyShield    tool safety shield info object
     * @param serialNumber    tool serial number
     * @param firmwareVersion tool firmware version
     */
    public Tool(Motor motor, SafetyShield safetyShield, String serialNumber, String firmwareVersion) {
        // References are kept as given, so a Motor or SafetyShield shared with another Tool
        // changes in both, and a null argument prints as null.
        this.motor = motor;
        this.safetyShield = safetyShield;
        this.serialNumber = serialNumber;
        this.firmwareVersion = firmwareVersion;
    }

    @Override
    public String toString() {
        // Nested parts print through their own toString; a default tool prints (, , (-1, -1, -1.0,
        // -1.0), (-1.0, -1.0, -1.0, -1.0)).
        return "(" +
                serialNumber +
                ", " + firmwareVersion +
                ", " + motor +
                ", " + safetyShield +
                ")";
    }
}
