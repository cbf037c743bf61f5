/*
 * Queued onResume call, replayed on the host's current delegate. Its rank of 5 sits above
 * StartAction's, so onPause can drop it alone.
 */
package fragment;

final class ResumeAction implements PendingAction {
    final LifecycleDelegateHost owner;

    ResumeAction(LifecycleDelegateHost owner) {
        this.owner = owner;
    }

    @Override
    public final void execute(LifecycleDelegate lifecycleDelegate) {
        LifecycleDelegateHost.delegateOf(this.owner).onResume();
    }

    @Override
    public final int getState() {
        return 5;
    }
}
