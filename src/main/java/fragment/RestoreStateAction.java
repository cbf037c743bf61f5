/*
 * Queued onCreate call that carries the bundle given to LifecycleDelegateHost.onCreate.
 */
package fragment;

import android.os.Bundle;

final class RestoreStateAction implements PendingAction {
    final LifecycleDelegateHost owner;
    final Bundle savedState;

    RestoreStateAction(LifecycleDelegateHost owner, Bundle savedState) {
        this.owner = owner;
        this.savedState = savedState;
    }

    @Override
    public final void execute(LifecycleDelegate lifecycleDelegate) {
        // Passes the saved bundle to the delegate through onCreate.
        LifecycleDelegateHost.delegateOf(this.owner).onCreate(this.savedState);
    }

    @Override
    public final int getState() {
        // Rank 1 makes it the last to be trimmed: only onDestroy's trimPending(1) removes it.
        return 1;
    }
}
