/*
 * Binds a layout whose root is an AppCompatTextView with no child views. The inflate overloads
 * build it from LayoutIds.item_support_alert_selector and pass it to bind, which checks for null,
 * casts the root and wraps it.
 */
package com.selrarel.supportui.databinding;

import app.resources2.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class ItemSupportAlertSelectorBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private ItemSupportAlertSelectorBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSupportAlertSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params, since attachToRoot is false; addView attaches the view
   * afterwards when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ItemSupportAlertSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_support_alert_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No id lookups are needed because the root itself is the only bound view; binding fails only on
   * a null argument or a root that is not an AppCompatTextView.
   */
  @NonNull
  public static ItemSupportAlertSelectorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting to AppCompatTextView throws ClassCastException if the given root is any other view
    // class.
    return new ItemSupportAlertSelectorBinding((AppCompatTextView) rootView);
  }
}
