/*
 * Binds the bottom sheet layout's six children to the container the layout is inflated into: a
 * close button, a content FrameLayout, a ProgressView, a title, a divider View and a Space.
 * inflate attaches the layout to parent and then binds parent, so getRoot returns the caller's
 * container. bind resolves the children in a fixed order and throws a NullPointerException naming
 * the first id it cannot find.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ProgressView;

import java.util.Objects;

public final class LayoutBottomSheetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomFontButton bottomSheetButtonClose;

  /**
   * Typed as FrameLayout, so callers get ViewGroup methods such as addView without a cast.
   */
  @NonNull
  public final FrameLayout bottomSheetContentView;

  @NonNull
  public final ProgressView bottomSheetProgressView;

  @NonNull
  public final CustomFontTextView bottomSheetTitle;

  /**
   * The divider and the toolbar height spacer are typed as plain View and Space, so only the
   * methods of those classes are available on them without a further cast.
   */
  @NonNull
  public final View bottomSheetToolbarDivider;

  @NonNull
  public final Space bottomSheetToolbarHeight;

  private LayoutBottomSheetBinding(@NonNull View rootView,
      @NonNull CustomFontButton bottomSheetButtonClose,
      @NonNull FrameLayout bottomSheetContentView, @NonNull ProgressView bottomSheetProgressView,
      @NonNull CustomFontTextView bottomSheetTitle, @NonNull View bottomSheetToolbarDivider,
      @NonNull Space bottomSheetToolbarHeight) {
    this.rootView = rootView;
    this.bottomSheetButtonClose = bottomSheetButtonClose;
    this.bottomSheetContentView = bottomSheetContentView;
    this.bottomSheetProgressView = bottomSheetProgressView;
    this.bottomSheetTitle = bottomSheetTitle;
    this.bottomSheetToolbarDivider = bottomSheetToolbarDivider;
    this.bottomSheetToolbarHeight = bottomSheetToolbarHeight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // Attaches the content to parent. Repeated calls on the same parent add it again, and bind
    // then runs against the combined children.
    inflater.inflate(LayoutIds.layout_bottom_sheet, parent);
    return LayoutBottomSheetBinding.bind(parent);
  }

  @NonNull
  public static LayoutBottomSheetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // id is reassigned before every lookup, so a break leaves it at the constant of the lookup
    // that failed.
    missingId: {
      id = ResourceIds.bottom_sheet_button_close;
      CustomFontButton bottomSheetButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetButtonClose == null) {
        break missingId;
      }

      id = ResourceIds.bottom_sheet_content_view;
      FrameLayout bottomSheetContentView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContentView == null) {
        break missingId;
      }

      id = ResourceIds.bottom_sheet_progress_view;
      // Assigning the generic lookup result to ProgressView casts it at runtime. A different view
      // class under this id throws ClassCastException rather than breaking out.
      ProgressView bottomSheetProgressView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetProgressView == null) {
        break missingId;
      }

      id = ResourceIds.bottom_sheet_title;
      CustomFontTextView bottomSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTitle == null) {
        break missingId;
      }

      id = ResourceIds.bottom_sheet_toolbar_divider;
      View bottomSheetToolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetToolbarDivider == null) {
        break missingId;
      }

      id = ResourceIds.bottom_sheet_toolbar_height;
      Space bottomSheetToolbarHeight = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetToolbarHeight == null) {
        break missingId;
      }

      // Constructor arguments appear in lookup order; reaching this line means all six lookups
      // returned non-null.
      return new LayoutBottomSheetBinding(rootView, bottomSheetButtonClose, bottomSheetContentView,
          bottomSheetProgressView, bottomSheetTitle, bottomSheetToolbarDivider,
          bottomSheetToolbarHeight);
    }
    // getResourceName turns the numeric id back into its package, type and entry name for the
    // message. A layout lacking the divider reports the name of
    // ResourceIds.bottom_sheet_toolbar_divider, and an id unknown to the resources throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
