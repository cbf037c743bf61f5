/*
 * Holds typed references to the seven child views of the sponsor club cancel layout, under a
 * ConstraintLayout root. Callers either inflate the layout through one of the two inflate
 * overloads, which both end in bind, or pass an already inflated view straight to bind. bind looks
 * up each child by resource id in a fixed order and builds the holder only after all of them are
 * found, so every public field is non-null afterwards. The first id that is not found stops the
 * lookup with a NullPointerException that names it.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;
import dk.zalroza.rema1000.widget.ProgressView;

public final class ContextSponsorClubCancelBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the given view to
   * ConstraintLayout, so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontButton sponsorclubButtonCancel;

  @NonNull
  public final CustomFontButton sponsorclubButtonConfirm;

  @NonNull
  public final CustomFontTextView sponsorclubDisclaimer;

  @NonNull
  public final CustomFontTextView sponsorclubName;

  @NonNull
  public final ProgressView sponsorclubProgressView;

  @NonNull
  public final CustomFontTextView sponsorclubSubtitle;

  @NonNull
  public final CustomFontTextView sponsorclubTitle;

  private ContextSponsorClubCancelBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton sponsorclubButtonCancel,
      @NonNull CustomFontButton sponsorclubButtonConfirm,
      @NonNull CustomFontTextView sponsorclubDisclaimer,
      @NonNull CustomFontTextView sponsorclubName, @NonNull ProgressView sponsorclubProgressView,
      @NonNull CustomFontTextView sponsorclubSubtitle,
      @NonNull CustomFontTextView sponsorclubTitle) {
    this.rootView = rootView;
    this.sponsorclubButtonCancel = sponsorclubButtonCancel;
    this.sponsorclubButtonConfirm = sponsorclubButtonConfirm;
    this.sponsorclubDisclaimer = sponsorclubDisclaimer;
    this.sponsorclubName = sponsorclubName;
    this.sponsorclubProgressView = sponsorclubProgressView;
    this.sponsorclubSubtitle = sponsorclubSubtitle;
    this.sponsorclubTitle = sponsorclubTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and stays detached until
   * the caller adds it somewhere.
   */
  @NonNull
  public static ContextSponsorClubCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so it can build matching layout params for the root; with
   * attachToRoot false the inflater does not attach it. Attaching is done afterwards by addView
   * when attachToParent is true, which therefore needs a non-null parent.
   */
  @NonNull
  public static ContextSponsorClubCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.context_sponsor_club_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextSponsorClubCancelBinding bind(@NonNull View rootView) {
    // Always holds the id of the most recent lookup, so after a break it names the view that was
    // not found and feeds the error message.
    int id;
    // Every null lookup breaks out of this labelled block, and the block's last statement returns,
    // so the code after the block runs only on failure. Example: the cancel button is found but
    // the confirm button is not. id was just set to sponsorclub_button_confirm, the block exits,
    // the exception names that id, and the later views are never looked up.
    missingId: {
      id = ResourceIds.sponsorclub_button_cancel;
      // The generic lookup casts its result to the declared type, so a view with the right id but
      // a different class throws ClassCastException here rather than breaking.
      CustomFontButton sponsorclubButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (sponsorclubButtonCancel == null) {
        break missingId;
      }

      id = ResourceIds.sponsorclub_button_confirm;
      CustomFontButton sponsorclubButtonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (sponsorclubButtonConfirm == null) {
        break missingId;
      }

      id = ResourceIds.sponsorclub_disclaimer;
      CustomFontTextView sponsorclubDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (sponsorclubDisclaimer == null) {
        break missingId;
      }

      id = ResourceIds.sponsorclub_name;
      CustomFontTextView sponsorclubName = ViewBindings.findChildViewById(rootView, id);
      if (sponsorclubName == null) {
        break missingId;
      }

      id = ResourceIds.sponsorclub_progress_view;
      ProgressView sponsorclubProgressView = ViewBindings.findChildViewById(rootView, id);
      if (sponsorclubProgressView == null) {
        break missingId;
      }

      id = ResourceIds.sponsorclub_subtitle;
      CustomFontTextView sponsorclubSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (sponsorclubSubtitle == null) {
        break missingId;
      }

      id = ResourceIds.sponsorclub_title;
      CustomFontTextView sponsorclubTitle = ViewBindings.findChildViewById(rootView, id);
      if (sponsorclubTitle == null) {
        break missingId;
      }

      return new ContextSponsorClubCancelBinding((ConstraintLayout) rootView,
          sponsorclubButtonCancel, sponsorclubButtonConfirm, sponsorclubDisclaimer,
          sponsorclubName, sponsorclubProgressView, sponsorclubSubtitle, sponsorclubTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
