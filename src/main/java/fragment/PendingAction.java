package fragment;

/**
 * A lifecycle call queued until the delegate exists; getState() orders it (1 create ... 5 resume).
 */
interface PendingAction {
    void execute(LifecycleDelegate lifecycleDelegate);

    int getState();
}
