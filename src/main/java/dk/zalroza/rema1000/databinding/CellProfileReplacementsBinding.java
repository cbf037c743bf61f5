/*
 * Binds the cell_profile_replacements layout, a LinearLayout root holding one required
 * SwitchCompat, and gives typed access to both. Inflation follows the same path as in the other
 * bindings: inflate delegates to bind, which looks up the switch by id. It then either builds the
 * instance or throws a NullPointerException naming the missing id.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CellProfileReplacementsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat cellReplacementsToggle;

  private CellProfileReplacementsBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat cellReplacementsToggle) {
    this.rootView = rootView;
    this.cellReplacementsToggle = cellReplacementsToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellProfileReplacementsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellProfileReplacementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must not be null, because the view is attached by addView
    // rather than by the inflater.
    View root = inflater.inflate(LayoutIds.cell_profile_replacements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellProfileReplacementsBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = ResourceIds.cell_replacements_toggle;
      SwitchCompat cellReplacementsToggle = ViewBindings.findChildViewById(rootView, id);
      if (cellReplacementsToggle == null) {
        break missingId;
      }

      // There is only one lookup, so the error can only ever name cell_replacements_toggle. The
      // root cast requires a LinearLayout.
      return new CellProfileReplacementsBinding((LinearLayout) rootView, cellReplacementsToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
