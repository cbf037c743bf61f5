/*
 * Binds the text tab layout, whose root is itself the title text view, so no child lookup is
 * needed. inflate creates the view, can attach it to a parent, and passes it to bind, which casts
 * it and wraps it.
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

public final class TabTextBinding implements ViewBinding {
  @NonNull
  private final CustomFontTextView rootView;

  @NonNull
  public final CustomFontTextView tabTitle;

  private TabTextBinding(@NonNull CustomFontTextView rootView,
      @NonNull CustomFontTextView tabTitle) {
    this.rootView = rootView;
    this.tabTitle = tabTitle;
  }

  @Override
  @NonNull
  public CustomFontTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabTextBinding bind(@NonNull View rootView) {
    // An explicit null check gives a NullPointerException with the message "rootView", since no id
    // lookup runs here that could report a missing view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The title is the root view itself, so tabTitle and getRoot() return the same object. The
    // cast throws ClassCastException if the root is not a CustomFontTextView.
    CustomFontTextView tabTitle = (CustomFontTextView) rootView;

    return new TabTextBinding((CustomFontTextView) rootView, tabTitle);
  }

  @NonNull
  public static TabTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params. attachToParent true adds
    // the view below and requires a non-null parent.
    View root = inflater.inflate(LayoutIds.tab_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
