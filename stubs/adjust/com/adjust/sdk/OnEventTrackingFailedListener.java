// Stand-in for com.adjust.sdk.OnEventTrackingFailedListener (com.adjust.sdk:adjust-android v4): callback set on AdjustConfig.
package com.adjust.sdk;

public interface OnEventTrackingFailedListener {
    void onFinishedEventTrackingFailed(AdjustEventFailure eventFailureResponseData);
}
