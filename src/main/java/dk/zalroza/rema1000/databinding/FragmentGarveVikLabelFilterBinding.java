/*
 * Binds the views of the LayoutIds.fragment_virtual_store_label_filter layout to typed, non-null
 * fields. The inflate overloads create the tree and pass its root to bind. bind can also wrap a
 * tree built elsewhere: it finds seven views by ID in a fixed order and throws on the first one
 * that is missing. The root must be a ConstraintLayout, and it is reached only through getRoot.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ToolbarImageButton;

public final class FragmentGarveVikLabelFilterBinding implements ViewBinding {
  /**
   * Set once from the view given to bind, which casts it to ConstraintLayout when building the
   * binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarImageButton btnBack;

  @NonNull
  public final Guideline marginContentTop;

  @NonNull
  public final CustomFontTextView toolbarHeader;

  @NonNull
  public final AppCompatImageView garveVikLabelFilterBlurView;

  @NonNull
  public final CustomFontTextView garveVikLabelFilterNoContent;

  @NonNull
  public final View garveVikLabelFilterOverlay;

  @NonNull
  public final RecyclerView garveVikLabelFilterRecyclerView;

  /**
   * Private; only bind calls it, after every lookup has returned non-null, so each public field is
   * guaranteed to be set.
   */
  private FragmentGarveVikLabelFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarImageButton btnBack, @NonNull Guideline marginContentTop,
      @NonNull CustomFontTextView toolbarHeader,
      @NonNull AppCompatImageView garveVikLabelFilterBlurView,
      @NonNull CustomFontTextView garveVikLabelFilterNoContent,
      @NonNull View garveVikLabelFilterOverlay,
      @NonNull RecyclerView garveVikLabelFilterRecyclerView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.marginContentTop = marginContentTop;
    this.toolbarHeader = toolbarHeader;
    this.garveVikLabelFilterBlurView = garveVikLabelFilterBlurView;
    this.garveVikLabelFilterNoContent = garveVikLabelFilterNoContent;
    this.garveVikLabelFilterOverlay = garveVikLabelFilterOverlay;
    this.garveVikLabelFilterRecyclerView = garveVikLabelFilterRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument overload with a null parent and no attaching.
   */
  @NonNull
  public static FragmentGarveVikLabelFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGarveVikLabelFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when a parent is given; the parent is used only for
    // layout parameters, and attaching is done separately below.
    View root = inflater.inflate(LayoutIds.fragment_virtual_store_label_filter, parent, false);
    // A true attachToParent with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each view is looked up under rootView; unlike some layouts, no field here is taken from the
   * root itself.
   */
  @NonNull
  public static FragmentGarveVikLabelFilterBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block; the constructor call at its end is reached only
    // when all seven views exist.
    missingId: {
      id = ResourceIds.btn_back;
      ToolbarImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = ResourceIds.margin_content_top;
      Guideline marginContentTop = ViewBindings.findChildViewById(rootView, id);
      if (marginContentTop == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_header;
      CustomFontTextView toolbarHeader = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeader == null) {
        break missingId;
      }

      // id is updated before each lookup so that the error path reports the right view; for
      // example, if only virtual_store_label_filter_blur_view is absent, the message names it and
      // the later three lookups never run.
      id = ResourceIds.virtual_store_label_filter_blur_view;
      AppCompatImageView garveVikLabelFilterBlurView = ViewBindings.findChildViewById(rootView, id);
      if (garveVikLabelFilterBlurView == null) {
        break missingId;
      }

      id = ResourceIds.virtual_store_label_filter_no_content;
      CustomFontTextView garveVikLabelFilterNoContent = ViewBindings.findChildViewById(rootView, id);
      if (garveVikLabelFilterNoContent == null) {
        break missingId;
      }

      id = ResourceIds.virtual_store_label_filter_overlay;
      View garveVikLabelFilterOverlay = ViewBindings.findChildViewById(rootView, id);
      if (garveVikLabelFilterOverlay == null) {
        break missingId;
      }

      id = ResourceIds.virtual_store_label_filter_recycler_view;
      RecyclerView garveVikLabelFilterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (garveVikLabelFilterRecyclerView == null) {
        break missingId;
      }

      // The root cast happens only after all lookups succeed, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new FragmentGarveVikLabelFilterBinding((ConstraintLayout) rootView, btnBack,
          marginContentTop, toolbarHeader, garveVikLabelFilterBlurView,
          garveVikLabelFilterNoContent, garveVikLabelFilterOverlay,
          garveVikLabelFilterRecyclerView);
    }
    // Looks up the resource name for the last ID tried, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure as a NullPointerException carrying the missing view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
