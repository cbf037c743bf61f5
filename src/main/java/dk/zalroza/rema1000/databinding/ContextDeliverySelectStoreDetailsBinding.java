/*
 * Binds the five required children of the context_delivery_select_store_details layout under a
 * LinearLayout root: one CustomFontButton, three CustomFontTextView texts and an
 * AppCompatImageView icon. The inflate overloads inflate the layout and pass the root to bind.
 * bind looks up each child by id, in a fixed order. It returns a binding only when all five are
 * present; otherwise it throws naming the first id it could not find.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;

/**
 * Created only through bind, so every public field of an instance refers to a found view.
 */
public final class ContextDeliverySelectStoreDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontButton selectStoreBtnChooseStore;

  @NonNull
  public final CustomFontTextView selectStoreDetailsAddress1;

  @NonNull
  public final CustomFontTextView selectStoreDetailsAddress2;

  /**
   * Unlike the other fields, the icon is an AppCompatImageView, so bind casts it to that class.
   */
  @NonNull
  public final AppCompatImageView selectStoreDetailsIcon;

  @NonNull
  public final CustomFontTextView selectStoreDetailsTitle;

  private ContextDeliverySelectStoreDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontButton selectStoreBtnChooseStore,
      @NonNull CustomFontTextView selectStoreDetailsAddress1,
      @NonNull CustomFontTextView selectStoreDetailsAddress2,
      @NonNull AppCompatImageView selectStoreDetailsIcon,
      @NonNull CustomFontTextView selectStoreDetailsTitle) {
    this.rootView = rootView;
    this.selectStoreBtnChooseStore = selectStoreBtnChooseStore;
    this.selectStoreDetailsAddress1 = selectStoreDetailsAddress1;
    this.selectStoreDetailsAddress2 = selectStoreDetailsAddress2;
    this.selectStoreDetailsIcon = selectStoreDetailsIcon;
    this.selectStoreDetailsTitle = selectStoreDetailsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextDeliverySelectStoreDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used and nothing is attached. The caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextDeliverySelectStoreDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build layout params for the root. Attaching happens
    // explicitly below, so bind always gets the root view itself.
    View root = inflater.inflate(LayoutIds.context_delivery_select_store_details, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextDeliverySelectStoreDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so its value survives the break and names the failing
    // lookup.
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      id = ResourceIds.select_store_btn_choose_store;
      // Searches below the root for the id. A null result breaks out, while a view of another
      // class fails the cast with a ClassCastException.
      CustomFontButton selectStoreBtnChooseStore = (CustomFontButton) ViewBindings.findChildViewById(rootView, id);
      if (selectStoreBtnChooseStore == null) {
        break missingId;
      }

      id = ResourceIds.select_store_details_address1;
      CustomFontTextView selectStoreDetailsAddress1 = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (selectStoreDetailsAddress1 == null) {
        break missingId;
      }

      // Checked after address1. If both address views were missing, the exception would name only
      // select_store_details_address1.
      id = ResourceIds.select_store_details_address2;
      CustomFontTextView selectStoreDetailsAddress2 = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (selectStoreDetailsAddress2 == null) {
        break missingId;
      }

      id = ResourceIds.select_store_details_icon;
      AppCompatImageView selectStoreDetailsIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectStoreDetailsIcon == null) {
        break missingId;
      }

      id = ResourceIds.select_store_details_title;
      CustomFontTextView selectStoreDetailsTitle = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (selectStoreDetailsTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded. The root must be a LinearLayout for this
      // cast to succeed.
      return new ContextDeliverySelectStoreDetailsBinding((LinearLayout) rootView,
          selectStoreBtnChooseStore, selectStoreDetailsAddress1, selectStoreDetailsAddress2,
          selectStoreDetailsIcon, selectStoreDetailsTitle);
    }
    // Converts the failed id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
