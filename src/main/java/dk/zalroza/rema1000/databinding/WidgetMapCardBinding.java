/*
 * Binds a map card layout to typed fields: a directions button, an expand button, a loading
 * ProgressView and a Google Maps MapView. inflate attaches the layout's views to the given parent
 * and calls bind on it, so the parent is the root. bind resolves the four IDs in a fixed order and
 * throws with the name of the first one it cannot find. The binding only holds references;
 * forwarding lifecycle calls, which a MapView needs, is left to whoever holds the binding.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.ProgressView;

/** Map in a card with directions and expand buttons */
public final class WidgetMapCardBinding implements ViewBinding {
  /**
   * After inflate this is the parent passed in, not a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomFontButton mapCardButtonDirections;

  @NonNull
  public final AppCompatImageButton mapCardButtonExpand;

  @NonNull
  public final ProgressView mapCardLoadingView;

  /**
   * Found by ID like the other views; looking it up neither creates nor starts the map.
   */
  @NonNull
  public final MapView mapCardMap;

  /**
   * Private; only bind calls it, once every lookup has returned a view.
   */
  private WidgetMapCardBinding(@NonNull View rootView,
      @NonNull CustomFontButton mapCardButtonDirections,
      @NonNull AppCompatImageButton mapCardButtonExpand,
      @NonNull ProgressView mapCardLoadingView, @NonNull MapView mapCardMap) {
    this.rootView = rootView;
    this.mapCardButtonDirections = mapCardButtonDirections;
    this.mapCardButtonExpand = mapCardButtonExpand;
    this.mapCardLoadingView = mapCardLoadingView;
    this.mapCardMap = mapCardMap;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMapCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not prevent null at run time, so the check rejects it before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the views to parent, so parent is the view bind searches.
    inflater.inflate(LayoutIds.widget_map_card, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetMapCardBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = ResourceIds.map_card_button_directions;
      CustomFontButton mapCardButtonDirections = ViewBindings.findChildViewById(rootView, id);
      if (mapCardButtonDirections == null) {
        break missingId;
      }

      id = ResourceIds.map_card_button_expand;
      AppCompatImageButton mapCardButtonExpand = ViewBindings.findChildViewById(rootView, id);
      if (mapCardButtonExpand == null) {
        break missingId;
      }

      id = ResourceIds.map_card_loading_view;
      ProgressView mapCardLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (mapCardLoadingView == null) {
        break missingId;
      }

      // Last lookup; if it fails, id holds map_card_map, and the three views already found are
      // dropped when the exception is thrown.
      id = ResourceIds.map_card_map;
      MapView mapCardMap = ViewBindings.findChildViewById(rootView, id);
      if (mapCardMap == null) {
        break missingId;
      }

      return new WidgetMapCardBinding(rootView, mapCardButtonDirections, mapCardButtonExpand,
          mapCardLoadingView, mapCardMap);
    }
    // Turns the failing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
