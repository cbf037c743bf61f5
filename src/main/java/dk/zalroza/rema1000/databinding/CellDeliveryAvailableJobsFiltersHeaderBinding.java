/*
 * Binds the cell_delivery_available_jobs_filters_header layout, a ConstraintLayout holding three
 * BadgedImageButton transport buttons with labels, a map button, a store control with icons and
 * text, two track views and three Guidelines. inflate produces the tree and passes it to bind,
 * which resolves each child by id in a fixed order and fails on the first missing one. The private
 * constructor then stores the twenty-one public references in final fields. The root appears
 * twice, privately as rootView and publicly as availableJobsLayoutHeader, and both hold the same
 * object.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.BadgedImageButton;
import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class CellDeliveryAvailableJobsFiltersHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BadgedImageButton availableJobsBtnBike;

  @NonNull
  public final BadgedImageButton availableJobsBtnCar;

  @NonNull
  public final CustomFontButton availableJobsBtnMap;

  /**
   * Typed as ConstraintLayout, so the view carrying this id in the XML must be one; a button
   * widget there would make bind throw ClassCastException.
   */
  @NonNull
  public final ConstraintLayout availableJobsBtnStore;

  @NonNull
  public final BadgedImageButton availableJobsBtnWalk;

  @NonNull
  public final CustomFontTextView availableJobsHeaderFilters;

  @NonNull
  public final CustomFontTextView availableJobsHeaderStore;

  @NonNull
  public final AppCompatImageView availableJobsIconStoreChevron;

  @NonNull
  public final AppCompatImageView availableJobsIconStoreLogo;

  @NonNull
  public final CustomFontTextView availableJobsLabelBike;

  @NonNull
  public final CustomFontTextView availableJobsLabelCar;

  @NonNull
  public final CustomFontTextView availableJobsLabelStoreCity;

  @NonNull
  public final CustomFontTextView availableJobsLabelStoreSelect;

  @NonNull
  public final CustomFontTextView availableJobsLabelStoreStreet;

  @NonNull
  public final CustomFontTextView availableJobsLabelWalk;

  /**
   * Same object as rootView, not a separate child; bind assigns it by casting the root.
   */
  @NonNull
  public final ConstraintLayout availableJobsLayoutHeader;

  /**
   * Declared as plain View, so a widget of any class with this id satisfies bind; only its
   * presence is checked.
   */
  @NonNull
  public final View availableJobsTransportTrack;

  @NonNull
  public final View availableJobsTransportTrackSelector;

  /**
   * Guidelines are invisible ConstraintLayout helpers, yet bind requires each of the three, so
   * removing one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline marginLeft;

  @NonNull
  public final Guideline marginRight;

  @NonNull
  public final Guideline marginTop;

  private CellDeliveryAvailableJobsFiltersHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull BadgedImageButton availableJobsBtnBike,
      @NonNull BadgedImageButton availableJobsBtnCar,
      @NonNull CustomFontButton availableJobsBtnMap,
      @NonNull ConstraintLayout availableJobsBtnStore,
      @NonNull BadgedImageButton availableJobsBtnWalk,
      @NonNull CustomFontTextView availableJobsHeaderFilters,
      @NonNull CustomFontTextView availableJobsHeaderStore,
      @NonNull AppCompatImageView availableJobsIconStoreChevron,
      @NonNull AppCompatImageView availableJobsIconStoreLogo,
      @NonNull CustomFontTextView availableJobsLabelBike,
      @NonNull CustomFontTextView availableJobsLabelCar,
      @NonNull CustomFontTextView availableJobsLabelStoreCity,
      @NonNull CustomFontTextView availableJobsLabelStoreSelect,
      @NonNull CustomFontTextView availableJobsLabelStoreStreet,
      @NonNull CustomFontTextView availableJobsLabelWalk,
      @NonNull ConstraintLayout availableJobsLayoutHeader,
      @NonNull View availableJobsTransportTrack,
      @NonNull View availableJobsTransportTrackSelector, @NonNull Guideline marginLeft,
      @NonNull Guideline marginRight, @NonNull Guideline marginTop) {
    this.rootView = rootView;
    this.availableJobsBtnBike = availableJobsBtnBike;
    this.availableJobsBtnCar = availableJobsBtnCar;
    this.availableJobsBtnMap = availableJobsBtnMap;
    this.availableJobsBtnStore = availableJobsBtnStore;
    this.availableJobsBtnWalk = availableJobsBtnWalk;
    this.availableJobsHeaderFilters = availableJobsHeaderFilters;
    this.availableJobsHeaderStore = availableJobsHeaderStore;
    this.availableJobsIconStoreChevron = availableJobsIconStoreChevron;
    this.availableJobsIconStoreLogo = availableJobsIconStoreLogo;
    this.availableJobsLabelBike = availableJobsLabelBike;
    this.availableJobsLabelCar = availableJobsLabelCar;
    this.availableJobsLabelStoreCity = availableJobsLabelStoreCity;
    this.availableJobsLabelStoreSelect = availableJobsLabelStoreSelect;
    this.availableJobsLabelStoreStreet = availableJobsLabelStoreStreet;
    this.availableJobsLabelWalk = availableJobsLabelWalk;
    this.availableJobsLayoutHeader = availableJobsLayoutHeader;
    this.availableJobsTransportTrack = availableJobsTransportTrack;
    this.availableJobsTransportTrackSelector = availableJobsTransportTrackSelector;
    this.marginLeft = marginLeft;
    this.marginRight = marginRight;
    this.marginTop = marginTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellDeliveryAvailableJobsFiltersHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Each step stores the id before looking it up, so after a break id still names the view that
    // was not found; with both car and map missing, only car is reported.
    missingId: {
      id = ResourceIds.available_jobs_btn_bike;
      // findChildViewById returns a generic type chosen by the assignment, so a view with this id
      // but an unrelated class throws ClassCastException here instead of giving a null result.
      BadgedImageButton availableJobsBtnBike = ViewBindings.findChildViewById(rootView, id);
      if (availableJobsBtnBike == null) {
        break missingId;
      }

      id = ResourceIds.available_jobs_btn_car;
      BadgedImageButton availableJobsBtnCar = ViewBindings.findChildViewById(rootView, id);
      if (availableJobsBtnCar == null) {
        break missingId;
      }

      id = ResourceIds.available_jobs_btn_map;
      CustomFontButton availableJobsBtnMap = ViewBindings.findChildViewById(rootView, id);
      if (availableJobsBtnMap == null) {
        break missingId;
      }

      id = ResourceIds.available_jobs_btn_store;
      ConstraintLayout availableJobsBtnStore = ViewBindings.findChildViewById(rootView, id);
      if (availableJobsBtnStore == null) {
        break missingId;
      }

      id = ResourceIds.available_jobs_btn_walk;
      BadgedImageButton availableJobsBtnWalk = ViewBindings.findChildViewById(rootView, id);
      if (availableJobsBtnWalk == null) {
        break missingId;
      }

      id = ResourceIds.available_jobs_header_filters;
      CustomFontTextView availableJobsHeaderFilters = ViewBindings.findChildViewById(rootView, id);
      if (availableJobsHeaderFilters == null) {
        break missingId;
      }

      id = ResourceIds.available_jobs_header_store;
      CustomFontTextView availableJobsHeaderStore = ViewBindings.findChildViewById(rootView, id);
      if (availableJobsHeaderStore == null) {
        break missingId;
      }

      id = ResourceIds.available_jobs_icon_store_chevron;
      AppCompatImageView availableJobsIconStoreChevron = ViewBindings.findChildViewById(rootView, id);
      if (availableJobsIconStoreChevron == null) {
        break missingId;
      }

      id = ResourceIds.available_jobs_icon_store_logo;
      AppCompatImageView availableJobsIconStoreLogo = ViewBindings.findChildViewById(rootView, id);
      if (availableJobsIconStoreLogo == null) {
        break missingId;
      }

      id = ResourceIds.available_jobs_label_bike;
      CustomFontTextView availableJobsLabelBike = ViewBindings.findChildViewById(rootView, id);
      if (availableJobsLabelBike == null) {
        break missingId;
      }

      id = ResourceIds.available_jobs_label_car;
      CustomFontTextView availableJobsLabelCar = ViewBindings.findChildViewById(rootView, id);
      if (availableJobsLabelCar == null) {
        break missingId;
      }

      id = ResourceIds.available_jobs_label_store_city;
      CustomFontTextView availableJobsLabelStoreCity = ViewBindings.findChildViewById(rootView, id);
      if (availableJobsLabelStoreCity == null) {
        break missingId;
      }

      id = ResourceIds.available_jobs_label_store_select;
      CustomFontTextView availableJobsLabelStoreSelect = ViewBindings.findChildViewById(rootView, id);
      if (availableJobsLabelStoreSelect == null) {
        break missingId;
      }

      id = ResourceIds.available_jobs_label_store_street;
      CustomFontTextView availableJobsLabelStoreStreet = ViewBindings.findChildViewById(rootView, id);
      if (availableJobsLabelStoreStreet == null) {
        break missingId;
      }

      id = ResourceIds.available_jobs_label_walk;
      CustomFontTextView availableJobsLabelWalk = ViewBindings.findChildViewById(rootView, id);
      if (availableJobsLabelWalk == null) {
        break missingId;
      }

      // Taken from the root by cast, not looked up, because findChildViewById searches only the
      // root's children and their descendants and so never returns the root for its own id. A root
      // of another class throws ClassCastException here, before the remaining lookups run.
      ConstraintLayout availableJobsLayoutHeader = (ConstraintLayout) rootView;

      id = ResourceIds.available_jobs_transport_track;
      View availableJobsTransportTrack = ViewBindings.findChildViewById(rootView, id);
      if (availableJobsTransportTrack == null) {
        break missingId;
      }

      id = ResourceIds.available_jobs_transport_track_selector;
      View availableJobsTransportTrackSelector = ViewBindings.findChildViewById(rootView, id);
      if (availableJobsTransportTrackSelector == null) {
        break missingId;
      }

      // The three guidelines are checked last, so their absence is reported only once all earlier
      // views exist.
      id = ResourceIds.margin_left;
      Guideline marginLeft = ViewBindings.findChildViewById(rootView, id);
      if (marginLeft == null) {
        break missingId;
      }

      id = ResourceIds.margin_right;
      Guideline marginRight = ViewBindings.findChildViewById(rootView, id);
      if (marginRight == null) {
        break missingId;
      }

      id = ResourceIds.margin_top;
      Guideline marginTop = ViewBindings.findChildViewById(rootView, id);
      if (marginTop == null) {
        break missingId;
      }

      // The root is cast again here; availableJobsLayoutHeader already holds the same cast, so
      // both fields refer to one object.
      return new CellDeliveryAvailableJobsFiltersHeaderBinding((ConstraintLayout) rootView,
          availableJobsBtnBike, availableJobsBtnCar, availableJobsBtnMap, availableJobsBtnStore,
          availableJobsBtnWalk, availableJobsHeaderFilters, availableJobsHeaderStore,
          availableJobsIconStoreChevron, availableJobsIconStoreLogo, availableJobsLabelBike,
          availableJobsLabelCar, availableJobsLabelStoreCity, availableJobsLabelStoreSelect,
          availableJobsLabelStoreStreet, availableJobsLabelWalk, availableJobsLayoutHeader,
          availableJobsTransportTrack, availableJobsTransportTrackSelector, marginLeft, marginRight,
          marginTop);
    }
    // Reached only through a break; getResourceName turns the numeric id into package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CellDeliveryAvailableJobsFiltersHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached, with its own layout attributes
    // unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellDeliveryAvailableJobsFiltersHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater create parent-compatible layout
    // parameters for the root, while any attaching happens in the next step; attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(LayoutIds.cell_delivery_available_jobs_filters_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child is reported only after the root is already in
    // parent's hierarchy.
    return bind(root);
  }
}
