/*
 * Stores stations in the URCap DataModel as flat keys. An "id_list" string array holds every
 * station's UUID string, and each station's fields sit under keys made of a field prefix followed
 * by that UUID string. Storing and removing update the ID list first and then the per-station
 * keys. Reading walks the ID list and builds a new BitChangingStation for each entry, so callers
 * never get back the instances they stored.
 */
package com.jalvivik.core.installation_node.bit_changing_station;

import com.jalvivik.domain.BitChangingStation;
import com.jalvivik.util.api.ExtendedInstallationAPIProvider;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.value.Pose;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

public class BitChangingStationData {
    private final @NotNull DataModel dataModel;
    private final @NotNull ExtendedInstallationAPIProvider apiProvider;

    public BitChangingStationData(
            final @NotNull DataModel dataModel,
            final @NotNull ExtendedInstallationAPIProvider apiProvider
    ) {
        this.dataModel = dataModel;
        this.apiProvider = apiProvider;
    }


    // model read/write support
    
    /*
    model structure:
    - id_list: set of station ids
    - for each station id:
      - id<id>: string id of the id (should match)
      - name<id>: String
      - attempts<id>: ?
      - pose<id>: Pose
     */

    @NotNull Set<BitChangingStation> bitChangingStations() {
        // Walks the stored ID list and loads each station, so a station whose ID is missing from
        // the list is never returned, even if its keys exist.
        return loadAllIDs()
                .stream()
                .map(this::loadStationByID)
                .collect(Collectors.toSet());
    }

    void storeBitChangingStation(final @NotNull BitChangingStation station) {
        // storeID goes through a HashSet, so storing an edited station again adds no duplicate ID
        // and only overwrites its field keys.
        storeID(station.id());
        storeStation(station);
    }

    void removeBitChangingStation(final @NotNull BitChangingStation station) {
        removeID(station.id());
        removeStation(station);
    }


    // station ID support

    private @NotNull Collection<String> loadAllIDs() {
        // The empty-array default gives an empty list when nothing has been stored yet;
        // Arrays.asList is fixed-size, so the modifying methods copy it into a HashSet first.
        return Arrays.asList(dataModel.get("id_list", new String[0]));
    }

    private void storeID(final @NotNull UUID id) {
        Collection<String> ids = new HashSet<>(loadAllIDs());

        ids.add(id.toString());

        // The array is rebuilt from a HashSet, so the order of stored IDs is not kept between
        // writes.
        dataModel.set("id_list", ids.toArray(new String[0]));
    }

    private void removeID(final @NotNull UUID id) {
        Collection<String> ids = new HashSet<>(loadAllIDs());

        // Removing an ID that is not in the list leaves the list as it was.
        ids.remove(id.toString());

        dataModel.set("id_list", ids.toArray(new String[0]));
    }


    // station data support

    private void storeStation(final @NotNull BitChangingStation station) {
        String id = station.id().toString();

        // For a UUID string u the keys are "id"+u, "name"+u and "pose"+u; the same u is what the
        // ID list holds.
        dataModel.set("id" + id, station.id().toString());
        dataModel.set("name" + id, station.name());
        dataModel.set("pose" + id, station.referencePose());
    }

    private void removeStation(final @NotNull BitChangingStation station) {
        String id = station.id().toString();

        dataModel.remove("id" + id);
        dataModel.remove("name" + id);
        dataModel.remove("attempts" + id);
        dataModel.remove("pose" + id);
    }

    private @NotNull BitChangingStation loadStationByID(final @NotNull String id) {

        // The null defaults make a missing key show up as null, which the assert below checks for.
        String stationID = dataModel.get("id" + id, (String) null);
        String name = dataModel.get("name" + id, (String) null);
        Pose referencePose = dataModel.get("pose" + id, (Pose) null);

        // The check runs only when the JVM has assertions enabled.
        assert Stream.of(stationID, name, referencePose).noneMatch(Objects::isNull);

        // The station's UUID is parsed from the ID-list entry; the stored "id" value is only read
        // for the check above.
        return new BitChangingStation(UUID.fromString(id), name, referencePose, apiProvider);
    }

}
