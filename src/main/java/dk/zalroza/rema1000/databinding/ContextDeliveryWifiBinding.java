/*
 * Binds the Wi-Fi layout to typed fields, holding its root LinearLayout, two buttons and three
 * text views. Callers inflate the layout through one of the inflate overloads, or call bind
 * directly on a view they already have. bind checks the five children in a fixed order and builds
 * the instance only when every lookup succeeds. The first id that cannot be found is reported by
 * resource name in a NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.CustomFontButton;
import dk.zalroza.rema1000.widget.CustomFontTextView;

public final class ContextDeliveryWifiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontButton wifiButtonConnect;

  @NonNull
  public final CustomFontButton wifiButtonSettings;

  /**
   * A text view at this id; this class only binds it and sets no text or input type on it.
   */
  @NonNull
  public final CustomFontTextView wifiPassword;

  @NonNull
  public final CustomFontTextView wifiSsid;

  @NonNull
  public final CustomFontTextView wifiTitle;

  private ContextDeliveryWifiBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontButton wifiButtonConnect, @NonNull CustomFontButton wifiButtonSettings,
      @NonNull CustomFontTextView wifiPassword, @NonNull CustomFontTextView wifiSsid,
      @NonNull CustomFontTextView wifiTitle) {
    this.rootView = rootView;
    this.wifiButtonConnect = wifiButtonConnect;
    this.wifiButtonSettings = wifiButtonSettings;
    this.wifiPassword = wifiPassword;
    this.wifiSsid = wifiSsid;
    this.wifiTitle = wifiTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextDeliveryWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the returned root has no layout params from a
    // container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextDeliveryWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params, and the inflater is told not to attach, so the
    // addView below adds the root at most once.
    View root = inflater.inflate(LayoutIds.context_delivery_wifi, parent, false);
    // A null parent with attachToParent true fails at addView, because parent is used here without
    // a null check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextDeliveryWifiBinding bind(@NonNull View rootView) {
    // A lookup that finds nothing leaves the block with the id of the missing view.
    int id;
    // On any failed lookup id keeps the id just tried, so the exception after the block names the
    // first missing view among the five, checked from connect button to title.
    missingId: {
      id = ResourceIds.wifi_button_connect;
      CustomFontButton wifiButtonConnect = ViewBindings.findChildViewById(rootView, id);
      if (wifiButtonConnect == null) {
        break missingId;
      }

      id = ResourceIds.wifi_button_settings;
      CustomFontButton wifiButtonSettings = ViewBindings.findChildViewById(rootView, id);
      if (wifiButtonSettings == null) {
        break missingId;
      }

      id = ResourceIds.wifi_password;
      CustomFontTextView wifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (wifiPassword == null) {
        break missingId;
      }

      id = ResourceIds.wifi_ssid;
      CustomFontTextView wifiSsid = ViewBindings.findChildViewById(rootView, id);
      if (wifiSsid == null) {
        break missingId;
      }

      id = ResourceIds.wifi_title;
      CustomFontTextView wifiTitle = ViewBindings.findChildViewById(rootView, id);
      if (wifiTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other root throws
      // ClassCastException here.
      return new ContextDeliveryWifiBinding((LinearLayout) rootView, wifiButtonConnect,
          wifiButtonSettings, wifiPassword, wifiSsid, wifiTitle);
    }
    // If only the title is missing, for example, the message ends with id/wifi_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
