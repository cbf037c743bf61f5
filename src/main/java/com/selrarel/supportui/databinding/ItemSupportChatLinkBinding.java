/*
 * Binds a layout that is inflated directly into a caller-supplied parent, with a guideline and a
 * text view as required children. inflate attaches the layout's views to the parent and then binds
 * the parent itself, so the parent becomes the binding's root. bind searches under the given root
 * for both ids and throws, naming the first missing one.
 */
package com.selrarel.supportui.databinding;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSupportChatLinkBinding implements ViewBinding {
  /**
   * Plain View because the root is whatever view bind receives; after inflate it is the caller's
   * parent, not a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline supportChatLinkGuideline;

  @NonNull
  public final AppCompatTextView supportChatLinkText;

  private ItemSupportChatLinkBinding(@NonNull View rootView,
      @NonNull Guideline supportChatLinkGuideline,
      @NonNull AppCompatTextView supportChatLinkText) {
    this.rootView = rootView;
    this.supportChatLinkGuideline = supportChatLinkGuideline;
    this.supportChatLinkText = supportChatLinkText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the fragment bindings, this has no overload without a parent and no attach flag,
   * because inflation always attaches into the parent.
   */
  @NonNull
  public static ItemSupportChatLinkBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, so the failure carries the message "parent" instead of
    // surfacing later during inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind is then
    // called on parent rather than on the returned view.
    inflater.inflate(LayoutIds.item_support_chat_link, parent);
    return bind(parent);
  }

  /**
   * id is set before each lookup and a null result breaks out of missingId, so the exception after
   * the block names the first absent view; the guideline is checked before the text.
   */
  @NonNull
  public static ItemSupportChatLinkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.support_chat_link_guideline;
      Guideline supportChatLinkGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (supportChatLinkGuideline == null) {
        break missingId;
      }

      id = ViewIds.support_chat_link_text;
      AppCompatTextView supportChatLinkText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (supportChatLinkText == null) {
        break missingId;
      }

      return new ItemSupportChatLinkBinding(rootView, supportChatLinkGuideline,
          supportChatLinkText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
