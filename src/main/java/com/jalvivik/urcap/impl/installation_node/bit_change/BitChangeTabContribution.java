/*
 * Lets the user teach three robot positions for a bit changer and turns them into a named
 * installation feature. Each taught point is stored in the DataModel under its own key, and every
 * teach tries to build the feature. The three points are ordered from most to least central,
 * checked against fixed distance ranges, and converted to a pose whose origin is the most central
 * point. A one-second timer, started in openView and stopped in closeView, shows which points
 * exist and unlocks the teach buttons in order. On load, the constructor rebuilds the feature from
 * the saved points without checks or popups.
 */
package com.jalvivik.urcap.impl.installation_node.bit_change;

import com.jalvivik.urcap.impl.localization.CommandNamesResource;
import com.jalvivik.urcap.impl.localization.LanguagePack;
import com.jalvivik.urcap.impl.localization.TextResource;
import com.jalvivik.urcap.impl.util.PopupTool;
import com.ur.urcap.api.contribution.installation.CreationContext;
import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;
import com.ur.urcap.api.domain.UserInterfaceAPI;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.feature.FeatureContributionModel;
import com.ur.urcap.api.domain.userinteraction.RobotPositionCallback2;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.PoseFactory;
import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.robotposition.PositionParameters;
import com.ur.urcap.api.domain.value.simple.Angle;
import com.ur.urcap.api.domain.value.simple.Length;

import java.awt.EventQueue;
import java.util.Arrays;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.ImageIcon;

import org.apache.commons.math3.geometry.euclidean.threed.Rotation;
import org.apache.commons.math3.geometry.euclidean.threed.RotationConvention;
import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;

public class BitChangeTabContribution {
    /**
     * DataModel keys for the three taught poses. A key that is unset means that point has not been
     * taught yet.
     */
    private static final String KEY_POINT_A = "KEY_POINT_A";
    private static final String KEY_POINT_B = "KEY_POINT_B";
    private static final String KEY_POINT_C = "KEY_POINT_C";
    public final PoseFactory poseFactory;
    private final InstallationAPIProvider apiProvider;
    private final BitChangeTabView bitChangeTabView;
    private final LanguagePack languagePack;
    private final UserInterfaceAPI userInterfaceAPI;
    private final DataModel model;
    private final FeatureContributionModel featureContributionModel;
    /**
     * Stays null until openView first runs, and openView replaces it each time it is called.
     * closeView checks for null because it may run before any timer exists.
     */
    private java.util.Timer uiTimer;

    public BitChangeTabContribution(InstallationAPIProvider apiProvider, BitChangeTabView bitChangeTabView, DataModel model, CreationContext context) {
        this.apiProvider = apiProvider;
        this.userInterfaceAPI = apiProvider.getUserInterfaceAPI();
        this.poseFactory = apiProvider.getInstallationAPI().getValueFactoryProvider().getPoseFactory();
        this.bitChangeTabView = bitChangeTabView;
        this.languagePack = new LanguagePack(apiProvider.getSystemAPI().getSystemSettings().getLocalization());

        this.model = model;
        this.featureContributionModel = apiProvider.getInstallationAPI().getFeatureContributionModel();
        // For a loaded node the feature is rebuilt from the saved points with onStartUp true,
        // which skips the distance check and shows no popups.
        if (context.getNodeCreationType() == CreationContext.NodeCreationType.LOAD) {
            this.generateFeatureFromDataModel(true);
        }

    }

    public void initDataModel() {

    }

    public String NodeTitle() {
        return this.getCommandNamesResource().nodeTabMountingInstallation();
    }

    public void openView() {
        this.bitChangeTabView.setMoveBtnEnabled(this.featureContributionModel.getFeature("KEY_FEATURE") != null);
        this.bitChangeTabView.setTeachIcon("A");
        if (this.featureContributionModel.getFeature("KEY_FEATURE") != null) {
            this.bitChangeTabView.setMoveBtnEnabled(true);
        }

        // Refresh the view once per second on the Swing event thread
        this.uiTimer = new java.util.Timer(true);
        // The timer is a daemon (true above), so it does not keep the JVM running. Its task runs
        // on the timer thread, so it only queues updateUI onto the Swing event thread and does not
        // touch the view directly.
        this.uiTimer.schedule(new TimerTask() {
            public void run() {
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        BitChangeTabContribution.this.updateUI();
                    }
                });
            }
        }, 0L, 1000L);
    }

    public void closeView() {
        if (this.uiTimer != null) {
            this.uiTimer.cancel();
        }

    }

    /**
     * Check marks follow which keys are set. Point B can be taught only after A, and C only after
     * B. Once the feature exists, both buttons stay disabled until removeFeature clears it.
     */
    public void updateUI() {
        this.bitChangeTabView.setApproveLabelAVisible(this.model.isSet(KEY_POINT_A));
        this.bitChangeTabView.setApproveLabelBVisible(this.model.isSet(KEY_POINT_B));
        this.bitChangeTabView.setApproveLabelCVisible(this.model.isSet(KEY_POINT_C));
        if (this.featureContributionModel.getFeature("KEY_FEATURE") == null) {
            this.bitChangeTabView.setTeachPointBButtonEnabled(this.model.isSet(KEY_POINT_A));
            this.bitChangeTabView.setTeachPointCButtonEnabled(this.model.isSet(KEY_POINT_B));
        } else {
            this.bitChangeTabView.setTeachPointBButtonEnabled(false);
            this.bitChangeTabView.setTeachPointCButtonEnabled(false);
        }

    }

    private TextResource getTextResource() {
        return LanguagePack.getTextResource();
    }

    private CommandNamesResource getCommandNamesResource() {
        return this.languagePack.getCommandNamesResource();
    }

    public String getTitleText() {
        return this.getTextResource().titleInstallationMounting();
    }

    public String getInfoText() {
        return this.getTextResource().infoTextInstallationMounting();
    }

    public String getMoveToFeatureText() {
        return this.getTextResource().installationMountingMoveToFeatureButton();
    }

    public String getTeachAText() {
        return this.getTextResource().installationMountingTeachA();
    }

    public String getTeachBText() {
        return this.getTextResource().installationMountingTeachB();
    }

    public String getTeachCText() {
        return this.getTextResource().installationMountingTeachC();
    }

    public String getTeachTitleText() {
        return this.getTextResource().installationMountingTeachTitle();
    }

    /**
     * Uses origo as the origin, the direction to point_x_axis as X, and re-orthogonalizes Y as Z ×
     * X so the three axes are mutually perpendicular. Example: origo (0,0,0), x point (0,0.13,0),
     * y point (0.045,0,0). Then X = (0,0.13,0), Z = X × Y = (0,0,-0.00585), and Y = Z × X, which
     * points along +x. If the three points are collinear, Z is zero and normalize() throws.
     */
    public Pose generatePoseFromPoints(Vector3D origo, Vector3D point_x_axis, Vector3D point_y_axis) {
        Vector3D x_axis = point_x_axis.subtract(origo);
        Vector3D y_axis = point_y_axis.subtract(origo);
        Vector3D z_axis = x_axis.crossProduct(y_axis);
        y_axis = z_axis.crossProduct(x_axis);
        x_axis = x_axis.normalize();
        y_axis = y_axis.normalize();
        z_axis = z_axis.normalize();
        double[][] rotMat = new double[][]{{x_axis.getX(), x_axis.getY(), x_axis.getZ()}, {y_axis.getX(), y_axis.getY(), y_axis.getZ()}, {z_axis.getX(), z_axis.getY(), z_axis.getZ()}};
        // The rows of the matrix are the frame axes. Apache Commons Rotation rejects a matrix that
        // is not orthogonal within 1e-10, so the axes must be normalized first.
        Rotation rot = new Rotation(rotMat, 1.0E-10D);
        // Turn the frame roughly half a turn about Y
        Rotation r = this.rotateAroundY(rot, 3.14D);
        // UR poses store orientation as a rotation vector, so the axis is scaled by the angle in
        // radians.
        Vector3D rotvec = r.getAxis(RotationConvention.FRAME_TRANSFORM).scalarMultiply(r.getAngle());
        return this.apiProvider.getInstallationAPI().getValueFactoryProvider().getPoseFactory().createPose(origo.getX(), origo.getY(), origo.getZ(), rotvec.getX(), rotvec.getY(), rotvec.getZ(), Length.Unit.M, Angle.Unit.RAD);
    }

    private Rotation rotateAroundY(Rotation frame, double angle) {
        double[][] rotMat = new double[][]{{Math.cos(angle), 0.0D, Math.sin(angle)}, {0.0D, 1.0D, 0.0D}, {-Math.sin(angle), 0.0D, Math.cos(angle)}};
        // applyTo composes the two rotations, so the frame is applied first and the Y rotation
        // after it.
        return (new Rotation(rotMat, 1.0E-10D)).applyTo(frame);
    }

    /**
     * Requires the feature to exist; getFeature returns null otherwise and this dereferences it.
     * Call featureIsSet first.
     */
    public Pose getSpinBitChangeFeature() {
        return this.featureContributionModel.getFeature("KEY_FEATURE").getPose();
    }

    public InstallationAPIProvider getApiProvider() {
        return this.apiProvider;
    }

    public void setPointA() {
        this.setPoseWithKey(KEY_POINT_A);
    }

    public void setPointB() {
        this.setPoseWithKey(KEY_POINT_B);
    }

    public void setPointC() {
        this.setPoseWithKey(KEY_POINT_C);
    }

    public Pose getPointA() {
        // Returns null when the point is untaught. generateFeatureFromDataModel relies on this to
        // wait until all three exist.
        return this.model.get(KEY_POINT_A, (Pose) null);
    }

    public Pose getPointB() {
        return this.model.get(KEY_POINT_B, (Pose) null);
    }

    public Pose getPointC() {
        return this.model.get(KEY_POINT_C, (Pose) null);
    }

    public boolean featureIsSet() {
        return this.featureContributionModel.getFeature("KEY_FEATURE") != null;
    }

    /**
     * Opens the robot position dialog. Only onOk is handled, so nothing is stored unless the user
     * confirms. Each confirmed point triggers a rebuild attempt, which does nothing until A, B and
     * C are all set.
     */
    public void setPoseWithKey(final String key) {
        this.userInterfaceAPI.getUserInteraction().getUserDefinedRobotPosition(new RobotPositionCallback2() {
            public void onOk(PositionParameters parameters) {
                BitChangeTabContribution.this.model.set(key, parameters.getPose());
                BitChangeTabContribution.this.generateFeatureFromDataModel(false);
            }
        });
    }

    /**
     * Clears only the taught points. Any existing feature is left as it is.
     */
    public void removePoints() {
        this.model.remove(KEY_POINT_A);
        this.model.remove(KEY_POINT_B);
        this.model.remove(KEY_POINT_C);
    }

    /**
     * Leaves the taught points in the DataModel.
     */
    public void removeFeature() {
        if (this.featureContributionModel.getFeature("KEY_FEATURE") != null) {
            this.featureContributionModel.removeFeature("KEY_FEATURE");
        }

        this.bitChangeTabView.setMoveBtnEnabled(false);
    }

    public void generateFeatureFromDataModel(boolean onStartUp) {
        Pose A = this.getPointA();
        Pose B = this.getPointB();
        Pose C = this.getPointC();
        if (A != null && B != null && C != null) {
            Position PosA = A.getPosition();
            Position PosB = B.getPosition();
            Position PosC = C.getPosition();
            Vector3D pointB = new Vector3D(PosB.getX(Length.Unit.M), PosB.getY(Length.Unit.M), PosB.getZ(Length.Unit.M));
            Vector3D pointA = new Vector3D(PosA.getX(Length.Unit.M), PosA.getY(Length.Unit.M), PosA.getZ(Length.Unit.M));
            Vector3D pointC = new Vector3D(PosC.getX(Length.Unit.M), PosC.getY(Length.Unit.M), PosC.getZ(Length.Unit.M));
            // After sorting, vectors[0] is the corner point, vectors[1] is the nearer arm and
            // vectors[2] is the farther arm.
            Vector3D[] vectors = this.calculatePoints(new Vector3D[]{pointB, pointA, pointC});
            // The taught points must lie at the expected distances from the origin point
            if (!(vectors[0].distance(vectors[1]) < 0.04D || vectors[0].distance(vectors[1]) > 0.05D || vectors[0].distance(vectors[2]) < 0.125D || vectors[0].distance(vectors[2]) > 0.135D) || onStartUp) {
                // Passing vectors[2] as the x point makes the longer arm (0.125–0.135 m) the X
                // axis and the shorter arm (0.04–0.05 m) the Y direction. Example: corner (0,0,0)
                // with arms of 0.045 and 0.13 passes both ranges.
                Pose pose = this.generatePoseFromPoints(vectors[0], vectors[2], vectors[1]);
                // Adds the feature the first time and updates it afterwards, so the same key
                // always refers to a single feature.
                if (this.featureContributionModel.getFeature("KEY_FEATURE") == null) {
                    this.featureContributionModel.addFeature("KEY_FEATURE", "SpinBitChanger", pose);
                } else {
                    this.featureContributionModel.updateFeature("KEY_FEATURE", pose);
                }

                if (!onStartUp) {
                    PopupTool.showDialogInformation(this.getTextResource().installationBitChangerSetupSuccessful(), this.getTextResource().installationBitChangerSetupSuccessfulTitle());
                    this.bitChangeTabView.setMoveBtnEnabled(true);
                }

            } else if (!onStartUp) {
                PopupTool.showDialogWarning(this.getTextResource().installationMountingPointDistanceWarning(), this.getTextResource().installationMountingPointDistanceWarningTitle(), new ImageIcon(Objects.requireNonNull(this.getClass().getResource("/com/jalvivik/urcap/icons/UR_e-Series_1.0/warning_icon_small.png"))));
                // A rejected set clears all three points, so the user must teach again from A. On
                // start-up, points that are out of range are kept and the feature is still built.
                this.removePoints();
            }
        }
    }

    // Orders the points by their summed distance to the other two, smallest first
    private Vector3D[] calculatePoints(Vector3D[] vectors) {
        // Each entry is a point's summed distance to the other two. The corner of an L-shaped
        // layout has the smallest sum. Example: with corner O, arms P at 0.045 and Q at 0.13, the
        // sums are O 0.175, P ≈ 0.183 and Q ≈ 0.268.
        Double[] distances = new Double[]{vectors[0].distance(vectors[1]) + vectors[0].distance(vectors[2]), vectors[1].distance(vectors[0]) + vectors[1].distance(vectors[2]), vectors[2].distance(vectors[0]) + vectors[2].distance(vectors[1])};
        Double[] sortedDistances = new Double[]{distances[0], distances[1], distances[2]};
        // The sorted copy holds the same Double objects as distances, so the reference comparison
        // below matches each sorted entry back to its original index.
        Arrays.sort(sortedDistances);
        Vector3D[] result = new Vector3D[]{null, null, null};

        for (int i = 0; i < sortedDistances.length; ++i) {
            for (int j = 0; j < distances.length; ++j) {
                if (sortedDistances[i] == distances[j]) {
                    result[i] = vectors[j];
                }
            }
        }

        return result;
    }

}
