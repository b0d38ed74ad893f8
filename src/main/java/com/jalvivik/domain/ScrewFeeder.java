/*
 * Holds one screw feeder's identity, name, pick-up pose, pick-up joint positions and screw length,
 * all fixed at construction. The constructor pulls a pose factory and a transformation based on
 * the pick-up pose from the API provider once, and abovePickUpPose reuses both on each call to
 * place a relative pose. Equality and hashing use only the UUID, so two feeders with the same id
 * but different poses or lengths count as the same element in sets and maps.
 */
package com.jalvivik.domain;

import com.jalvivik.util.api.ExtendedInstallationAPIProvider;
import com.jalvivik.util.math.PoseMath;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.PoseFactory;
import com.ur.urcap.api.domain.value.jointposition.JointPositions;
import com.ur.urcap.api.domain.value.simple.Angle;
import com.ur.urcap.api.domain.value.simple.Length;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public class ScrewFeeder
{
  @NotNull  private final UUID  id;
  @NotNull  private final String           name;
  @NotNull  private final Pose pickUpPose;
  @NotNull  private final JointPositions pickUpJointPositions;
  @NotNull  private final Length screwLength;
  @NotNull  private final PoseFactory                       poseFactory;
  @NotNull  private final PoseMath.Transformation           transformationFromReferenceFrameToBaseFrame;


  public ScrewFeeder(
    @NotNull UUID id,
    @NotNull String name,
    @NotNull Pose pickUpPose,
    @NotNull JointPositions pickUpJointPositions,
    @NotNull Length screwLength,
    @NotNull ExtendedInstallationAPIProvider apiProvider)
  {
    this.id                    = id;
    this.name                  = name;
    this.pickUpPose            = pickUpPose;
    this.pickUpJointPositions= pickUpJointPositions;
    this.screwLength          = screwLength;
    this.poseFactory = apiProvider.getInstallationAPIProvider().getInstallationAPI().getValueFactoryProvider().getPoseFactory();
    // Derived only from pickUpPose at construction and never rebuilt, since both fields are final.
    this.transformationFromReferenceFrameToBaseFrame = apiProvider.getPoseMath().makeTransformationToBaseFrame(pickUpPose);

    // Checked only when the JVM runs with assertions enabled (-ea); otherwise a negative length is
    // stored without complaint.
    assert this.screwLength.getAs(Length.Unit.MM) >= 0.0;
  }

  @NotNull public UUID id()     { return this.id; }
  @NotNull public String name() { return this.name; }
  @NotNull public Pose pickUpPose() { return this.pickUpPose; }
  @NotNull public Pose abovePickUpPose() {
    // 60 mm back along the pick-up pose's z axis, expressed in the base frame
    final Pose relativePose = poseFactory.createPose(0, 0, -60, 0,0,0, Length.Unit.MM, Angle.Unit.DEG);
    // Each call builds a fresh relative pose and returns a newly transformed result; nothing is
    // cached between calls.
    return this.transformationFromReferenceFrameToBaseFrame.applyTo(relativePose);
  }
  @NotNull public JointPositions pickUpJointPositions() { return this.pickUpJointPositions; }
  @NotNull public Length screwLength() { return this.screwLength; }

  @Override @NotNull public String toString() { return this.name; }


  @Override
  public boolean equals(Object o)
  {
    // instanceof is false for null, so equals(null) returns false without a separate check; a
    // subclass instance with the same id also compares equal.
    if (! (o instanceof ScrewFeeder))  return false;

    return ((ScrewFeeder) o).id.equals(this.id);
  }

  @Override
  public int hashCode()
  {
    return this.id.hashCode();
  }
}
