// Stand-in for the catalogue SDK's status of a sent event.
package com.tjek.sdk.eventstracker.api;

public enum EventStatus {
    ack,
    validation_error,
    unknown
}
