/*
 * Stores feeder records in the URCap DataModel under flat string keys, each made of "FEEDER", then
 * the feeder id, then a field name. Two shared entries sit beside them: the list of feeder ids and
 * the id of the last selected feeder. saveFeeder writes only the field entries, while loadFeeder
 * and loadFeeders return only feeders whose id is in that list. A newly saved feeder can therefore
 * be loaded only after saveFeederIds also stores its id. removeFeeder deletes the field entries
 * and leaves the id list as it is.
 */
package com.jalvivik.urcap.impl.installation_node.feeder;

import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.domain.value.simple.Speed;

import java.util.UUID;
import java.util.Vector;

import org.jetbrains.annotations.Nullable;

public class FeederData {
	private final DataModel model;

	private enum FeederKey {
		FEEDER,
		FEEDER_LIST,
		LAST_SELECTED_FEEDER
	}

	private enum InstanceKey {
		NAME,
		RETRIES_COUNT,
		OFFSET,
		SCREW_LENGTH,
		SPEED,
		POSE
	}

	public FeederData(DataModel model) {
		this.model = model;
	}

	public void saveFeeder(Feeder feeder) {
		// The id's toString is appended, so a field key reads "FEEDER" + uuid + "NAME", for
		// example; load and remove build the same prefix and must stay in step with it.
		String prefix = FeederKey.FEEDER.name() + feeder.getId();
		try {
			model.set(prefix + InstanceKey.NAME.name(), feeder.getName());
			model.set(prefix + InstanceKey.OFFSET.name(), feeder.getOffset());
			model.set(prefix + InstanceKey.RETRIES_COUNT.name(), feeder.getRetriesCount());
			model.set(prefix + InstanceKey.SCREW_LENGTH.name(), feeder.getScrewLength());
			model.set(prefix + InstanceKey.SPEED.name(), feeder.getSpeed());
			model.set(prefix + InstanceKey.POSE.name(), feeder.getPose());
		}
		catch (IllegalArgumentException e) {
			e.printStackTrace();
			System.out.println("Key is null or an empty string");
		}
		catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	public void saveLastSelectedFeeder(Feeder feeder) {
		// Stored as a string under the fixed key "FEEDER" + "LAST_SELECTED_FEEDER";
		// loadLastSelectedFeederId reads it back, with "" as the default when nothing was saved.
		model.set(FeederKey.FEEDER.name() + FeederKey.LAST_SELECTED_FEEDER.name(), feeder.getId().toString());
	}

	public Feeder loadLastSelectedFeeder() {
		// Returns null whenever the stored id is not in the current feeder id list, because
		// loadFeeder checks membership first.
		return loadFeeder(loadLastSelectedFeederId());
	}

	public String loadLastSelectedFeederId() {
		return model.get(FeederKey.FEEDER.name() + FeederKey.LAST_SELECTED_FEEDER.name(), "");
	}

	@Nullable
	public Feeder loadFeeder(String id) {
		// Membership is checked before UUID.fromString, so an id missing from the list yields null
		// instead of being parsed.
		if (!feederExist(id)) {
			return null;
		}

		Feeder feeder = new Feeder(UUID.fromString(id));
		String preamble = FeederKey.FEEDER.name() + id;

		feeder.setName(model.get(preamble + InstanceKey.NAME.name(), ""));
		// Entries that were never written come back as the defaults given here: null for offset,
		// length, speed and pose, 0 retries and an empty name.
		feeder.setOffset(model.get(preamble + InstanceKey.OFFSET.name(), (Length) null));
		feeder.setRetriesCount(model.get(preamble + InstanceKey.RETRIES_COUNT.name(), 0));
		feeder.setScrewLength(model.get(preamble + InstanceKey.SCREW_LENGTH.name(), (Length) null));
		feeder.setSpeed(model.get(preamble + InstanceKey.SPEED.name(), (Speed) null));
		feeder.setPose(model.get(preamble + InstanceKey.POSE.name(), (Pose) null));

		return feeder;
	}

	/**
	 * Only the six field entries are removed, and the id stays in FEEDER_LIST. Until saveFeederIds
	 * is called without this feeder, loadFeeders still returns it, filled with the default values.
	 */
	public void removeFeeder(UUID id) {
		try {
			String preamble = FeederKey.FEEDER.name() + id;

			//Removal of a feeder consists of removing all data in the datamodel associated with that feeder.
			model.remove(preamble + InstanceKey.NAME.name());
			model.remove(preamble + InstanceKey.OFFSET.name());
			model.remove(preamble + InstanceKey.RETRIES_COUNT.name());
			model.remove(preamble + InstanceKey.SCREW_LENGTH.name());
			model.remove(preamble + InstanceKey.SPEED.name());
			model.remove(preamble + InstanceKey.POSE.name());
		}
		catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	public void removeFeeder(Feeder feeder) {
		removeFeeder(feeder.getId());
	}

	public Vector<Feeder> loadFeeders() {
		String[] feederIds = loadFeederIds();
		// Capacity is the id count plus 5 spare slots, so 3 stored ids give room for 8 feeders
		// before the Vector grows.
		Vector<Feeder> feeders = new Vector<>(feederIds.length + 5);
		for (String id : feederIds) {
			// Each loadFeeder call reads the id list again, so n feeders cause n+1 reads of that
			// list.
			feeders.add(loadFeeder(id));
		}
		return feeders;
	}

	private String[] loadFeederIds() {
		// Defaults to an empty array, so with no saved list loadFeeders returns an empty Vector
		// and feederExist returns false.
		return model.get(FeederKey.FEEDER.name() + FeederKey.FEEDER_LIST.name(), new String[0]);
	}

	private boolean feederExist(String id) {
		String[] ids = loadFeederIds();
		for (String storedId : ids) {
			if (id.equals(storedId)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Overwrites the whole stored list with the vector's ids in its order; an empty vector stores
	 * an empty array, after which no feeder can be loaded.
	 */
	public void saveFeederIds(Vector<Feeder> feeders) {
		String[] feederIds = new String[feeders.size()];
		for (int i = 0; i < feeders.size(); i++) {
			feederIds[i] = feeders.elementAt(i).getId().toString();
		}
		model.set(FeederKey.FEEDER.name() + FeederKey.FEEDER_LIST.name(), feederIds);
	}
}
