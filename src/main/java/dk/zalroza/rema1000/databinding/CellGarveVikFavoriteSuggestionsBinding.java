/*
 * Gives typed access to the views of the layout LayoutIds.cell_virtual_store_favorite_suggestions:
 * an icon, two LinearLayouts and a CustomFontButton under a ConstraintLayout root. Both inflate
 * overloads end in bind. bind checks the four views in order and returns a binding only if all
 * exist; otherwise it throws a NullPointerException with the resource name of the first missing
 * view.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;

public final class CellGarveVikFavoriteSuggestionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout cellFavoriteSuggestionsActions;

  @NonNull
  public final ImageView cellFavoriteSuggestionsIcon;

  @NonNull
  public final LinearLayout cellFavoriteSuggestionsLabels;

  @NonNull
  public final CustomFontButton cellFavoriteSuggestionsShow;

  private CellGarveVikFavoriteSuggestionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout cellFavoriteSuggestionsActions,
      @NonNull ImageView cellFavoriteSuggestionsIcon,
      @NonNull LinearLayout cellFavoriteSuggestionsLabels,
      @NonNull CustomFontButton cellFavoriteSuggestionsShow) {
    this.rootView = rootView;
    this.cellFavoriteSuggestionsActions = cellFavoriteSuggestionsActions;
    this.cellFavoriteSuggestionsIcon = cellFavoriteSuggestionsIcon;
    this.cellFavoriteSuggestionsLabels = cellFavoriteSuggestionsLabels;
    this.cellFavoriteSuggestionsShow = cellFavoriteSuggestionsShow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellGarveVikFavoriteSuggestionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no LayoutParams until the caller adds
    // it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellGarveVikFavoriteSuggestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets the layout root; parent then serves only for
    // LayoutParams and must be non-null if attachToParent is true.
    View root = inflater.inflate(LayoutIds.cell_virtual_store_favorite_suggestions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellGarveVikFavoriteSuggestionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The order of checks decides which id is reported when several views are missing: actions,
    // icon, labels, then show.
    missingId: {
      id = ResourceIds.cell_favorite_suggestions_actions;
      LinearLayout cellFavoriteSuggestionsActions = ViewBindings.findChildViewById(rootView, id);
      if (cellFavoriteSuggestionsActions == null) {
        break missingId;
      }

      id = ResourceIds.cell_favorite_suggestions_icon;
      ImageView cellFavoriteSuggestionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (cellFavoriteSuggestionsIcon == null) {
        break missingId;
      }

      id = ResourceIds.cell_favorite_suggestions_labels;
      LinearLayout cellFavoriteSuggestionsLabels = ViewBindings.findChildViewById(rootView, id);
      if (cellFavoriteSuggestionsLabels == null) {
        break missingId;
      }

      id = ResourceIds.cell_favorite_suggestions_show;
      CustomFontButton cellFavoriteSuggestionsShow = ViewBindings.findChildViewById(rootView, id);
      if (cellFavoriteSuggestionsShow == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new CellGarveVikFavoriteSuggestionsBinding((ConstraintLayout) rootView,
          cellFavoriteSuggestionsActions, cellFavoriteSuggestionsIcon,
          cellFavoriteSuggestionsLabels, cellFavoriteSuggestionsShow);
    }
    // If only the show button is missing, id is cell_favorite_suggestions_show. If both actions
    // and icon are missing, only cell_favorite_suggestions_actions is reported, because the block
    // is left at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
