/*
 * Turns the favorite suggestions header layout into a typed binding with one required child, a
 * text view. inflate builds the tree and passes its top view to bind. bind finds the header text
 * by id, throws NullPointerException naming it if absent, and otherwise wraps the root.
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

import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class CellFavoriteSuggestionsHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView favoriteSuggestionsHeader;

  private CellFavoriteSuggestionsHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView favoriteSuggestionsHeader) {
    this.rootView = rootView;
    this.favoriteSuggestionsHeader = favoriteSuggestionsHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root keeps no layout params from its layout_ attributes, and it is
   * returned detached.
   */
  @NonNull
  public static CellFavoriteSuggestionsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellFavoriteSuggestionsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag leaves attaching to the branch below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.cellFavoriteSuggestionsHeader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellFavoriteSuggestionsHeaderBinding bind(@NonNull View rootView) {
    // With a single child there is no labelled block; the miss is handled inline with the same
    // message as the larger bindings.
    int id = ResourceIds.favoriteSuggestionsHeader;
    CustomFontTextView favoriteSuggestionsHeader = ViewBindings.findChildViewById(rootView, id);
    if (favoriteSuggestionsHeader == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ConstraintLayout, or this cast throws ClassCastException after the header
    // was found.
    return new CellFavoriteSuggestionsHeaderBinding((ConstraintLayout) rootView,
        favoriteSuggestionsHeader);
  }
}
