/*
 * Binds the layout_rating layout, a LinearLayout root holding five star ImageViews, to typed
 * fields. Both inflate overloads create the tree and pass the root to bind. bind uses the root
 * itself as the rating field, then looks up star1 to star5 by id in that order. The binding is
 * built only when all five stars are found; otherwise it throws, naming the first missing star.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * rating refers to the same LinearLayout as rootView. The layout has no separate container, so
   * getRoot and rating return the same instance.
   */
  @NonNull
  public final LinearLayout rating;

  @NonNull
  public final ImageView star1;

  @NonNull
  public final ImageView star2;

  @NonNull
  public final ImageView star3;

  @NonNull
  public final ImageView star4;

  @NonNull
  public final ImageView star5;

  private LayoutRatingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rating,
      @NonNull ImageView star1, @NonNull ImageView star2, @NonNull ImageView star3,
      @NonNull ImageView star4, @NonNull ImageView star5) {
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
  public static LayoutRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, so the parent only provides layout params;
    // attaching, if requested, is done by addView, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.layout_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRatingBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error path with its id.
    int id;
    missingId: {
      // No id lookup is done for rating, since it is the root cast to LinearLayout. A root of
      // another type fails here with ClassCastException before any star is searched.
      LinearLayout rating = (LinearLayout) rootView;

      // Each of the five stars is required. The star fields hold no count or selection of their
      // own; showing a rating is left to callers that use these fields.
      id = ResourceIds.star1;
      ImageView star1 = ViewBindings.findChildViewById(rootView, id);
      if (star1 == null) {
        break missingId;
      }

      id = ResourceIds.star2;
      ImageView star2 = ViewBindings.findChildViewById(rootView, id);
      if (star2 == null) {
        break missingId;
      }

      id = ResourceIds.star3;
      ImageView star3 = ViewBindings.findChildViewById(rootView, id);
      if (star3 == null) {
        break missingId;
      }

      id = ResourceIds.star4;
      ImageView star4 = ViewBindings.findChildViewById(rootView, id);
      if (star4 == null) {
        break missingId;
      }

      id = ResourceIds.star5;
      ImageView star5 = ViewBindings.findChildViewById(rootView, id);
      if (star5 == null) {
        break missingId;
      }

      // The root is cast a second time for the root argument, so the same object reaches both
      // rootView and rating.
      return new LayoutRatingBinding((LinearLayout) rootView, rating, star1, star2, star3, star4,
          star5);
    }
    // Example: if star1 and star2 are found but star3 is missing, id holds star3, the message
    // names it, and star4 and star5 are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
