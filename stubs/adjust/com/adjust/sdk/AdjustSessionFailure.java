// Stand-in for com.adjust.sdk.AdjustSessionFailure (com.adjust.sdk:adjust-android v4): result of tracking one session.
package com.adjust.sdk;

public class AdjustSessionFailure {
    public String message;
    public String timestamp;
    public String adid;
    public boolean willRetry;

    @Override
    public String toString() {
        return String.format("Message:%s timestamp:%s adid:%s", message, timestamp, adid);
    }
}
