/*
 * Callback handed to a LifecycleDelegateHost's initialize. Once the delegate arrives, it stores it
 * on the host, replays the host's queued lifecycle actions in the order they were queued, then
 * empties the queue and drops the saved state.
 */
package fragment;

import java.util.Iterator;

final class LifecycleCallbackAdapter implements LifecycleCallback {
    final LifecycleDelegateHost owner;

    LifecycleCallbackAdapter(LifecycleDelegateHost owner) {
        this.owner = owner;
    }

    @Override
    public final void initialize(LifecycleDelegate lifecycleDelegate) {
        // The delegate is stored before replay because each queued action looks it up through the
        // host rather than using its argument.
        LifecycleDelegateHost.setDelegate(this.owner, lifecycleDelegate);
        Iterator it = LifecycleDelegateHost.pendingOf(this.owner).iterator();
        while (it.hasNext()) {
            ((PendingAction) it.next()).execute(LifecycleDelegateHost.delegateOf(this.owner));
        }
        LifecycleDelegateHost.pendingOf(this.owner).clear();
        LifecycleDelegateHost.clearSavedState(this.owner, null);
    }
}
