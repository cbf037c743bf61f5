/*
 * Binds a layout whose root is itself the only bound view, an AppCompatTextView that is exposed
 * both as the root and as supportItemTitle. The inflate overloads build it from
 * LayoutIds.item_support_chat_name_label and pass it to bind.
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

public final class ItemSupportChatNameLabelBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * Refers to the same object as rootView, because bind passes the one cast root for both
   * constructor arguments.
   */
  @NonNull
  public final AppCompatTextView supportItemTitle;

  private ItemSupportChatNameLabelBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView supportItemTitle) {
    this.rootView = rootView;
    this.supportItemTitle = supportItemTitle;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSupportChatNameLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params because attachToRoot is false; addView attaches the
   * view when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ItemSupportChatNameLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_support_chat_name_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No id lookups happen; binding fails only on a null root, with the message "rootView", or on a
   * root that is not an AppCompatTextView.
   */
  @NonNull
  public static ItemSupportChatNameLabelBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting the root itself means a layout whose root is any other view class throws
    // ClassCastException here.
    AppCompatTextView supportItemTitle = (AppCompatTextView) rootView;

    return new ItemSupportChatNameLabelBinding((AppCompatTextView) rootView, supportItemTitle);
  }
}
