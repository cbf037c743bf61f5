/*
 * Wraps a disclaimer row whose root is a ConstraintLayout holding one CustomFontTextView. The
 * inflate overloads create the layout and pass it to bind. bind requires that single child to be
 * present and the root to be a ConstraintLayout, and throws otherwise.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class CellNewsletterDisclaimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView cellNewsletterDisclaimer;

  private CellNewsletterDisclaimerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView cellNewsletterDisclaimer) {
    this.rootView = rootView;
    this.cellNewsletterDisclaimer = cellNewsletterDisclaimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellNewsletterDisclaimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellNewsletterDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation, so bind always receives the row root and not
    // the parent. With attachToParent true, the parent must be non-null.
    View root = inflater.inflate(LayoutIds.cell_newsletter_disclaimer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellNewsletterDisclaimerBinding bind(@NonNull View rootView) {
    // The first missing view breaks out so its resource name can be reported.
    int id;
    // Only one ID is checked, so a failure always reports cell_newsletter_disclaimer.
    missingId: {
      id = ResourceIds.cell_newsletter_disclaimer;
      CustomFontTextView cellNewsletterDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (cellNewsletterDisclaimer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new CellNewsletterDisclaimerBinding((ConstraintLayout) rootView,
          cellNewsletterDisclaimer);
    }
    // The ID is turned into its full resource name so the exception message identifies the layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
