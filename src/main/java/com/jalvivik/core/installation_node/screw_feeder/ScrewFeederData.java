/*
 * Persists screw feeders in a flat DataModel: a set of UUID strings under "id_list", plus one
 * entry per feeder field whose key is the field prefix joined to that UUID string. screwFeeders
 * reads the id list and rebuilds each feeder from its keys. storeScrewFeeder and removeScrewFeeder
 * update the list first and then the per-feeder keys. The class also supplies the allowed screw
 * length range and a pose lifted above a given screw pose.
 */
package com.jalvivik.core.installation_node.screw_feeder;

import com.jalvivik.domain.ScrewFeeder;
import com.jalvivik.util.api.ExtendedInstallationAPIProvider;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.ValueFactoryProvider;
import com.ur.urcap.api.domain.value.jointposition.JointPositions;
import com.ur.urcap.api.domain.value.simple.Angle;
import com.ur.urcap.api.domain.value.simple.Length;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

public class ScrewFeederData {

    @NotNull private final DataModel dataModel;
    @NotNull private final ValueFactoryProvider valueFactoryProvider;
    @NotNull private final ExtendedInstallationAPIProvider apiProvider;

    public ScrewFeederData(@NotNull DataModel dataModel, @NotNull ExtendedInstallationAPIProvider apiProvider) {
        this.dataModel = dataModel;
        this.apiProvider = apiProvider;
        valueFactoryProvider = apiProvider.getInstallationAPIProvider().getInstallationAPI().getValueFactoryProvider();
    }

    /**
     * Lower bound of the allowed screw length range, 0 mm; a new Length is created on every call.
     */
    @NotNull Length minAllowedScrewLength() {
        return valueFactoryProvider.getSimpleValueFactory().createLength(0.0, Length.Unit.MM);
    }

    /**
     * Upper bound of the allowed screw length range, 56 mm.
     */
    @NotNull Length maxAllowedScrewLength() {
        return valueFactoryProvider.getSimpleValueFactory().createLength(56.0, Length.Unit.MM);
    }

    @NotNull Pose calculateAboveScrewPose(@NotNull Pose screwPose) {
        // Converted to millimetres and degrees, so index 2 is z in mm: a screw at z = 100 mm gives
        // an above pose at z = 160 mm, with x, y and the rotation unchanged.
        double[] p = screwPose.toArray(Length.Unit.MM, Angle.Unit.DEG);
        p[2] += 60; // Lift by 6 cm
        return valueFactoryProvider.getPoseFactory().createPose(p[0], p[1], p[2], p[3], p[4], p[5], Length.Unit.MM, Angle.Unit.DEG);
    }

    /**
     * Loads one feeder per stored id; with no "id_list" entry the result is an empty set.
     */
    @NotNull Set<ScrewFeeder> screwFeeders() {
        return loadAllIDs()
                .stream()
                .map(this::loadFeederByID)
                .collect(Collectors.toSet());
    }

    /**
     * Writing a feeder whose id is already listed overwrites its keys and leaves the id list as it
     * was, because the list is rebuilt as a set.
     */
    void storeScrewFeeder(@NotNull ScrewFeeder feeder) {
        storeID(feeder.id());
        storeFeeder(feeder);
    }

    /**
     * Besides the keys written by storeFeeder, this also clears an "attempts" key for the feeder.
     */
    void removeScrewFeeder(@NotNull ScrewFeeder feeder) {
        removeID(feeder.id());
        removeFeeder(feeder);
    }

    @NotNull
    private Collection<String> loadAllIDs() {
        // A missing key yields the empty default array. Arrays.asList gives a fixed-size list, so
        // callers that change the ids copy it first.
        return Arrays.asList(dataModel.get("id_list", new String[0]));
    }

    private void storeID(@NotNull UUID id) {
        // The HashSet drops duplicate ids, and the stored array order is not kept after the
        // rewrite.
        Collection<String> ids = new HashSet<>(loadAllIDs());
        ids.add(id.toString());
        dataModel.set("id_list", ids.toArray(new String[0]));
    }

    private void removeID(@NotNull UUID id) {
        Collection<String> ids = new HashSet<>(loadAllIDs());
        // Removing an id that is not listed leaves the set unchanged, but the list is still
        // written back.
        ids.remove(id.toString());
        dataModel.set("id_list", ids.toArray(new String[0]));
    }

    private void storeFeeder(@NotNull ScrewFeeder feeder) {
        String id = feeder.id().toString();
        // Keys have no separator: the name of feeder U is stored under "name" + U.
        dataModel.set("id" + id, feeder.id().toString());
        dataModel.set("name" + id, feeder.name());
        dataModel.set("pose" + id, feeder.pickUpPose());
        dataModel.set("joint_pos" + id, feeder.pickUpJointPositions());
        dataModel.set("screw_length" + id, feeder.screwLength());
    }

    private void removeFeeder(@NotNull ScrewFeeder feeder) {
        String id = feeder.id().toString();
        dataModel.remove("id" + id);
        dataModel.remove("name" + id);
        dataModel.remove("pose" + id);
        dataModel.remove("joint_pos" + id);
        dataModel.remove("screw_length" + id);
        dataModel.remove("attempts" + id);
    }

    @NotNull
    private ScrewFeeder loadFeederByID(@NotNull String id) {
        // Each read falls back to null when its key is absent.
        String feederID = dataModel.get("id" + id, (String) null);
        String name = dataModel.get("name" + id, (String) null);
        Pose pickUpPose = dataModel.get("pose" + id, (Pose) null);
        JointPositions pickUpJointPositions = dataModel.get("joint_pos" + id, (JointPositions) null);
        Length screwLength = dataModel.get("screw_length" + id, (Length) null);

        // This check runs only when the JVM has assertions enabled.
        assert !Stream.of(feederID, name, pickUpPose, pickUpJointPositions, screwLength).anyMatch(Objects::isNull);

        // The UUID comes from the id-list entry; the stored "id" value only takes part in the
        // assertion above.
        return new ScrewFeeder(UUID.fromString(id), name, pickUpPose, pickUpJointPositions, screwLength, apiProvider);
    }

}
