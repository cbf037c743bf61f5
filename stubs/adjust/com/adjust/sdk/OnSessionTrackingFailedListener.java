// Stand-in for com.adjust.sdk.OnSessionTrackingFailedListener (com.adjust.sdk:adjust-android v4): callback set on AdjustConfig.
package com.adjust.sdk;

public interface OnSessionTrackingFailedListener {
    void onFinishedSessionTrackingFailed(AdjustSessionFailure failureResponseData);
}
