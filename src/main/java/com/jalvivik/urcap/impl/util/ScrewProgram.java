package com.jalvivik.urcap.impl.util;

import java.io.Serializable;
import java.util.Objects;

/**
 * This class represents a screw program.
 */
public class ScrewProgram implements Serializable {

    /**
     * equals uses Double.compare, so NaN equals NaN and 0.0 differs from -0.0. hashCode must cover
     * the same three fields.
     */
    public static class Screw implements Serializable {

        public int typeId;
        public double length;
        public double washerThickness;

        public Screw() {
            this.typeId = 0;
            this.length = 0;
            this.washerThickness = 0;
        }

        public Screw(int typeId, double length, double washerThickness) {
            this.typeId = typeId;
            this.length = length;
            this.washerThickness = washerThickness;
        }

        @Override
        public String toString() {
            return "(typeId: " + typeId +
                    ", length: " + length +
                    ", washerThickness: " + washerThickness +
                    ")";
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Screw screw = (Screw) o;
            return typeId == screw.typeId && Double.compare(screw.length, length) == 0 && Double.compare(screw.washerThickness, washerThickness) == 0;
        }

        @Override
        public int hashCode() {
            return Objects.hash(typeId, length, washerThickness);
        }
    }

    /**
     * Values intended for typeId. -1 in the default constructor marks an unset type.
     */
    public static final int TYPE_EXTRACTION = 1;
    public static final int TYPE_POSITION = 2;
    public static final int TYPE_TORQUE = 3;

    public int id;
    public int direction;
    public String name;
    public Screw screw;
    public double targetAngle;
    public double targetPosition;
    public double targetTorque;
    public double targetDev;
    public int typeId;
    public int childId;
    public int parentId;

    /**
     * Returns a complete string representation of the screw program.
     *
     * @return returns a complete string representation of the screw program
     */
    public String toStringComplete() {
        // Only direction 0 prints "CW". Every other value, including the default -1, prints "CCW".
        return "(" +
                "id: " + id +
                ", direction: " + (direction == 0 ? "CW" : "CCW") +
                ", name: " + name +
                ", targetAngle: " + targetAngle +
                ", targetPosition: " + targetPosition +
                ", targetTorque: " + targetTorque +
                ", targetDev: " + targetDev +
                ", typeId: " + typeId +
                ", parentId: " + parentId +
                ", childId: " + childId +
                ", screw: " + screw +
                ")";
    }

    /**
     * Returns the name of the screw program.
     *
     * @return returns the name of the screw program
     */
    @Override
    public String toString() {
        // Returns only the name, which is null if a constructor was given a null name. Use
        // toStringComplete for every field.
        return name;
    }

    /**
     * Default constructor.
     * Assigns default values to every variable in the class.
     */
    public ScrewProgram() {
        // -1 marks each numeric field as unset. The screw starts as a zeroed Screw, not null.
        this.id = -1;
        this.direction = -1;
        this.name = "";
        this.screw = new Screw();
        this.targetAngle = -1;
        this.targetPosition = -1;
        this.targetTorque = -1;
        this.targetDev = -1;
        this.typeId = -1;
        this.childId = -1;
        this.parentId = -1;
    }

    /**
     * Constructor.
     * Assigns default values and the given name to the screw program.
     *
     * @param name the screw program name
     */
    public ScrewProgram(String name) {
        this();
        this.name = name;
    }

    /**
     * Constructor.
     * Assigns the given values to the screw program.
     *
     * @param id             screw program id
     * @param direction      screw program direction
     * @param name           screw program name
     * @param targetAngle    screw program angle target
     * @param targetPosition screw program position target
     * @param targetTorque   screw program torque target
     * @param targetDev      screw program deviation from target
     * @param typeId         screw program type id
     */
    public ScrewProgram(int id, int direction, String name, Screw screw, double targetAngle, double targetPosition, double targetTorque, double targetDev, int typeId, int childId, int parentId) {
        this.id = id;
        this.direction = direction;
        this.name = name;
        this.screw = screw;
        this.targetAngle = targetAngle;
        this.targetPosition = targetPosition;
        this.targetTorque = targetTorque;
        this.targetDev = targetDev;
        this.typeId = typeId;
        this.childId = childId;
        this.parentId = parentId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ScrewProgram that = (ScrewProgram) o;
        return id == that.id && direction == that.direction && Double.compare(that.targetAngle, targetAngle) == 0 && Double.compare(that.targetPosition, targetPosition) == 0 && Double.compare(that.targetTorque, targetTorque) == 0 && Double.compare(that.targetDev, targetDev) == 0 && typeId == that.typeId && childId == that.childId && parentId == that.parentId && Objects.equals(name, that.name) && Objects.equals(screw, that.screw);
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields that equals compares. Change both together.
        return Objects.hash(id, direction, name, screw, targetAngle, targetPosition, targetTorque, targetDev, typeId, childId, parentId);
    }
}
