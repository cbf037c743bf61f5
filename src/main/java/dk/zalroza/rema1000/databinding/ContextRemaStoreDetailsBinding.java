/*
 * Binds the store details layout: store name and address, opening hours with a day column, an
 * hours column, a header and a barrier, an owner image, name and text, and one action button.
 * inflate builds the tree and passes its root to bind, which looks up the ten ids in order and
 * returns a holder only when every one is present. bind throws a NullPointerException naming the
 * first missing id instead of returning a partly filled holder. The fields are final and public,
 * and getRoot gives back the root ConstraintLayout, ready to be placed or already added to the
 * parent passed to inflate.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class ContextRemaStoreDetailsBinding implements ViewBinding {
  /**
   * Always the view passed to bind, cast to ConstraintLayout; each public field below was found
   * among its descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontButton storeDetailsActionButton;

  @NonNull
  public final CustomFontTextView storeDetailsOpenHoursDay;

  @NonNull
  public final CustomFontTextView storeDetailsOpenHoursHeader;

  @NonNull
  public final CustomFontTextView storeDetailsOpenHoursHours;

  /**
   * A ConstraintLayout helper; bound like the text views, so a layout without it fails bind.
   */
  @NonNull
  public final Barrier storeDetailsOpeningHoursBarrier;

  /**
   * CircleImageView comes from the hdodenhof circleimageview library, and bind only returns a
   * binding if a view with this id is present.
   */
  @NonNull
  public final CircleImageView storeDetailsOwnerImage;

  @NonNull
  public final CustomFontTextView storeDetailsOwnerName;

  @NonNull
  public final CustomFontTextView storeDetailsOwnerText;

  @NonNull
  public final CustomFontTextView storeDetailsStoreAddress;

  @NonNull
  public final CustomFontTextView storeDetailsStoreName;

  private ContextRemaStoreDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton storeDetailsActionButton,
      @NonNull CustomFontTextView storeDetailsOpenHoursDay,
      @NonNull CustomFontTextView storeDetailsOpenHoursHeader,
      @NonNull CustomFontTextView storeDetailsOpenHoursHours,
      @NonNull Barrier storeDetailsOpeningHoursBarrier,
      @NonNull CircleImageView storeDetailsOwnerImage,
      @NonNull CustomFontTextView storeDetailsOwnerName,
      @NonNull CustomFontTextView storeDetailsOwnerText,
      @NonNull CustomFontTextView storeDetailsStoreAddress,
      @NonNull CustomFontTextView storeDetailsStoreName) {
    this.rootView = rootView;
    this.storeDetailsActionButton = storeDetailsActionButton;
    this.storeDetailsOpenHoursDay = storeDetailsOpenHoursDay;
    this.storeDetailsOpenHoursHeader = storeDetailsOpenHoursHeader;
    this.storeDetailsOpenHoursHours = storeDetailsOpenHoursHours;
    this.storeDetailsOpeningHoursBarrier = storeDetailsOpeningHoursBarrier;
    this.storeDetailsOwnerImage = storeDetailsOwnerImage;
    this.storeDetailsOwnerName = storeDetailsOwnerName;
    this.storeDetailsOwnerText = storeDetailsOwnerText;
    this.storeDetailsStoreAddress = storeDetailsStoreAddress;
    this.storeDetailsStoreName = storeDetailsStoreName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextRemaStoreDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextRemaStoreDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater apply the root's layout_* attributes
    // while still returning the layout root for bind.
    View root = inflater.inflate(LayoutIds.context_rema_store_details, parent, false);
    // The root is added by hand only when asked; parent must be non-null then, as addView is
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextRemaStoreDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores the id it is about to look for, so a break leaves id naming the missing
    // view. The order is action button, then the four opening-hours views, then the owner views,
    // address and name, so a layout missing both the barrier and the store name reports the
    // barrier.
    missingId: {
      id = ResourceIds.store_details_action_button;
      CustomFontButton storeDetailsActionButton = ViewBindings.findChildViewById(rootView, id);
      if (storeDetailsActionButton == null) {
        break missingId;
      }

      id = ResourceIds.store_details_open_hours_day;
      CustomFontTextView storeDetailsOpenHoursDay = ViewBindings.findChildViewById(rootView, id);
      if (storeDetailsOpenHoursDay == null) {
        break missingId;
      }

      id = ResourceIds.store_details_open_hours_header;
      CustomFontTextView storeDetailsOpenHoursHeader = ViewBindings.findChildViewById(rootView, id);
      if (storeDetailsOpenHoursHeader == null) {
        break missingId;
      }

      id = ResourceIds.store_details_open_hours_hours;
      CustomFontTextView storeDetailsOpenHoursHours = ViewBindings.findChildViewById(rootView, id);
      if (storeDetailsOpenHoursHours == null) {
        break missingId;
      }

      id = ResourceIds.store_details_opening_hours_barrier;
      Barrier storeDetailsOpeningHoursBarrier = ViewBindings.findChildViewById(rootView, id);
      if (storeDetailsOpeningHoursBarrier == null) {
        break missingId;
      }

      id = ResourceIds.store_details_owner_image;
      // Looked up with the same generic call as the text views; the assigned type comes from the
      // declared local.
      CircleImageView storeDetailsOwnerImage = ViewBindings.findChildViewById(rootView, id);
      if (storeDetailsOwnerImage == null) {
        break missingId;
      }

      id = ResourceIds.store_details_owner_name;
      CustomFontTextView storeDetailsOwnerName = ViewBindings.findChildViewById(rootView, id);
      if (storeDetailsOwnerName == null) {
        break missingId;
      }

      id = ResourceIds.store_details_owner_text;
      CustomFontTextView storeDetailsOwnerText = ViewBindings.findChildViewById(rootView, id);
      if (storeDetailsOwnerText == null) {
        break missingId;
      }

      id = ResourceIds.store_details_store_address;
      CustomFontTextView storeDetailsStoreAddress = ViewBindings.findChildViewById(rootView, id);
      if (storeDetailsStoreAddress == null) {
        break missingId;
      }

      id = ResourceIds.store_details_store_name;
      CustomFontTextView storeDetailsStoreName = ViewBindings.findChildViewById(rootView, id);
      if (storeDetailsStoreName == null) {
        break missingId;
      }

      // All ten lookups succeeded; the cast of the root is the last thing that can fail, with a
      // ClassCastException when the root is not a ConstraintLayout.
      return new ContextRemaStoreDetailsBinding((ConstraintLayout) rootView,
          storeDetailsActionButton, storeDetailsOpenHoursDay, storeDetailsOpenHoursHeader,
          storeDetailsOpenHoursHours, storeDetailsOpeningHoursBarrier, storeDetailsOwnerImage,
          storeDetailsOwnerName, storeDetailsOwnerText, storeDetailsStoreAddress,
          storeDetailsStoreName);
    }
    // Turns the id left by the failed check into its package:type/entry name for the message;
    // Resources.NotFoundException replaces the NullPointerException if the id is not a known
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
