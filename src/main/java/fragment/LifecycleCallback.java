package fragment;

/**
 * Told when the delegate of a LifecycleDelegateHost has been created.
 */
public interface LifecycleCallback {
    void initialize(LifecycleDelegate lifecycleDelegate);
}
