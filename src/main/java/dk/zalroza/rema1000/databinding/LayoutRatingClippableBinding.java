/*
 * Gives typed access to a star-rating layout: a LinearLayout root holding five
 * ClippableStackedImage children. Both inflate overloads end in bind. bind looks up the stars by
 * resource id from star1 to star5. If one is absent, it throws a NullPointerException naming the
 * first id not found, so a binding is only created when every field can be filled.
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

import dk.zalroza.rema1000.widget.ClippableStackedImage;

public final class LayoutRatingClippableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the root view itself, not a child. bind casts rootView to LinearLayout for both this
   * field and rootView.
   */
  @NonNull
  public final LinearLayout rating;

  @NonNull
  public final ClippableStackedImage star1;

  @NonNull
  public final ClippableStackedImage star2;

  @NonNull
  public final ClippableStackedImage star3;

  @NonNull
  public final ClippableStackedImage star4;

  @NonNull
  public final ClippableStackedImage star5;

  private LayoutRatingClippableBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rating,
      @NonNull ClippableStackedImage star1, @NonNull ClippableStackedImage star2,
      @NonNull ClippableStackedImage star3, @NonNull ClippableStackedImage star4,
      @NonNull ClippableStackedImage star5) {
    this.rootView = rootView;
    this.rating = rating;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRatingClippableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRatingClippableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the parent only supplies layout params. Attaching is done
    // separately below, so bind always receives the inflated root itself. When attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(LayoutIds.layoutRatingClippable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRatingClippableBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. A break out of this block therefore leaves id
    // holding the first missing star in star1-to-star5 order.
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException instead of the missing-view error.
      LinearLayout rating = (LinearLayout) rootView;

      id = ResourceIds.star1;
      ClippableStackedImage star1 = ViewBindings.findChildViewById(rootView, id);
      if (star1 == null) {
        break missingId;
      }

      id = ResourceIds.star2;
      ClippableStackedImage star2 = ViewBindings.findChildViewById(rootView, id);
      if (star2 == null) {
        break missingId;
      }

      id = ResourceIds.star3;
      ClippableStackedImage star3 = ViewBindings.findChildViewById(rootView, id);
      if (star3 == null) {
        break missingId;
      }

      id = ResourceIds.star4;
      ClippableStackedImage star4 = ViewBindings.findChildViewById(rootView, id);
      if (star4 == null) {
        break missingId;
      }

      id = ResourceIds.star5;
      ClippableStackedImage star5 = ViewBindings.findChildViewById(rootView, id);
      if (star5 == null) {
        break missingId;
      }

      return new LayoutRatingClippableBinding((LinearLayout) rootView, rating, star1, star2, star3, star4, star5);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
