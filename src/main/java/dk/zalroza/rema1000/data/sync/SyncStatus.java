/*
 * Four enum constants reporting how a sync ended, one of them a failure.
 */
package dk.zalroza.rema1000.data.sync;

public enum SyncStatus {
    SYNCED,
    NO_CHANGE,
    NOT_LOGGED_IN,
    FAILED
}
