/*
 * Binds a chat media layout that is inflated straight into a caller-supplied parent: a card view,
 * a guideline, an image view and a content-loading progress bar. inflate adds the layout's views
 * to the parent and binds the parent itself, which becomes the root. bind resolves the four
 * children by id in order and either builds the binding or throws, naming the first missing one.
 */
package com.selrarel.supportui.databinding;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSupportChatMediaBinding implements ViewBinding {
  /**
   * Holds the view passed to bind; after inflate that is the caller's parent, so getRoot returns
   * the parent and not a view inflated from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView supportChatMediaCardView;

  @NonNull
  public final Guideline supportChatMediaGuideline;

  @NonNull
  public final AppCompatImageView supportChatMediaImageView;

  @NonNull
  public final ContentLoadingProgressBar supportChatMediaProgressBar;

  private ItemSupportChatMediaBinding(@NonNull View rootView,
      @NonNull CardView supportChatMediaCardView, @NonNull Guideline supportChatMediaGuideline,
      @NonNull AppCompatImageView supportChatMediaImageView,
      @NonNull ContentLoadingProgressBar supportChatMediaProgressBar) {
    this.rootView = rootView;
    this.supportChatMediaCardView = supportChatMediaCardView;
    this.supportChatMediaGuideline = supportChatMediaGuideline;
    this.supportChatMediaImageView = supportChatMediaImageView;
    this.supportChatMediaProgressBar = supportChatMediaProgressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Takes a required parent and has no attach flag, because the layout is always inflated into
   * that parent.
   */
  @NonNull
  public static ItemSupportChatMediaBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails at once with the message "parent", before any inflation is attempted.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent, so the children looked up by bind are found under parent.
    inflater.inflate(LayoutIds.item_support_chat_media, parent);
    return bind(parent);
  }

  /**
   * The missingId block records each id before its lookup; a null result breaks out with id naming
   * that view, checked in the order card, guideline, image, progress bar. If the card exists but
   * the image is missing, the message names support_chat_media_image_view even when the progress
   * bar is also absent. A view of the wrong class throws ClassCastException at its cast.
   */
  @NonNull
  public static ItemSupportChatMediaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.support_chat_media_card_view;
      CardView supportChatMediaCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (supportChatMediaCardView == null) {
        break missingId;
      }

      id = ViewIds.support_chat_media_guideline;
      Guideline supportChatMediaGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (supportChatMediaGuideline == null) {
        break missingId;
      }

      id = ViewIds.support_chat_media_image_view;
      AppCompatImageView supportChatMediaImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (supportChatMediaImageView == null) {
        break missingId;
      }

      id = ViewIds.support_chat_media_progress_bar;
      ContentLoadingProgressBar supportChatMediaProgressBar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (supportChatMediaProgressBar == null) {
        break missingId;
      }

      return new ItemSupportChatMediaBinding(rootView, supportChatMediaCardView,
          supportChatMediaGuideline, supportChatMediaImageView, supportChatMediaProgressBar);
    }
    // Reached only through a break; the stored id becomes a resource name so the exception message
    // says which child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
