/*
 * Supplies the delivery Wi-Fi SSID and password and tracks when the delivery Wi-Fi notification
 * was last shown. Credentials come from localized strings with fallbacks, but debuggable builds
 * may override them with values saved in SharedPreferences. The constructor loads the credentials,
 * so the getters are valid as soon as the object exists. The notification is due again once 30
 * days have passed since it was last recorded.
 */
package app.config3;

import app.resources.ResourceIds2;

import language.LanguageCenter;

import android.content.SharedPreferences;
import android.text.TextUtils;

import dk.zalroza.rema1000.config.RemaConfig;

import org.joda.time.DateTime;
import org.joda.time.Days;

public final class DeliveryWifiStore {

    /**
     * 30 days, which is 2,592,000,000 milliseconds.
     */
    private static final long VALIDITY_MILLIS = Days.days(30).toStandardDuration().getMillis();

    private final RemaConfig config;

    private final LanguageCenter strings;

    private String ssid;

    private String password;

    private final SharedPreferences prefs;

    public DeliveryWifiStore(RemaConfig config, LanguageCenter strings, SharedPreferences prefs) {
        this.config = config;
        this.strings = strings;
        this.prefs = prefs;
        loadCredentials();
    }

    private long getLastShownTime() {
        // Returns 0 when no time has been recorded, so shouldShowNotification is true until
        // markNotificationShown is called.
        return prefs.getLong("delivery_wifi_notification_shown_time", 0);
    }

    private void loadCredentials() {
        String ssid = strings.getString(ResourceIds2.delivery_wifi_ssid, ResourceIds2.delivery_wifi_ssid_fallback);
        String password = strings.getString(ResourceIds2.delivery_wifi_password, ResourceIds2.delivery_wifi_password_fallback);

        // Only debuggable builds read stored overrides, and the localized values serve as defaults
        // when nothing is stored.
        if (config.debuggable) {
            this.ssid = prefs.getString("wifi_ssid", ssid);
            this.password = prefs.getString("wifi_password", password);
        } else {
            this.ssid = ssid;
            this.password = password;
        }
    }

    private void saveCredentials() {
        // Non-debuggable builds persist nothing, so their credentials always come from the string
        // resources.
        if (config.debuggable) {
            prefs.edit()
                    .putString("wifi_ssid", this.ssid)
                    .putString("wifi_password", this.password)
                    .apply();
        }
    }

    public String getPassword() {
        return password;
    }

    public String getSsid() {
        return ssid;
    }

    public void markNotificationShown() {
        prefs.edit()
                .putLong("delivery_wifi_notification_shown_time", DateTime.now().getMillis())
                .apply();
    }

    public void clearNotificationShown() {
        prefs.edit()
                .remove("delivery_wifi_notification_shown_time")
                .apply();
    }

    public void setPassword(String password) {
        // A null or empty value, or any value in a non-debuggable build, resets the field to the
        // localized string.
        if (!TextUtils.isEmpty(password) && config.debuggable) {
            this.password = password;
        } else {
            this.password = strings.getString(ResourceIds2.delivery_wifi_password, ResourceIds2.delivery_wifi_password_fallback);
        }
        saveCredentials();
    }

    public void setSsid(String ssid) {
        if (!TextUtils.isEmpty(ssid) && config.debuggable) {
            this.ssid = ssid;
        } else {
            this.ssid = strings.getString(ResourceIds2.delivery_wifi_ssid, ResourceIds2.delivery_wifi_ssid_fallback);
        }
        saveCredentials();
    }

    public boolean shouldShowNotification() {
        // Uses a strict comparison: if the notification was last shown 31 days ago this returns
        // true, and exactly 30 days ago returns false. After clearNotificationShown the stored
        // time is 0, so this returns true.
        return DateTime.now().getMillis() - getLastShownTime() > VALIDITY_MILLIS;
    }
}
