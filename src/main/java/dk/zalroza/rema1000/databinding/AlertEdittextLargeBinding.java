/*
 * Binds the larger variant of the alert edit-text layout: a FrameLayout root with one required
 * child, alert_et. inflate inflates that layout and passes the root to bind. bind looks up
 * alert_et and throws an exception naming it when it is absent.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AlertEdittextLargeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatEditText alertEt;

  private AlertEdittextLargeBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatEditText alertEt) {
    this.rootView = rootView;
    this.alertEt = alertEt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertEdittextLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertEdittextLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done afterwards by addView when
    // attachToParent is true, so bind always sees the inflated root.
    View root = inflater.inflate(LayoutIds.alert_edittext_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertEdittextLargeBinding bind(@NonNull View rootView) {
    // id holds the looked-up view id so a missing view can be reported by name.
    int id;
    // bind checks only for an alert_et child under a FrameLayout root. It therefore accepts any
    // root of that shape, including one inflated from the smaller alert layout.
    missingId: {
      id = ResourceIds.alert_et;
      AppCompatEditText alertEt = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (alertEt == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new AlertEdittextLargeBinding((FrameLayout) rootView, alertEt);
    }
    // id still holds alert_et, since that is the only lookup that can fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
