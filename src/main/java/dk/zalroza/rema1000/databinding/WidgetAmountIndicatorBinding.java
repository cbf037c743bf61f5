/*
 * Binds a two-view amount indicator layout, an error TextView and a CircularProgressIndicator, to
 * typed fields. inflate attaches the layout's views to the given parent and binds that parent.
 * bind looks up both IDs in order and either returns a complete binding or throws, naming the
 * first missing one.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/** Amount indicator widget */
public final class WidgetAmountIndicatorBinding implements ViewBinding {
  /**
   * Root the two views were found under; after inflate it is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView amountIndicatorError;

  @NonNull
  public final CircularProgressIndicator amountIndicatorProgress;

  private WidgetAmountIndicatorBinding(@NonNull View rootView, @NonNull TextView amountIndicatorError,
      @NonNull CircularProgressIndicator amountIndicatorProgress) {
    this.rootView = rootView;
    this.amountIndicatorError = amountIndicatorError;
    this.amountIndicatorProgress = amountIndicatorProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAmountIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not checked at run time, so a null parent is rejected here before anything
    // is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent, which is why parent itself is bound next.
    inflater.inflate(LayoutIds.widget_amount_indicator, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetAmountIndicatorBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      // If the error view is missing, the progress lookup is never made, so the exception names
      // amount_indicator_error even when both views are absent.
      id = ResourceIds.amount_indicator_error;
      TextView amountIndicatorError = ViewBindings.findChildViewById(rootView, id);
      if (amountIndicatorError == null) {
        break missingId;
      }

      id = ResourceIds.amount_indicator_progress;
      CircularProgressIndicator amountIndicatorProgress = ViewBindings.findChildViewById(rootView, id);
      if (amountIndicatorProgress == null) {
        break missingId;
      }

      return new WidgetAmountIndicatorBinding(rootView, amountIndicatorError,
          amountIndicatorProgress);
    }
    // Converts the failing ID still held in id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
