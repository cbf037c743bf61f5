/*
 * Queued onStart call, replayed on the host's current delegate. Its rank of 4 lets onStop drop it
 * together with any queued resume.
 */
package fragment;

final class StartAction implements PendingAction {
    final LifecycleDelegateHost owner;

    StartAction(LifecycleDelegateHost owner) {
        this.owner = owner;
    }

    @Override
    public final void execute(LifecycleDelegate lifecycleDelegate) {
        LifecycleDelegateHost.delegateOf(this.owner).onStart();
    }

    @Override
    public final int getState() {
        return 4;
    }
}
