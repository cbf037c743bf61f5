/*
 * Wraps one inflated layout and gives typed access to its LinearLayout root and four child views:
 * an add button, an input field, a subtitle and a title. Both inflate overloads inflate the layout
 * named by LayoutIds and pass the result to bind. bind looks up every child by its ResourceIds id
 * and builds the object through the private constructor only once all of them are found. Every
 * view is required, so a layout missing any of them throws rather than yielding a binding with
 * null fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ProfileInputField;

public final class ContextBelbeTorEnterBarcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontButton manualBarcodeInputButtonAdd;

  @NonNull
  public final ProfileInputField manualBarcodeInputField;

  @NonNull
  public final CustomFontTextView manualBarcodeSubtitle;

  @NonNull
  public final CustomFontTextView manualBarcodeTitle;

  /**
   * Private, so bind is the only caller, and it passes only views it has already checked for null.
   */
  private ContextBelbeTorEnterBarcodeBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontButton manualBarcodeInputButtonAdd,
      @NonNull ProfileInputField manualBarcodeInputField,
      @NonNull CustomFontTextView manualBarcodeSubtitle,
      @NonNull CustomFontTextView manualBarcodeTitle) {
    this.rootView = rootView;
    this.manualBarcodeInputButtonAdd = manualBarcodeInputButtonAdd;
    this.manualBarcodeInputField = manualBarcodeInputField;
    this.manualBarcodeSubtitle = manualBarcodeSubtitle;
    this.manualBarcodeTitle = manualBarcodeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextBelbeTorEnterBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there is nothing to take layout params from and nothing to attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextBelbeTorEnterBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater uses parent only to build layout params; addView
    // below does the attaching, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(LayoutIds.contextBelbeTorEnterBarcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextBelbeTorEnterBarcodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ResourceIds.manualBarcodeInputButtonAdd;
      CustomFontButton manualBarcodeInputButtonAdd = ViewBindings.findChildViewById(rootView, id);
      if (manualBarcodeInputButtonAdd == null) {
        break missingId;
      }

      id = ResourceIds.manualBarcodeInputField;
      ProfileInputField manualBarcodeInputField = ViewBindings.findChildViewById(rootView, id);
      if (manualBarcodeInputField == null) {
        break missingId;
      }

      id = ResourceIds.manualBarcodeSubtitle;
      CustomFontTextView manualBarcodeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (manualBarcodeSubtitle == null) {
        break missingId;
      }

      id = ResourceIds.manualBarcodeTitle;
      CustomFontTextView manualBarcodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (manualBarcodeTitle == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ContextBelbeTorEnterBarcodeBinding((LinearLayout) rootView,
          manualBarcodeInputButtonAdd, manualBarcodeInputField, manualBarcodeSubtitle,
          manualBarcodeTitle);
    }
    // id still holds the lookup that failed: if the button, field and subtitle are found but the
    // title is not, the message names the title's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
