// Stand-in for zendesk.core.Zendesk (Zendesk SDK for Android, core): the account URL, app id, client id and identity the support calls use.
package zendesk.core;

import android.content.Context;

public enum Zendesk {
    INSTANCE;

    private String zendeskUrl;
    private String applicationId;
    private String oauthClientId;
    private Identity identity;

    public synchronized void init(Context context, String zendeskUrl, String applicationId, String oauthClientId) {
        if (context == null || isEmpty(zendeskUrl) || isEmpty(applicationId) || isEmpty(oauthClientId)) {
            com.zendesk.logger.Logger.d("Zendesk", "Invalid configuration provided");
            return;
        }
        this.zendeskUrl = zendeskUrl.endsWith("/") ? zendeskUrl.substring(0, zendeskUrl.length() - 1) : zendeskUrl;
        this.applicationId = applicationId;
        this.oauthClientId = oauthClientId;
    }

    public synchronized boolean isInitialized() {
        return zendeskUrl != null;
    }

    public synchronized void setIdentity(Identity identity) {
        this.identity = identity;
    }

    public synchronized Identity getIdentity() {
        return identity;
    }

    public synchronized String getZendeskUrl() {
        return zendeskUrl;
    }

    public synchronized String getApplicationId() {
        return applicationId;
    }

    public synchronized String getOauthClientId() {
        return oauthClientId;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
