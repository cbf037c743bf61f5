// Stand-in for com.adjust.sdk.OnSessionTrackingSucceededListener (com.adjust.sdk:adjust-android v4): callback set on AdjustConfig.
package com.adjust.sdk;

public interface OnSessionTrackingSucceededListener {
    void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess sessionSuccessResponseData);
}
