// Stand-in for com.adjust.sdk.AdjustEventSuccess (com.adjust.sdk:adjust-android v4): result of tracking one event.
package com.adjust.sdk;

public class AdjustEventSuccess {
    public String message;
    public String timestamp;
    public String adid;
    public String eventToken;

    @Override
    public String toString() {
        return String.format("Event Token:%s Message:%s timestamp:%s adid:%s", eventToken, message, timestamp, adid);
    }
}
