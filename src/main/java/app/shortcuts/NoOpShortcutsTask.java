package app.shortcuts;

import B6.b_2;

/**
 * <p>
 * An implementation of {@link ShortcutsTask} which does not perform any actions.
 * </p>
 */
public class NoOpShortcutsTask implements ShortcutsTask {

    @Override
    public b_2 run() {
        // Completes at once without touching shortcuts, so callers can subscribe exactly as with a
        // real task.
        return b_2.complete();
    }

}
