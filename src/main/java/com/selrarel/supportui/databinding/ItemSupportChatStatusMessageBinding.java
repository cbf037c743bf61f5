/*
 * Binds a layout whose root is an AppCompatTextView with no child lookups, exposed both as the
 * root and as supportItemTitle. The inflate overloads build it from
 * LayoutIds.item_support_chat_status_message and pass the new view to bind, which checks for null
 * and wraps it.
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

public final class ItemSupportChatStatusMessageBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * Same object as rootView: bind casts the single root once and passes it for both constructor
   * arguments, so changing one changes what the other shows.
   */
  @NonNull
  public final AppCompatTextView supportItemTitle;

  private ItemSupportChatStatusMessageBinding(@NonNull AppCompatTextView rootView,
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
  public static ItemSupportChatStatusMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false, so the parent only lends layout params; when attachToParent is true
   * addView attaches the view, and a null parent then throws NullPointerException.
   */
  @NonNull
  public static ItemSupportChatStatusMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_support_chat_status_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is the whole layout, so there are no ids to resolve; binding fails only on a null
   * argument, with the message "rootView", or a root of another view class.
   */
  @NonNull
  public static ItemSupportChatStatusMessageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException if the root is not an AppCompatTextView, before the
    // binding is built.
    AppCompatTextView supportItemTitle = (AppCompatTextView) rootView;

    return new ItemSupportChatStatusMessageBinding((AppCompatTextView) rootView, supportItemTitle);
  }
}
