/*
 * Binds a layout that is inflated straight into a caller-supplied parent. inflate adds the
 * layout's contents to the parent and then binds the parent itself. The parent becomes the root,
 * typed only as View. bind looks up five RatingTagView items and then a ConstraintLayout Flow
 * helper among its children. The first id not found is reported in a NullPointerException.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.RatingTagView;

public final class LayoutRatingTagFlowBinding implements ViewBinding {
  /**
   * Holds whatever view bind received. After inflate, this is the caller's parent, not a view
   * created by the inflater.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RatingTagView item1;

  @NonNull
  public final RatingTagView item2;

  @NonNull
  public final RatingTagView item3;

  @NonNull
  public final RatingTagView item4;

  @NonNull
  public final RatingTagView item5;

  @NonNull
  public final Flow ratingTagFlow;

  private LayoutRatingTagFlowBinding(@NonNull View rootView, @NonNull RatingTagView item1,
      @NonNull RatingTagView item2, @NonNull RatingTagView item3, @NonNull RatingTagView item4,
      @NonNull RatingTagView item5, @NonNull Flow ratingTagFlow) {
    this.rootView = rootView;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.ratingTagFlow = ratingTagFlow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRatingTagFlowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with the message "parent" before any inflation is attempted.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the new content to it. The return
    // value is not used; bind runs on parent to find the new children.
    inflater.inflate(LayoutIds.layoutRatingTagFlow, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutRatingTagFlowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.item1;
      RatingTagView item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = ResourceIds.item2;
      RatingTagView item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = ResourceIds.item3;
      RatingTagView item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = ResourceIds.item4;
      RatingTagView item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }

      id = ResourceIds.item5;
      RatingTagView item5 = ViewBindings.findChildViewById(rootView, id);
      if (item5 == null) {
        break missingId;
      }

      // The Flow helper is looked up last, after the five items, so it is reported only when all
      // items are present.
      id = ResourceIds.ratingTagFlow;
      Flow ratingTagFlow = ViewBindings.findChildViewById(rootView, id);
      if (ratingTagFlow == null) {
        break missingId;
      }

      // No cast is applied to rootView, so any View type is accepted as the root.
      return new LayoutRatingTagFlowBinding(rootView, item1, item2, item3, item4, item5, ratingTagFlow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
