/*
 * Converts UR position and rotation values to Apache Commons Math vectors and rotations and back,
 * working in meters and radians, and maps poses given in a frame into base coordinates. The static
 * methods only read UR values; the instance methods need the stored value factory provider to
 * build new UR values. A Transformation, made by makeTransformationToBaseFrame, converts the frame
 * pose once and then rotates and translates each pose passed to applyTo.
 */
package com.jalvivik.math;

import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.ValueFactoryProvider;
import com.ur.urcap.api.domain.value.simple.Angle;
import com.ur.urcap.api.domain.value.simple.Length;

import org.apache.commons.math3.geometry.euclidean.threed.Rotation;
import org.apache.commons.math3.geometry.euclidean.threed.RotationConvention;
import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;
import org.jetbrains.annotations.NotNull;

import static com.ur.urcap.api.domain.value.simple.Angle.Unit.RAD;
import static com.ur.urcap.api.domain.value.simple.Length.Unit.M;

public class PoseMath {

    @NotNull
    private final ValueFactoryProvider factoryProvider;

    public PoseMath(@NotNull ValueFactoryProvider factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    /**
     * Computes the Euclidean distance from the per-axis differences read in the caller's unit; for
     * example (0,0,0) and (3,4,0) give 5 in that unit.
     */
    public static double distanceBetween(@NotNull Position a, @NotNull Position b, @NotNull Length.Unit unit) {
        double xDiff = a.getX(unit) - b.getX(unit);
        double yDiff = a.getY(unit) - b.getY(unit);
        double zDiff = a.getZ(unit) - b.getZ(unit);
        return new Vector3D(xDiff, yDiff, zDiff).getNorm();
    }

    /**
     * @param urPosition Universal Robots' typed 3D position
     * @return [meters]
     */
    @NotNull
    public static Vector3D asApachePosition(@NotNull Position urPosition) {
        return new Vector3D(
                urPosition.getX(M),
                urPosition.getY(M),
                urPosition.getZ(M)
        );
    }

    /**
     * @param urRotation Universal Robots' typed 3D rotation
     */
    @NotNull
    public static Rotation asApacheRotation(@NotNull com.ur.urcap.api.domain.value.Rotation urRotation) {
        // The UR rotation is a rotation vector whose direction is the axis and whose length is the
        // angle, so (0, 0, π/2) becomes a quarter turn about z.
        Vector3D eaaAxis = new Vector3D(
                urRotation.getRX(RAD),
                urRotation.getRY(RAD),
                urRotation.getRZ(RAD)
        );
        // a zero rotation vector can't be normalized, so it maps to the identity
        return eaaAxis.getNorm() == 0 ? Rotation.IDENTITY : new Rotation(eaaAxis.normalize(), eaaAxis.getNorm(), RotationConvention.VECTOR_OPERATOR);
    }

    @NotNull
    public Position asURPosition(@NotNull Vector3D apachePosition) {
        return factoryProvider
                .getPositionFactory()
                .createPosition(
                        apachePosition.getX(),
                        apachePosition.getY(),
                        apachePosition.getZ(),
                        M);
    }

    @NotNull
    public com.ur.urcap.api.domain.value.Rotation asURRotation(@NotNull Rotation apacheRotation) {
        // for a zero angle the axis is arbitrary, so use the zero rotation vector
        Vector3D eaaAxis;
        if (apacheRotation.getAngle() == 0) {
            eaaAxis = new Vector3D(0, 0, 0);
        } else {
            // Scaling the unit axis by the angle rebuilds the rotation vector, the inverse of what
            // asApacheRotation does.
            eaaAxis = apacheRotation
                    .getAxis(RotationConvention.VECTOR_OPERATOR)
                    .scalarMultiply(apacheRotation.getAngle());
        }
        return factoryProvider
                .getRotationFactory()
                .createRotation(
                        eaaAxis.getX(),
                        eaaAxis.getY(),
                        eaaAxis.getZ(),
                        RAD);
    }

    @NotNull
    public Pose asURPose(@NotNull Vector3D apachePosition, @NotNull Rotation apacheRotation) {
        return factoryProvider
                .getPoseFactory()
                .createPose(
                        asURPosition(apachePosition),
                        asURRotation(apacheRotation));
    }

    @NotNull
    public Transformation makeTransformationToBaseFrame(@NotNull Pose fromFrame) {
        return new Transformation(this, fromFrame);
    }

    public static class Transformation {
        @NotNull
        private final PoseMath poseMath;
        @NotNull
        private final Vector3D framePosition;
        @NotNull
        private final Rotation frameRotation;

        /**
         * The frame is converted once here so each applyTo call reuses it.
         */
        Transformation(@NotNull PoseMath poseMath, @NotNull Pose fromFrame) {
            this.poseMath = poseMath;
            this.framePosition = asApachePosition(fromFrame.getPosition());
            this.frameRotation = asApacheRotation(fromFrame.getRotation());
        }

        public Pose applyTo(@NotNull Pose pose) {
            Vector3D posePos = asApachePosition(pose.getPosition());
            Rotation poseRot = asApacheRotation(pose.getRotation());
            // Rotate the point into base orientation, then shift by the frame origin: with the
            // frame at (1,0,0) turned 90° about z, the point (1,0,0) becomes (0,1,0) and then
            // (1,1,0).
            Vector3D transformedPosition = frameRotation.applyTo(posePos).add(framePosition);
            // Composes so the pose's own rotation is applied first and the frame rotation after
            // it.
            Rotation transformedRotation = frameRotation.applyTo(poseRot);
            return poseMath.asURPose(transformedPosition, transformedRotation);
        }
    }
}
