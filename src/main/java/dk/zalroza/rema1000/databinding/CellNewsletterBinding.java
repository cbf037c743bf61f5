/*
 * Wraps one newsletter row, a LinearLayout with two CustomFontTextView labels and a SwitchCompat,
 * and exposes those children as final fields. Both inflate overloads end in bind, which looks each
 * child up by resource ID. It builds the object only when all three are found; otherwise it throws
 * an exception that names the first absent ID.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class CellNewsletterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView cellNewsletterDescription;

  @NonNull
  public final CustomFontTextView cellNewsletterName;

  @NonNull
  public final SwitchCompat cellNewsletterToggle;

  private CellNewsletterBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView cellNewsletterDescription,
      @NonNull CustomFontTextView cellNewsletterName, @NonNull SwitchCompat cellNewsletterToggle) {
    this.rootView = rootView;
    this.cellNewsletterDescription = cellNewsletterDescription;
    this.cellNewsletterName = cellNewsletterName;
    this.cellNewsletterToggle = cellNewsletterToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellNewsletterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the row takes no layout parameters from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellNewsletterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards lets the parent supply layout
    // parameters while bind still gets the row itself. A true attachToParent with a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(LayoutIds.cell_newsletter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellNewsletterBinding bind(@NonNull View rootView) {
    // The first missing view breaks out so its resource name can be reported.
    int id;
    // Lookups run in field order, so id holds the failing ID. For example, with both labels found
    // but the switch absent, id is cell_newsletter_toggle when the break fires.
    missingId: {
      id = ResourceIds.cell_newsletter_description;
      CustomFontTextView cellNewsletterDescription = ViewBindings.findChildViewById(rootView, id);
      if (cellNewsletterDescription == null) {
        break missingId;
      }

      id = ResourceIds.cell_newsletter_name;
      CustomFontTextView cellNewsletterName = ViewBindings.findChildViewById(rootView, id);
      if (cellNewsletterName == null) {
        break missingId;
      }

      id = ResourceIds.cell_newsletter_toggle;
      SwitchCompat cellNewsletterToggle = ViewBindings.findChildViewById(rootView, id);
      if (cellNewsletterToggle == null) {
        break missingId;
      }

      // The bound view must be a LinearLayout; any other root type throws ClassCastException here
      // even when all children were found.
      return new CellNewsletterBinding((LinearLayout) rootView, cellNewsletterDescription,
          cellNewsletterName, cellNewsletterToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
