/*
 * Binds the change-address layout to typed fields, holding its root ConstraintLayout, an address
 * container, a save button, a footer and a title, and two Guideline helpers. Both inflate
 * overloads inflate the layout and then call bind, which is the only way to build an instance.
 * bind looks up the six children in a fixed order, guidelines last. Each must be found, or the
 * first missing id is thrown by resource name as a NullPointerException. The guidelines are looked
 * up by id like any other view, so the layout must give both of them ids.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;

/**
 * A bound instance exposes the views found at bind time; the constructor is private, so every
 * field comes from a successful bind.
 */
public final class ContextDrivingBookChangeAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The container is only bound here; this class adds or removes no children in it.
   */
  @NonNull
  public final LinearLayoutCompat changeAddressAddresses;

  @NonNull
  public final CustomFontButton changeAddressButtonSave;

  @NonNull
  public final CustomFontTextView changeAddressFooter;

  @NonNull
  public final CustomFontTextView changeAddressTitle;

  /**
   * Guideline is a ConstraintLayout helper view, and the field exists because bind requires a view
   * at guideline_margin_end.
   */
  @NonNull
  public final Guideline guidelineMarginEnd;

  @NonNull
  public final Guideline guidelineMarginStart;

  private ContextDrivingBookChangeAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat changeAddressAddresses,
      @NonNull CustomFontButton changeAddressButtonSave,
      @NonNull CustomFontTextView changeAddressFooter,
      @NonNull CustomFontTextView changeAddressTitle, @NonNull Guideline guidelineMarginEnd,
      @NonNull Guideline guidelineMarginStart) {
    this.rootView = rootView;
    this.changeAddressAddresses = changeAddressAddresses;
    this.changeAddressButtonSave = changeAddressButtonSave;
    this.changeAddressFooter = changeAddressFooter;
    this.changeAddressTitle = changeAddressTitle;
    this.guidelineMarginEnd = guidelineMarginEnd;
    this.guidelineMarginStart = guidelineMarginStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextDrivingBookChangeAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is not attached; the
    // caller places getRoot into a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextDrivingBookChangeAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching; parent only decides layout params, and the
    // explicit addView below is the single place the root is attached.
    View root = inflater.inflate(LayoutIds.context_driving_book_change_address, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextDrivingBookChangeAddressBinding bind(@NonNull View rootView) {
    // A lookup that finds nothing leaves the block with the id of the missing view.
    int id;
    // Each lookup sets id first, so a break leaves id on the view that was missing, and only a
    // full run of all six reaches the return inside the block.
    missingId: {
      id = ResourceIds.change_address_addresses;
      LinearLayoutCompat changeAddressAddresses = ViewBindings.findChildViewById(rootView, id);
      if (changeAddressAddresses == null) {
        break missingId;
      }

      id = ResourceIds.change_address_button_save;
      CustomFontButton changeAddressButtonSave = ViewBindings.findChildViewById(rootView, id);
      if (changeAddressButtonSave == null) {
        break missingId;
      }

      id = ResourceIds.change_address_footer;
      CustomFontTextView changeAddressFooter = ViewBindings.findChildViewById(rootView, id);
      if (changeAddressFooter == null) {
        break missingId;
      }

      id = ResourceIds.change_address_title;
      CustomFontTextView changeAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (changeAddressTitle == null) {
        break missingId;
      }

      // Both guidelines are checked after the visible views, so a layout missing a guideline and
      // nothing else reaches this point before failing.
      id = ResourceIds.guideline_margin_end;
      Guideline guidelineMarginEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginEnd == null) {
        break missingId;
      }

      id = ResourceIds.guideline_margin_start;
      Guideline guidelineMarginStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMarginStart == null) {
        break missingId;
      }

      // Throws ClassCastException if the root element is not a ConstraintLayout, even though all
      // six children were found.
      return new ContextDrivingBookChangeAddressBinding((ConstraintLayout) rootView,
          changeAddressAddresses, changeAddressButtonSave, changeAddressFooter, changeAddressTitle,
          guidelineMarginEnd, guidelineMarginStart);
    }
    // For example, when only the start guideline is missing, the message ends with
    // id/guideline_margin_start.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
