package app.shortcuts;

import io.reactivex.Completable;

/**
 * <p>
 * An implementation of {@link ShortcutsTask} which does not perform any actions.
 * </p>
 */
public class NoOpShortcutsTask implements ShortcutsTask {

    @Override
    public Completable run() {
        // Completes at once without touching shortcuts, so callers can subscribe exactly as with a
        // real task.
        return Completable.complete();
    }

}
