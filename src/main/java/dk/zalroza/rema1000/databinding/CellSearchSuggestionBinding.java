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

public final class CellSearchSuggestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView searchSuggestionLine1;

  @NonNull
  public final CustomFontTextView searchSuggestionLine2;

  /**
   * Private, so every instance has passed the null checks in bind.
   */
  private CellSearchSuggestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView searchSuggestionLine1,
      @NonNull CustomFontTextView searchSuggestionLine2) {
    this.rootView = rootView;
    this.searchSuggestionLine1 = searchSuggestionLine1;
    this.searchSuggestionLine2 = searchSuggestionLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSearchSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the caller is responsible for placing getRoot into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSearchSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_search_suggestion, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSearchSuggestionBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = ResourceIds.search_suggestion_line1;
      CustomFontTextView searchSuggestionLine1 = ViewBindings.findChildViewById(rootView, id);
      if (searchSuggestionLine1 == null) {
        break missingId;
      }

      id = ResourceIds.search_suggestion_line2;
      CustomFontTextView searchSuggestionLine2 = ViewBindings.findChildViewById(rootView, id);
      if (searchSuggestionLine2 == null) {
        break missingId;
      }

      // Both lines were found. The cast expects the root to be a ConstraintLayout and throws
      // ClassCastException otherwise.
      return new CellSearchSuggestionBinding((ConstraintLayout) rootView, searchSuggestionLine1,
          searchSuggestionLine2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
