package app.dispatch2;

import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import android.view.View;

/**
 * Forwards each source callback to the listener of the group that created the item. With no group
 * or listener, calls return false or null, or do nothing.
 */
public class ListenerRegistry
		extends RegistryBase
		implements GoogleMap.OnInfoWindowClickListener,
		GoogleMap.OnMarkerClickListener,
		GoogleMap.OnMarkerDragListener,
		GoogleMap.InfoWindowAdapter,
		GoogleMap.OnInfoWindowLongClickListener {

	public ListenerRegistry(GoogleMap source) {
		super(source);
	}

	@Override
	public boolean onMarkerClick(Marker item){
		ListenerGroup group = (ListenerGroup)groupByItem.get(item);
		return group == null || group.longClickListener == null
				? false
				: group.longClickListener.onMarkerClick(item);
	}

	@Override
	public void onInfoWindowLongClick(Marker item){
		ListenerGroup group = (ListenerGroup)groupByItem.get(item);
		if (group != null && group.removedListener != null) {
			group.removedListener.onInfoWindowLongClick(item);
		}
	}

	@Override
	public void onMarkerDrag(Marker item){
		ListenerGroup group = (ListenerGroup)groupByItem.get(item);
		if (group != null && group.changedListener != null) {
			group.changedListener.onMarkerDrag(item);
		}
	}

	@Override
	public View getInfoContents(Marker item){
		ListenerGroup group = (ListenerGroup)groupByItem.get(item);
		return group == null || group.viewListener == null
				? null
				: group.viewListener.getInfoContents(item);
	}

	@Override
	public void onMarkerDragEnd(Marker item){
		ListenerGroup group = (ListenerGroup)groupByItem.get(item);
		if (group != null && group.changedListener != null) {
			group.changedListener.onMarkerDragEnd(item);
		}
	}

	@Override
	public View getInfoWindow(Marker item){
		ListenerGroup group = (ListenerGroup)groupByItem.get(item);
		return group == null || group.viewListener == null
				? null
				: group.viewListener.getInfoWindow(item);
	}

	@Override
	public void onMarkerDragStart(Marker item){
		ListenerGroup group = (ListenerGroup)groupByItem.get(item);
		if (group != null && group.changedListener != null) {
			group.changedListener.onMarkerDragStart(item);
		}
	}

	@Override
	public void onInfoWindowClick(Marker item){
		ListenerGroup group = (ListenerGroup)groupByItem.get(item);
		if (group != null && group.addedListener != null) {
			group.addedListener.onInfoWindowClick(item);
		}
	}

	protected void recycleItem(Marker item) {
		item.remove();
	}

	/**
	 * Every item leaving a group, singly or through unregisterAll, goes through recycleItem.
	 */
	@Override
	protected void onItemRemoved(Object what) {
		this.recycleItem((Marker)what);
	}

	@Override
	void onReady() {
		GoogleMap host = source;
		if (host != null) {
			host.setOnInfoWindowClickListener(this);
			host.setOnInfoWindowLongClickListener(this);
			host.setOnMarkerClickListener(this);
			host.setOnMarkerDragListener(this);
			host.setInfoWindowAdapter(this);
		}

	}

	public ListenerGroup createScope() {
		return this.new ListenerGroup();
	}

	public class ListenerGroup extends RegistrationGroup {
		private GoogleMap.OnInfoWindowClickListener addedListener;
		private GoogleMap.OnInfoWindowLongClickListener removedListener;
		private GoogleMap.OnMarkerClickListener longClickListener;
		private GoogleMap.OnMarkerDragListener changedListener;
		private GoogleMap.InfoWindowAdapter viewListener;

		public ListenerGroup() {
			super();
		}

		/**
		 * Registering ties the item to this group, so its callbacks reach these listeners and
		 * unregisterAll releases it.
		 */
		public Marker create(MarkerOptions options) {
			Marker item = source.addMarker(options);
			super.register(item);
			return item;
		}

		public void setAddedListener(GoogleMap.OnInfoWindowClickListener addedListener) {
			this.addedListener = addedListener;
		}

		public void setRemovedListener(GoogleMap.OnInfoWindowLongClickListener removedListener) {
			this.removedListener = removedListener;
		}

		public void setLongClickListener(GoogleMap.OnMarkerClickListener longClickListener) {
			this.longClickListener = longClickListener;
		}
	}
}
