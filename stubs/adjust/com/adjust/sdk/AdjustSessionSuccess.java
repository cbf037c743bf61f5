// Stand-in for com.adjust.sdk.AdjustSessionSuccess (com.adjust.sdk:adjust-android v4): result of tracking one session.
package com.adjust.sdk;

public class AdjustSessionSuccess {
    public String message;
    public String timestamp;
    public String adid;

    @Override
    public String toString() {
        return String.format("Message:%s timestamp:%s adid:%s", message, timestamp, adid);
    }
}
