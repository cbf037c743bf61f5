/*
 * Compares local syncable entities with the server's copies and sorts the server copies into
 * inserts and updates, with unmatched local ones as deletes. Local items are indexed first, by
 * remote id or by UUID, then each remote item is matched and removed from those indexes.
 * addLocalItems must therefore run before addRemoteItems, and getDeletes is only meaningful
 * afterwards.
 */
package dk.zalroza.rema1000.model.sync;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class SyncableDiffer<T extends Syncable>
{
	/**
	 * One timestamp per differ, so every remote change found in a pass records the same time.
	 */
	private final DateTime mRemoteChangeTime;

	private final List<T> mInserts = new ArrayList<>();
	private final List<T> mUpdates = new ArrayList<>();

	private final Map<Integer, T> mLocalRemoteIdMap = new HashMap<>();
	private final Map<String, T> mLocalOfflineIdMap = new HashMap<>();

	public SyncableDiffer()
	{
		mRemoteChangeTime = DateTime.now();
	}

	public void addLocalItems(List<? extends T> items)
	{
		for (T item : items) {
			// Items without a positive remote id are only findable by UUID.
			if (item.getRemoteId() > 0) {
				mLocalRemoteIdMap.put(item.getRemoteId(), item);
			} else {
				mLocalOfflineIdMap.put(item.getUuid(), item);
			}
		}
	}

	public void addRemoteItems(List<? extends T> items)
	{
		for (T item : items) {
			T currentValue = null;
			// A UUID match is always queued as an update without asking shouldUpdate, and the
			// server copy takes the local row id.
			if (!StringUtils.isEmpty(item.getUuid())) {
				currentValue = mLocalOfflineIdMap.remove(item.getUuid());
				if (currentValue != null) {
					item.setId(currentValue.getId());
					mUpdates.add(item);
				}
			}
			if (currentValue == null) {
				// Removing the match leaves only unmatched registered local items behind, and
				// getDeletes returns those.
				currentValue = mLocalRemoteIdMap.remove(item.getRemoteId());
				if (currentValue != null) {
					item.setId(currentValue.getId());
					if (currentValue.shouldUpdate(item)) {
						mUpdates.add(item);
						if (currentValue.hasRemoteChange(item)) {
							item.setRemoteChangeTime(mRemoteChangeTime);
						}
					}
				}
			}
			if (currentValue == null) {
				item.setRemoteChangeTime(mRemoteChangeTime);
				mInserts.add(item);
			}
		}
	}

	/**
	 * Local items with no remote id are never returned here, since they sit in the UUID map. The
	 * result is a copy, while getInserts and getUpdates return the live lists.
	 */
	public List<T> getDeletes()
	{
		return new ArrayList<>(mLocalRemoteIdMap.values());
	}

	public List<T> getInserts()
	{
		return mInserts;
	}

	public List<T> getUpdates()
	{
		return mUpdates;
	}
}
