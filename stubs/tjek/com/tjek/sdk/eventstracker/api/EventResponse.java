// Stand-in for the catalogue SDK's answer of the events endpoint: one status per event id.
package com.tjek.sdk.eventstracker.api;

import java.util.List;

public class EventResponse {
    public List<EventAck> events;

    public static class EventAck {
        public String id;
        public EventStatus status;
    }
}
