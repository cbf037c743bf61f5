// Stand-in for com.adjust.sdk.AdjustAttribution (com.adjust.sdk:adjust-android v4): where the install came from.
package com.adjust.sdk;

public class AdjustAttribution {
    public String trackerToken;
    public String trackerName;
    public String network;
    public String campaign;

    @Override
    public String toString() {
        return String.format("tt:%s tn:%s net:%s cam:%s", trackerToken, trackerName, network, campaign);
    }
}
