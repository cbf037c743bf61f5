/*
 * Wraps the focus_sponge layout, which is a single view with no children. The inflate and bind
 * paths both end in bind. bind rejects a null root and stores the same view as both the root and
 * focusSponge.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class FocusSpongeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View focusSponge;

  private FocusSpongeBinding(@NonNull View rootView, @NonNull View focusSponge) {
    this.rootView = rootView;
    this.focusSponge = focusSponge;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FocusSpongeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FocusSpongeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.focus_sponge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FocusSpongeBinding bind(@NonNull View rootView) {
    // This is the only check bind does, and it throws with the message "rootView" rather than
    // looking anything up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens because the layout root is itself the focus sponge, so getRoot() and
    // focusSponge return the same object.
    View focusSponge = rootView;

    return new FocusSpongeBinding(rootView, focusSponge);
  }
}
