/*
 * Binds a layout made of one CustomFontTextView root, with no children to look up. inflate creates
 * it and bind wraps it, so the binding exposes the text view only through getRoot.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class NoContentAvailableJobsBinding implements ViewBinding {
  @NonNull
  private final CustomFontTextView rootView;

  private NoContentAvailableJobsBinding(@NonNull CustomFontTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CustomFontTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoContentAvailableJobsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoContentAvailableJobsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. When attachToParent is true it must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(LayoutIds.noContentAvailableJobs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoContentAvailableJobsBinding bind(@NonNull View rootView) {
    // Fails with the message "rootView" instead of passing null into the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException at this cast.
    return new NoContentAvailableJobsBinding((CustomFontTextView) rootView);
  }
}
