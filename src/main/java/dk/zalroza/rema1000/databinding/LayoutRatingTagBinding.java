/*
 * Binds a LinearLayout-rooted layout to its two CustomFontTextView children, a badge and a label.
 * The inflate overloads create the view and pass it to bind. bind finds the badge first and then
 * the label, and throws a NullPointerException naming the first one not found.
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

import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class LayoutRatingTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView ratingTagBadge;

  @NonNull
  public final CustomFontTextView ratingTagLabel;

  private LayoutRatingTagBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView ratingTagBadge, @NonNull CustomFontTextView ratingTagLabel) {
    this.rootView = rootView;
    this.ratingTagBadge = ratingTagBadge;
    this.ratingTagLabel = ratingTagLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRatingTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRatingTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.layoutRatingTag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRatingTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each search so that, after a break, it names the view that was not found.
      // The badge is checked before the label.
      id = ResourceIds.ratingTagBadge;
      CustomFontTextView ratingTagBadge = ViewBindings.findChildViewById(rootView, id);
      if (ratingTagBadge == null) {
        break missingId;
      }

      id = ResourceIds.ratingTagLabel;
      CustomFontTextView ratingTagLabel = ViewBindings.findChildViewById(rootView, id);
      if (ratingTagLabel == null) {
        break missingId;
      }

      // The root cast happens only after both children are found. A missing child is therefore
      // reported ahead of a root of the wrong type.
      return new LayoutRatingTagBinding((LinearLayout) rootView, ratingTagBadge, ratingTagLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
