/*
 * Converts positions and rotations between the robot API's value types and Apache Commons Math
 * vectors and rotations, and builds frame transformations on top of those conversions. The static
 * methods read UR values into Apache form in metres and radians; the instance methods need the
 * value factory to build UR values back, again in metres and radians. A Transformation captures a
 * frame pose once, then maps each given pose from that frame into the base frame by rotating and
 * translating it and converting the result back through the owning PoseMath.
 */
package com.jalvivik.util.math;

import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.ValueFactoryProvider;
import com.ur.urcap.api.domain.value.simple.Angle;
import com.ur.urcap.api.domain.value.simple.Length;

import org.apache.commons.math3.geometry.euclidean.threed.Rotation;
import org.apache.commons.math3.geometry.euclidean.threed.RotationConvention;
import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;
import org.jetbrains.annotations.NotNull;

@SuppressWarnings("ClassCanBeRecord")
public class PoseMath {
    @NotNull
    private final ValueFactoryProvider factoryProvider;

    public PoseMath(@NotNull ValueFactoryProvider factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    /**
     * Euclidean distance in the requested unit: for a=(0,0,0) and b=(3,4,0) in mm it returns 5.
     */
    public static double distanceBetween(@NotNull Position a, @NotNull Position b,
                                         @NotNull Length.Unit unit) {
        final double xDiff = a.getX(unit) - b.getX(unit);
        final double yDiff = a.getY(unit) - b.getY(unit);
        final double zDiff = a.getZ(unit) - b.getZ(unit);
        return new Vector3D(xDiff, yDiff, zDiff).getNorm();
    }

    public static @NotNull Vector3D asApachePosition(@NotNull Position urPosition) {
        return new Vector3D(urPosition.getX(Length.Unit.M),
                urPosition.getY(Length.Unit.M),
                urPosition.getZ(Length.Unit.M));
    }

    /**
     * The UR rotation is a rotation vector whose direction is the axis and whose length is the
     * angle: (0,0,π/2) becomes axis (0,0,1) with angle π/2.
     */
    public static @NotNull Rotation asApacheRotation(@NotNull com.ur.urcap.api.domain.value.Rotation urRotation) {
        final Vector3D eaaAxis = new Vector3D(urRotation.getRX(Angle.Unit.RAD),
                urRotation.getRY(Angle.Unit.RAD),
                urRotation.getRZ(Angle.Unit.RAD));

        if (eaaAxis.getNorm() == 0.0) {
            // Null vector can't be normalized
            return Rotation.IDENTITY;
        }

        return new Rotation(eaaAxis.normalize(), eaaAxis.getNorm(), RotationConvention.VECTOR_OPERATOR);
    }

    public @NotNull Position asURPosition(@NotNull Vector3D apachePosition) {
        return factoryProvider.getPositionFactory().createPosition(apachePosition.getX(),
                apachePosition.getY(),
                apachePosition.getZ(),
                Length.Unit.M);
    }

    public @NotNull com.ur.urcap.api.domain.value.Rotation asURRotation(@NotNull Rotation apacheRotation) {
        final Vector3D eaaAxis;
        // A zero angle has no defined axis, so the zero rotation vector is built directly instead
        // of scaling whatever axis Apache reports.
        if (apacheRotation.getAngle() == 0.0) {
            eaaAxis = new Vector3D(0, 0, 0);
        } else {
            eaaAxis = apacheRotation.getAxis(RotationConvention.VECTOR_OPERATOR)
                    .scalarMultiply(apacheRotation.getAngle());
        }

        return factoryProvider.getRotationFactory().createRotation(eaaAxis.getX(),
                eaaAxis.getY(),
                eaaAxis.getZ(),
                Angle.Unit.RAD);
    }

    public @NotNull Pose asURPose(@NotNull Vector3D apachePosition, @NotNull Rotation apacheRotation) {
        return factoryProvider.getPoseFactory().createPose(asURPosition(apachePosition),
                asURRotation(apacheRotation));
    }

    public @NotNull Transformation makeTransformationToBaseFrame(@NotNull Pose fromFrame) {
        return new Transformation(this, fromFrame);
    }

    public static class Transformation {
        @NotNull
        private final PoseMath poseMath;
        @NotNull
        private final Vector3D framePosition;
        @NotNull
        private final Rotation frameRotation;

        Transformation(@NotNull PoseMath poseMath, @NotNull Pose fromFrame) {
            this.poseMath = poseMath;
            framePosition = asApachePosition(fromFrame.getPosition());
            frameRotation = asApacheRotation(fromFrame.getRotation());
        }

        /**
         * Position becomes R·p + t and the rotation becomes the frame rotation composed after the
         * pose rotation; with the frame at (1,0,0) m turned 90° about z, a pose at (0,1,0) m maps
         * to (0,0,0).
         */
        public Pose applyTo(@NotNull Pose pose) {
            Vector3D posePos = asApachePosition(pose.getPosition());
            Rotation poseRot = asApacheRotation(pose.getRotation());

            final Vector3D transformedPosition = frameRotation.applyTo(posePos).add(framePosition);
            final Rotation transformedRotation = frameRotation.applyTo(poseRot);

            return poseMath.asURPose(transformedPosition, transformedRotation);
        }
    }
}
