/*
 * Supplies the per-tool constants used to register TCPs and payloads: ids, display names, TCP
 * poses, masses, centre-of-gravity positions and inertia matrices. Each value object is built on
 * demand through the factories of the InstallationAPI held since construction, so every call
 * returns a freshly created value. Every method switches on Tool and throws
 * IllegalArgumentException for a constant it has no case for.
 */
package com.jalvivik.core.installation_node.tcp_payload;

import com.ur.urcap.api.domain.InstallationAPI;
import com.ur.urcap.api.domain.payload.PayloadContributionModel;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.PoseFactory;
import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.PositionFactory;
import com.ur.urcap.api.domain.value.dynamics.InertiaMatrix;
import com.ur.urcap.api.domain.value.simple.Angle;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.domain.value.simple.Mass;
import com.ur.urcap.api.domain.value.simple.MomentOfInertia;
import com.ur.urcap.api.domain.value.simple.SimpleValueFactory;

import org.jetbrains.annotations.NotNull;

public class ToolSpecs {

    private final @NotNull InstallationAPI api;

    public ToolSpecs(@NotNull InstallationAPI api) {
        this.api = api;
    }

    /**
     * The same id names both the TCP and the payload of a tool, and TCPAndPayloadRegistration uses
     * it to test whether an entry already exists, so changing it leaves the old entries in place
     * and adds a second one.
     */
    @NotNull String id(@NotNull Tool tool) {
        return switch (tool) {
            case SD35 -> "spin_sd35";
            case SD70 -> "spin_sd70";
            // if this or any other "illegal argument" exception is thrown, it means that a new tool was added, but the
            // switch case was not updated
            default -> throw new IllegalArgumentException("Unknown tool: " + tool);
        };
    }

    @NotNull String tcpName(@NotNull Tool tool) {
        return switch (tool) {
            case SD35 -> "Spin_SD35_T";
            case SD70 -> "Spin_SD70_T";
            default -> throw new IllegalArgumentException("Unknown tool: " + tool);
        };
    }

    @NotNull String payloadName(@NotNull Tool tool) {
        return switch (tool) {
            case SD35 -> "Spin_SD35_P";
            case SD70 -> "Spin_SD70_P";
            default -> throw new IllegalArgumentException("Unknown tool: " + tool);
        };
    }

    // All units are in mm/deg
    @NotNull Pose tcpPose(@NotNull Tool tool) {
        // Both tools share x = 0, z = 106.6 and rotation (90, 0, 0); only y differs, -248.6 for
        // SD35 versus -262.6 for SD70, a 14 mm offset.
        PoseFactory poseFactory = api.getValueFactoryProvider().getPoseFactory();
        return switch (tool) {
            case SD35 ->
                    poseFactory.createPose(0, -248.6, 106.6, 90, 0, 0, Length.Unit.MM, Angle.Unit.DEG);
            case SD70 ->
                    poseFactory.createPose(0, -262.6, 106.6, 90, 0, 0, Length.Unit.MM, Angle.Unit.DEG);
            default -> throw new IllegalArgumentException("Unknown tool: " + tool);
        };
    }

    // In kg
    @NotNull Mass mass(@NotNull Tool tool) {
        SimpleValueFactory valueFactory = api.getValueFactoryProvider().getSimpleValueFactory();
        return switch (tool) {
            case SD35 -> valueFactory.createMass(2.4, Mass.Unit.KG);
            case SD70 -> valueFactory.createMass(2.5, Mass.Unit.KG);
            default -> throw new IllegalArgumentException("Unknown tool: " + tool);
        };
    }

    // (x, y, z) coordinates in mm
    @NotNull Position cogPosition(@NotNull Tool tool) {
        // Both positions lie at x = 0; the SD70 centre of gravity sits 10 mm further in negative y
        // and 3 mm higher in z than the SD35 one.
        PositionFactory positionFactory = api.getValueFactoryProvider().getPositionFactory();
        return switch (tool) {
            case SD35 -> positionFactory.createPosition(0, -47, 79, Length.Unit.MM);
            case SD70 -> positionFactory.createPosition(0, -57, 82, Length.Unit.MM);
            default -> throw new IllegalArgumentException("Unknown tool: " + tool);
        };
    }

    // All units are in kg·m^2
    @NotNull InertiaMatrix inertiaMatrix(@NotNull Tool tool) {
        // The inertia matrix is built by the payload contribution model rather than a value
        // factory; only the diagonal terms and Iyz are non-zero, and each SD70 term exceeds its
        // SD35 counterpart in magnitude by 0.000001.
        PayloadContributionModel payloadModel = api.getPayloadContributionModel();
        return switch (tool) {
            case SD35 -> {
                double Ixx = 0.030200;  double Iyy = 0.018200;  double Izz = 0.012900;
                double Ixy = 0.000000;  double Ixz = 0.000000;  double Iyz = -0.009850;
                yield payloadModel.createInertiaMatrix(Ixx, Iyy, Izz, Ixy, Ixz, Iyz, MomentOfInertia.Unit.KG_M2);
            }
            case SD70 -> {
                double Ixx = 0.030201;  double Iyy = 0.018201;  double Izz = 0.012901;
                double Ixy = 0.000000;  double Ixz = 0.000000;  double Iyz = -0.009851;
                yield payloadModel.createInertiaMatrix(Ixx, Iyy, Izz, Ixy, Ixz, Iyz, MomentOfInertia.Unit.KG_M2);
            }
            default -> throw new IllegalArgumentException("Unknown tool: " + tool);
        };
    }
}
