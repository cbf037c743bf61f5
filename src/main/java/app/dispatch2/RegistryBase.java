/*
 * Bookkeeping for map items. Each RegistrationGroup keeps its items in insertion order and records
 * itself in groupByItem, so lookups and removals go through the owning group, and subclasses react
 * to each removal in onItemRemoved.
 */
package app.dispatch2;

import com.google.android.gms.maps.GoogleMap;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps items in groups so they can be removed again, together or one by one.
 *
 */
public abstract class RegistryBase {
	protected final GoogleMap source;
	protected final Map groupByItem = new HashMap();
	private final Map groups = new HashMap();

	/**
	 * Posting means onReady runs only after this constructor and the subclass constructor have
	 * both finished.
	 */
	public RegistryBase(GoogleMap source) {
		this.source = source;
		// run onReady on the main thread
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				RegistryBase.this.onReady();
			}
		});
	}

	abstract void onReady();

	public boolean unregister(Object what) {
		RegistrationGroup group = (RegistrationGroup)groupByItem.get(what);
		if (group == null) {
			return false;
		} else {
			return group.unregisterItem(what);
		}
	}

	protected abstract void onItemRemoved(Object item);

	public abstract class RegistrationGroup {
		private final Set items = new LinkedHashSet();

		protected void register(Object what) {
			items.add(what);
			// Registering an item in a second group moves its lookup to that group, but it stays
			// in the first group's set.
			groupByItem.put(what, this);
		}

		public void unregisterAll() {
			// onItemRemoved must not unregister items from this group, because changing items
			// during this loop throws ConcurrentModificationException.
			for (Object what : items) {
				onItemRemoved(what);
				groupByItem.remove(what);
			}

			items.clear();
		}

		protected boolean unregisterItem(Object what) {
			if (items.remove(what)) {
				groupByItem.remove(what);
				onItemRemoved(what);
				return true;
			} else {
				return false;
			}
		}
	}
}
