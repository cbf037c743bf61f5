/*
 * Holds two shared SupportEvent instances, one wrapping ProgressActiveEvent(true) and one wrapping
 * ProgressActiveEvent(false), so callers reuse the same objects instead of building new events.
 */
package app.actionview;

import app.event.SupportEvent;

public abstract class ProgressStates {

    public static final SupportEvent getActive() {
        return active;
    }

    public static final SupportEvent getInactive() {
        return inactive;
    }

    private static final SupportEvent active = new SupportEvent(new ProgressActiveEvent(true));
    private static final SupportEvent inactive = new SupportEvent(new ProgressActiveEvent(false));
}
