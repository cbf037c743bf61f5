/*
 * Binds layout LayoutIds.context_notify_offers to five typed views: two SwitchCompat toggles, a
 * ProgressView, a save button and a title. inflate creates the tree without letting the inflater
 * attach it, optionally adds it to the parent itself, and passes the root to bind. bind checks the
 * five ids in a fixed order. The first null result stops the sequence and raises a
 * NullPointerException carrying that id's resource name. Only bind can call the private
 * constructor, so every public field of a returned binding is non-null.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ProgressView;

public final class ContextNotifyOffersBinding implements ViewBinding {
  /**
   * Returned by getRoot(); unlike the public fields it is not found by id, since it is the view
   * passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat notificationNotifyOffersEmailsToggle;

  /**
   * Typed as the app's own ProgressView; if the layout held a different class under this id, the
   * lookup in bind would fail with ClassCastException.
   */
  @NonNull
  public final ProgressView notificationNotifyOffersProgressView;

  @NonNull
  public final SwitchCompat notificationNotifyOffersPushToggle;

  @NonNull
  public final CustomFontButton notificationNotifyOffersSave;

  @NonNull
  public final CustomFontTextView notificationNotifyOffersTitle;

  private ContextNotifyOffersBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat notificationNotifyOffersEmailsToggle,
      @NonNull ProgressView notificationNotifyOffersProgressView,
      @NonNull SwitchCompat notificationNotifyOffersPushToggle,
      @NonNull CustomFontButton notificationNotifyOffersSave,
      @NonNull CustomFontTextView notificationNotifyOffersTitle) {
    this.rootView = rootView;
    this.notificationNotifyOffersEmailsToggle = notificationNotifyOffersEmailsToggle;
    this.notificationNotifyOffersProgressView = notificationNotifyOffersProgressView;
    this.notificationNotifyOffersPushToggle = notificationNotifyOffersPushToggle;
    this.notificationNotifyOffersSave = notificationNotifyOffersSave;
    this.notificationNotifyOffersTitle = notificationNotifyOffersTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextNotifyOffersBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextNotifyOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the root receive parent-based layout
    // params, yet the returned view is the root itself, ready for bind.
    View root = inflater.inflate(LayoutIds.context_notify_offers, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextNotifyOffersBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be named in the exception.
    int id;
    // id is updated before each lookup, so breaking here carries the failing id to the message
    // built after the block.
    missingId: {
      id = ResourceIds.notification_notify_offers_emails_toggle;
      // The lookup order decides which id is reported when several are absent. If both toggles
      // were missing, only the emails toggle would be named.
      SwitchCompat notificationNotifyOffersEmailsToggle = ViewBindings.findChildViewById(rootView, id);
      if (notificationNotifyOffersEmailsToggle == null) {
        break missingId;
      }

      id = ResourceIds.notification_notify_offers_progress_view;
      ProgressView notificationNotifyOffersProgressView = ViewBindings.findChildViewById(rootView, id);
      if (notificationNotifyOffersProgressView == null) {
        break missingId;
      }

      id = ResourceIds.notification_notify_offers_push_toggle;
      SwitchCompat notificationNotifyOffersPushToggle = ViewBindings.findChildViewById(rootView, id);
      if (notificationNotifyOffersPushToggle == null) {
        break missingId;
      }

      id = ResourceIds.notification_notify_offers_save;
      CustomFontButton notificationNotifyOffersSave = ViewBindings.findChildViewById(rootView, id);
      if (notificationNotifyOffersSave == null) {
        break missingId;
      }

      id = ResourceIds.notification_notify_offers_title;
      CustomFontTextView notificationNotifyOffersTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationNotifyOffersTitle == null) {
        break missingId;
      }

      // The root is cast here; a root that is not a ConstraintLayout fails with ClassCastException
      // only after all five children were found.
      return new ContextNotifyOffersBinding((ConstraintLayout) rootView,
          notificationNotifyOffersEmailsToggle, notificationNotifyOffersProgressView,
          notificationNotifyOffersPushToggle, notificationNotifyOffersSave,
          notificationNotifyOffersTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The error propagates out of inflate unchanged, so an incomplete layout stops the caller at
    // creation time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
