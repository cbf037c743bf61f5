/*
 * Binds a layout whose root is a single CustomFontTextView with no child lookups. inflate creates
 * the view and bind wraps it, so getRoot returns the text view itself.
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

public final class NoContentAcceptedJobsBinding implements ViewBinding {
  @NonNull
  private final CustomFontTextView rootView;

  private NoContentAcceptedJobsBinding(@NonNull CustomFontTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CustomFontTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoContentAcceptedJobsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoContentAcceptedJobsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching with addView when attachToParent is true needs a non-null parent. Otherwise the
    // parent only supplies layout params.
    View root = inflater.inflate(LayoutIds.noContentAcceptedJobs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoContentAcceptedJobsBinding bind(@NonNull View rootView) {
    // Fails with the message "rootView" instead of passing null into the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a CustomFontTextView throws ClassCastException here.
    return new NoContentAcceptedJobsBinding((CustomFontTextView) rootView);
  }
}
