/*
 * Binds an expanding-button layout of six views to typed fields: a chevron, a collapsed icon, a
 * Space, a title, a subtitle and a LinearLayout text container. inflate adds the layout's views
 * into the given parent and calls bind on it, so the parent becomes the root. bind resolves the
 * six IDs in a fixed order. It either builds the binding with all of them or throws, naming the
 * first ID it could not find; nothing is kept on failure.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;

/** Expanding button with title, subtitle, icon and chevron */
public final class WidgetExpandingButtonBinding implements ViewBinding {
  /**
   * After inflate this is the caller's parent, not a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView expandingButtonChevron;

  @NonNull
  public final AppCompatImageView expandingButtonCollapsedIcon;

  /**
   * A Space draws nothing, yet it is required like the others, so a layout without it still fails
   * bind.
   */
  @NonNull
  public final Space expandingButtonMinSize;

  @NonNull
  public final CustomFontTextView expandingButtonSubtitle;

  /**
   * Looked up by its own ID; the binding does not check that the title and subtitle sit inside it.
   */
  @NonNull
  public final LinearLayout expandingButtonTextContainer;

  @NonNull
  public final CustomFontTextView expandingButtonTitle;

  /**
   * Private; bind is the only caller, and only after all six lookups returned a view.
   */
  private WidgetExpandingButtonBinding(@NonNull View rootView,
      @NonNull AppCompatImageView expandingButtonChevron,
      @NonNull AppCompatImageView expandingButtonCollapsedIcon,
      @NonNull Space expandingButtonMinSize, @NonNull CustomFontTextView expandingButtonSubtitle,
      @NonNull LinearLayout expandingButtonTextContainer,
      @NonNull CustomFontTextView expandingButtonTitle) {
    this.rootView = rootView;
    this.expandingButtonChevron = expandingButtonChevron;
    this.expandingButtonCollapsedIcon = expandingButtonCollapsedIcon;
    this.expandingButtonMinSize = expandingButtonMinSize;
    this.expandingButtonSubtitle = expandingButtonSubtitle;
    this.expandingButtonTextContainer = expandingButtonTextContainer;
    this.expandingButtonTitle = expandingButtonTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetExpandingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at run time, so a null parent is caught here with the message
    // parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent, which is then the view bind searches.
    inflater.inflate(LayoutIds.widget_expanding_button, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetExpandingButtonBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      // Lookups run in field order; for example, with the subtitle missing, the chevron, icon and
      // Space are found, id becomes expanding_button_subtitle, and the block is left without
      // checking the container or title.
      id = ResourceIds.expanding_button_chevron;
      AppCompatImageView expandingButtonChevron = ViewBindings.findChildViewById(rootView, id);
      if (expandingButtonChevron == null) {
        break missingId;
      }

      id = ResourceIds.expanding_button_collapsed_icon;
      AppCompatImageView expandingButtonCollapsedIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandingButtonCollapsedIcon == null) {
        break missingId;
      }

      id = ResourceIds.expanding_button_min_size;
      Space expandingButtonMinSize = ViewBindings.findChildViewById(rootView, id);
      if (expandingButtonMinSize == null) {
        break missingId;
      }

      id = ResourceIds.expanding_button_subtitle;
      CustomFontTextView expandingButtonSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (expandingButtonSubtitle == null) {
        break missingId;
      }

      id = ResourceIds.expanding_button_text_container;
      LinearLayout expandingButtonTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (expandingButtonTextContainer == null) {
        break missingId;
      }

      id = ResourceIds.expanding_button_title;
      CustomFontTextView expandingButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (expandingButtonTitle == null) {
        break missingId;
      }

      // Every argument is non-null here, because a failed lookup above would have left the block.
      return new WidgetExpandingButtonBinding(rootView, expandingButtonChevron,
          expandingButtonCollapsedIcon, expandingButtonMinSize, expandingButtonSubtitle,
          expandingButtonTextContainer, expandingButtonTitle);
    }
    // Resolves the failing ID to its resource name so the exception names the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
