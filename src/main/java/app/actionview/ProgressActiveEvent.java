/*
 * Immutable MainScreen event holding one progress flag, which isActive returns and toString prints
 * as "Progress active: true" or "Progress active: false".
 */
package app.actionview;

import app.base.MainScreen;

public final class ProgressActiveEvent implements MainScreen {

    private final boolean active;

    public ProgressActiveEvent(boolean active) {
        this.active = active;
    }

    public final boolean isActive() {
        return active;
    }

    @Override
    public String toString() {
        return "Progress active: " + active;
    }
}
