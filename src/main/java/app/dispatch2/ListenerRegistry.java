/*
 * Routes Google Maps marker and info-window callbacks to listeners kept per group. Once onReady
 * runs, the registry installs itself as the map's handler for five callback kinds, replacing any
 * set earlier. Each event looks up the marker's ListenerGroup in groupByItem and forwards to that
 * group's listener. Markers are added through ListenerGroup.create, so removing them from their
 * group also takes them off the map through onItemRemoved. A marker that belongs to no group gets
 * the default answer.
 */
package app.dispatch2;

import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import android.view.View;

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
		// Returns false when the marker has no group or its group has no click listener, which
		// lets the map run its default click handling.
		ListenerGroup group = (ListenerGroup)groupByItem.get(item);
		return group == null || group.markerClickListener == null
				? false
				: group.markerClickListener.onMarkerClick(item);
	}

	@Override
	public void onInfoWindowLongClick(Marker item){
		ListenerGroup group = (ListenerGroup)groupByItem.get(item);
		if (group != null && group.infoWindowLongClickListener != null) {
			group.infoWindowLongClickListener.onInfoWindowLongClick(item);
		}
	}

	@Override
	public void onMarkerDrag(Marker item){
		// All three drag callbacks forward to the same markerDragListener of the marker's group,
		// one method per drag phase.
		ListenerGroup group = (ListenerGroup)groupByItem.get(item);
		if (group != null && group.markerDragListener != null) {
			group.markerDragListener.onMarkerDrag(item);
		}
	}

	@Override
	public View getInfoContents(Marker item){
		// Null makes the map fall back to its default contents; it is returned when the marker has
		// no group or the group has no adapter.
		ListenerGroup group = (ListenerGroup)groupByItem.get(item);
		return group == null || group.infoWindowAdapter == null
				? null
				: group.infoWindowAdapter.getInfoContents(item);
	}

	@Override
	public void onMarkerDragEnd(Marker item){
		ListenerGroup group = (ListenerGroup)groupByItem.get(item);
		if (group != null && group.markerDragListener != null) {
			group.markerDragListener.onMarkerDragEnd(item);
		}
	}

	@Override
	public View getInfoWindow(Marker item){
		// Returning null here makes the map ask getInfoContents next, so a group's adapter can
		// supply either the whole window or only its contents.
		ListenerGroup group = (ListenerGroup)groupByItem.get(item);
		return group == null || group.infoWindowAdapter == null
				? null
				: group.infoWindowAdapter.getInfoWindow(item);
	}

	@Override
	public void onMarkerDragStart(Marker item){
		ListenerGroup group = (ListenerGroup)groupByItem.get(item);
		if (group != null && group.markerDragListener != null) {
			group.markerDragListener.onMarkerDragStart(item);
		}
	}

	@Override
	public void onInfoWindowClick(Marker item){
		ListenerGroup group = (ListenerGroup)groupByItem.get(item);
		if (group != null && group.infoWindowClickListener != null) {
			group.infoWindowClickListener.onInfoWindowClick(item);
		}
	}

	/**
	 * Takes the marker off the map; RegistrationGroup updates the lookup table and item set around
	 * this call.
	 */
	protected void recycleItem(Marker item) {
		item.remove();
	}

	@Override
	protected void onItemRemoved(Object what) {
		this.recycleItem((Marker)what);
	}

	@Override
	void onReady() {
		// Runs after construction, when RegistryBase's posted task fires; a null map leaves every
		// callback uninstalled.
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
		// Each group is an inner instance, so it adds markers to this registry's map and registers
		// them in this registry's lookup table.
		return this.new ListenerGroup();
	}

	public class ListenerGroup extends RegistrationGroup {
		private GoogleMap.OnInfoWindowClickListener infoWindowClickListener;
		private GoogleMap.OnInfoWindowLongClickListener infoWindowLongClickListener;
		private GoogleMap.OnMarkerClickListener markerClickListener;
		private GoogleMap.OnMarkerDragListener markerDragListener;
		private GoogleMap.InfoWindowAdapter infoWindowAdapter;

		public ListenerGroup() {
			super();
		}

		public Marker create(MarkerOptions options) {
			// The marker is added to the map first and then registered, so the dispatch methods
			// can find this group for it.
			Marker item = source.addMarker(options);
			super.register(item);
			return item;
		}

		/**
		 * A listener set on a group affects only that group's markers; passing null returns that
		 * callback to the default answer.
		 */
		public void setOnInfoWindowClickListener(GoogleMap.OnInfoWindowClickListener infoWindowClickListener) {
			this.infoWindowClickListener = infoWindowClickListener;
		}

		public void setOnInfoWindowLongClickListener(GoogleMap.OnInfoWindowLongClickListener infoWindowLongClickListener) {
			this.infoWindowLongClickListener = infoWindowLongClickListener;
		}

		public void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener markerClickListener) {
			this.markerClickListener = markerClickListener;
		}
	}
}
