// Stand-in for com.adjust.sdk.AdjustEvent (com.adjust.sdk:adjust-android v4): one event to track, named by its token.
package com.adjust.sdk;

public class AdjustEvent {
    final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public String getEventToken() {
        return eventToken;
    }

    public boolean isValid() {
        return eventToken != null && !eventToken.isEmpty();
    }

    @Override
    public String toString() {
        return "AdjustEvent{eventToken=" + eventToken + "}";
    }
}
