/*
 * Binds the offer-notification cell, a LinearLayout root with two SwitchCompat toggles, to typed
 * fields. The inflate overloads build the tree from the layout resource and pass the root to bind.
 * bind looks up the email toggle and then the push toggle, and either returns the holder or
 * throws, naming the first toggle missing.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CellProfileNotifyOffersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat cellNotifyOffersToggleEmails;

  @NonNull
  public final SwitchCompat cellNotifyOffersTogglePush;

  private CellProfileNotifyOffersBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat cellNotifyOffersToggleEmails,
      @NonNull SwitchCompat cellNotifyOffersTogglePush) {
    this.rootView = rootView;
    this.cellNotifyOffersToggleEmails = cellNotifyOffersToggleEmails;
    this.cellNotifyOffersTogglePush = cellNotifyOffersTogglePush;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellProfileNotifyOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellProfileNotifyOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only shapes layout parameters; attachment happens below and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_profile_notify_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellProfileNotifyOffersBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the error below.
    int id;
    // When both toggles are absent the block exits at the email check, so the push toggle is never
    // searched and is not named.
    missingId: {
      id = ResourceIds.cell_notify_offers_toggle_emails;
      SwitchCompat cellNotifyOffersToggleEmails = ViewBindings.findChildViewById(rootView, id);
      if (cellNotifyOffersToggleEmails == null) {
        break missingId;
      }

      id = ResourceIds.cell_notify_offers_toggle_push;
      SwitchCompat cellNotifyOffersTogglePush = ViewBindings.findChildViewById(rootView, id);
      if (cellNotifyOffersTogglePush == null) {
        break missingId;
      }

      return new CellProfileNotifyOffersBinding((LinearLayout) rootView,
          cellNotifyOffersToggleEmails, cellNotifyOffersTogglePush);
    }
    // Resolves the id left by the failed lookup to its resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
