/*
 * Binds a LinearLayout cell whose only required child is a subscribe CustomFontButton. inflate
 * builds the cell detached and attaches it only on request, then bind looks up the button. bind
 * throws if the button is missing, so the returned binding always holds a non-null button.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;

public final class CellNewsletterBabyClubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontButton cellNewsletterBabyClubSubscribe;

  private CellNewsletterBabyClubBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontButton cellNewsletterBabyClubSubscribe) {
    this.rootView = rootView;
    this.cellNewsletterBabyClubSubscribe = cellNewsletterBabyClubSubscribe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellNewsletterBabyClubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellNewsletterBabyClubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that parent only sets layout params. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(LayoutIds.cell_newsletter_baby_club, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellNewsletterBabyClubBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break always means the subscribe button was the view not found.
    missingId: {
      id = ResourceIds.cell_newsletter_baby_club_subscribe;
      // Null when no child has the id. A view of another class under this id throws
      // ClassCastException at this assignment instead.
      CustomFontButton cellNewsletterBabyClubSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (cellNewsletterBabyClubSubscribe == null) {
        break missingId;
      }

      // The root is cast only after the button lookup succeeds, so a missing button is reported
      // before a non-LinearLayout root would fail the cast.
      return new CellNewsletterBabyClubBinding((LinearLayout) rootView,
          cellNewsletterBabyClubSubscribe);
    }
    // getResourceName turns the id into a package:type/entry string, so the message ends in
    // id/cell_newsletter_baby_club_subscribe.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
