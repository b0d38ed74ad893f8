/*
 * Checks the geometry of the bit-changing station. calculateReferencePose turns three taught
 * positions into a pose, and a station built on that pose gives the poses of point B, of the point
 * above it and of a bit slot. Positions and poses come from the Values factory, and rotations are
 * read back with Commons Math.
 */
package com.jalvivik.domain;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalvivik.util.api.ExtendedInstallationAPIProvider;
import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;
import com.ur.urcap.api.domain.InstallationAPI;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.simple.Angle;
import com.ur.urcap.api.domain.value.simple.Length;

import java.lang.reflect.Proxy;
import java.util.UUID;

import org.apache.commons.math3.geometry.euclidean.threed.Rotation;
import org.apache.commons.math3.geometry.euclidean.threed.RotationConvention;
import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;
import org.junit.jupiter.api.Test;
import stubs.polyscope.Values;

/** The station's geometry: the frame and poses from the three taught points, and points that make no station. */
class BitChangingStationTest {
    private final Values values = new Values();

    private Position at(double x, double y, double z) {
        return values.createPosition(x, y, z, Length.Unit.MM);
    }

    private Pose referencePose(Position a, Position b, Position c) throws BitChangingStation.InvalidTeachPoints {
        return BitChangingStation.calculateReferencePose(a, b, c, values);
    }

    /** The installation API of the host as far as the station uses it: its value factories. */
    private ExtendedInstallationAPIProvider api() {
        // Two JDK proxies: every InstallationAPI method returns values and every provider method
        // returns that API. A call whose return type is neither fails with ClassCastException, so
        // this is enough only while the station asks for nothing but value factories.
        InstallationAPI api = (InstallationAPI) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{InstallationAPI.class}, (proxy, method, args) -> values);
        return new ExtendedInstallationAPIProvider((InstallationAPIProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{InstallationAPIProvider.class}, (proxy, method, args) -> api));
    }

    private static void assertAt(double x, double y, double z, Pose pose) {
        double[] p = pose.toArray(Length.Unit.MM, Angle.Unit.RAD);
        // Compares only x, y and z, in mm, within 1e-9.
        assertArrayEquals(new double[]{x, y, z}, new double[]{p[0], p[1], p[2]}, 1e-9);
    }

    /** Where the pose's rotation takes the vector. */
    private static Vector3D turned(Pose pose, Vector3D vector) {
        double[] p = pose.toArray(Length.Unit.MM, Angle.Unit.RAD);
        // The rotation vector's direction is the axis and its length the angle in radians;
        // normalize throws for a zero vector, so this helper cannot handle a pose with no
        // rotation.
        Vector3D axis = new Vector3D(p[3], p[4], p[5]);
        return new Rotation(axis.normalize(), axis.getNorm(), RotationConvention.VECTOR_OPERATOR).applyTo(vector);
    }

    @Test
    void threePointsGiveTheStationsFrameAndPoses() throws Exception {
        // B at the origin, A 45 mm along y and C 130 mm along x; the pose sits at B.
        Pose reference = referencePose(at(0, 45, 0), at(0, 0, 0), at(130, 0, 0));
        assertAt(0, 0, 0, reference);
        assertTrue(turned(reference, Vector3D.PLUS_K).distance(Vector3D.MINUS_K) < 1e-9, "z points down");
        // From C (130,0,0) to B (0,0,0) is -x, so the pose's x axis lands on MINUS_I.
        assertTrue(turned(reference, Vector3D.PLUS_I).distance(Vector3D.MINUS_I) < 1e-9, "x points from C to B");

        BitChangingStation station = new BitChangingStation(UUID.randomUUID(), "S", reference, api());
        assertAt(0, 0, 0, station.poseOfPointB());
        // The point is 50 mm up in base coordinates, which is against the frame's z axis since
        // that points down.
        assertAt(0, 0, 50, station.poseAbovePointB());
        double[] slot = station.poseOf(BitChangingStation.Bit.BIT_1).toArray(Length.Unit.MM, Angle.Unit.RAD);
        // The slot lies between B and C in x and between B and A in y, at z 0.
        assertTrue(slot[0] > 0 && slot[0] < 130 && slot[1] > 0 && slot[1] < 45 && Math.abs(slot[2]) < 1e-9,
                "the slot lies inside the station");
    }

    @Test
    void pointsThatMakeNoStationAreRefused() {
        // The refused sets are A at 60 mm instead of 45, C at 100 mm instead of 130, and A on the
        // line through B and C at the right distance. The last shows that distances alone do not
        // pass.
        assertThrows(BitChangingStation.InvalidTeachPoints.class, () -> referencePose(at(0, 60, 0), at(0, 0, 0), at(130, 0, 0)));
        assertThrows(BitChangingStation.InvalidTeachPoints.class, () -> referencePose(at(0, 45, 0), at(0, 0, 0), at(100, 0, 0)));
        assertThrows(BitChangingStation.InvalidTeachPoints.class, () -> referencePose(at(-45, 0, 0), at(0, 0, 0), at(130, 0, 0)));
    }
}
