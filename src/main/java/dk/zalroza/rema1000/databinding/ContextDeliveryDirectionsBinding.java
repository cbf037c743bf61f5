/*
 * Binds the four required children of the context_delivery_directions layout under a
 * ConstraintLayout root: two CustomFontButton buttons and two CustomFontTextView texts. The
 * inflate overloads inflate the layout and pass its root to bind. bind looks up each child by id,
 * in declaration order. If every lookup succeeds, bind builds the binding through the private
 * constructor. If one fails, it throws an exception naming the resource.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;

/**
 * Instances exist only through bind, so all four public fields always refer to views that were
 * found.
 */
public final class ContextDeliveryDirectionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontButton directionsButtonCustomer;

  @NonNull
  public final CustomFontButton directionsButtonStore;

  @NonNull
  public final CustomFontTextView directionsText;

  @NonNull
  public final CustomFontTextView directionsTitle;

  private ContextDeliveryDirectionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton directionsButtonCustomer,
      @NonNull CustomFontButton directionsButtonStore, @NonNull CustomFontTextView directionsText,
      @NonNull CustomFontTextView directionsTitle) {
    this.rootView = rootView;
    this.directionsButtonCustomer = directionsButtonCustomer;
    this.directionsButtonStore = directionsButtonStore;
    this.directionsText = directionsText;
    this.directionsTitle = directionsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextDeliveryDirectionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither a parent nor attaching is used here. The caller must place getRoot() in a hierarchy,
    // and the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextDeliveryDirectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so the returned view is always the layout root that
    // bind expects, and not the parent.
    View root = inflater.inflate(LayoutIds.context_delivery_directions, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextDeliveryDirectionsBinding bind(@NonNull View rootView) {
    // Lives outside the labelled block so its value survives the break and names the failed
    // lookup.
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      id = ResourceIds.directions_button_customer;
      // Searches below the given root for the id. A null result means the view is missing, and a
      // view of another class fails the cast.
      CustomFontButton directionsButtonCustomer = (CustomFontButton) ViewBindings.findChildViewById(rootView, id);
      if (directionsButtonCustomer == null) {
        break missingId;
      }

      id = ResourceIds.directions_button_store;
      CustomFontButton directionsButtonStore = (CustomFontButton) ViewBindings.findChildViewById(rootView, id);
      if (directionsButtonStore == null) {
        break missingId;
      }

      id = ResourceIds.directions_text;
      CustomFontTextView directionsText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (directionsText == null) {
        break missingId;
      }

      // Checked last, so the exception names directions_title only if the three earlier views were
      // all found.
      id = ResourceIds.directions_title;
      CustomFontTextView directionsTitle = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (directionsTitle == null) {
        break missingId;
      }

      // Requires the view given to bind to be a ConstraintLayout, or this cast throws a
      // ClassCastException.
      return new ContextDeliveryDirectionsBinding((ConstraintLayout) rootView,
          directionsButtonCustomer, directionsButtonStore, directionsText, directionsTitle);
    }
    // Resolves the id to its full resource name for the message, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
