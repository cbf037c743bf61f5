// Stand-in for com.adjust.sdk.OnAttributionChangedListener (com.adjust.sdk:adjust-android v4): callback set on AdjustConfig.
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
