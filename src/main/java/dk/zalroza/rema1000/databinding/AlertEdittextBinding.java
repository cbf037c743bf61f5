/*
 * Binds a small layout whose FrameLayout root holds a single required edit text, alert_et. inflate
 * inflates the layout and passes the root to bind. bind returns the binding only when alert_et is
 * found, and otherwise throws an exception naming the missing id.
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

public final class AlertEdittextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatEditText alertEt;

  private AlertEdittextBinding(@NonNull FrameLayout rootView, @NonNull AppCompatEditText alertEt) {
    this.rootView = rootView;
    this.alertEt = alertEt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only uses the parent for layout params. The optional
    // attach happens through addView, and bind receives the layout root either way.
    View root = inflater.inflate(LayoutIds.alert_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertEdittextBinding bind(@NonNull View rootView) {
    // id holds the looked-up view id so a missing view can be reported by name.
    int id;
    // With one lookup, a break here always means alert_et was not found among the root's children.
    missingId: {
      id = ResourceIds.alert_et;
      AppCompatEditText alertEt = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (alertEt == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a FrameLayout.
      return new AlertEdittextBinding((FrameLayout) rootView, alertEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
