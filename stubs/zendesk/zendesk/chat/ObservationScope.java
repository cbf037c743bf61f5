// Stand-in for zendesk.chat.ObservationScope (Zendesk Chat SDK v2 for Android): cancelling it ends every observation made with it.
package zendesk.chat;

import java.util.ArrayList;
import java.util.List;

public class ObservationScope {
    private final List<Runnable> cancellations = new ArrayList<>();
    private boolean cancelled;

    public synchronized void cancel() {
        cancelled = true;
        for (Runnable cancellation : cancellations) {
            cancellation.run();
        }
        cancellations.clear();
    }

    public synchronized boolean isCancelled() {
        return cancelled;
    }

    synchronized boolean add(Runnable cancellation) {
        if (cancelled) {
            return false;
        }
        cancellations.add(cancellation);
        return true;
    }
}
