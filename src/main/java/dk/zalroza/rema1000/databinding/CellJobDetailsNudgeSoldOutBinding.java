/*
 * Binds a layout whose root is a FrameLayout and exposes nothing beyond that root. Either inflate
 * overload builds the view detached, adds it to parent when asked, and passes it to bind, which
 * rejects null and casts it.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class CellJobDetailsNudgeSoldOutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private CellJobDetailsNudgeSoldOutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellJobDetailsNudgeSoldOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellJobDetailsNudgeSoldOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only provides layout params here. With attachToParent true it must be
    // non-null, since the view is then added through addView.
    View root = inflater.inflate(LayoutIds.cell_job_details_nudge_sold_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellJobDetailsNudgeSoldOutBinding bind(@NonNull View rootView) {
    // Explicit check so a null root fails with a message naming rootView, rather than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a FrameLayout.
    return new CellJobDetailsNudgeSoldOutBinding((FrameLayout) rootView);
  }
}
