// Stand-in for com.adjust.sdk.OnDeeplinkResponseListener (com.adjust.sdk:adjust-android v4): callback set on AdjustConfig.
package com.adjust.sdk;

import android.net.Uri;

public interface OnDeeplinkResponseListener {
    boolean launchReceivedDeeplink(Uri deeplink);
}
