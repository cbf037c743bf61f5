package app.fragment;

/**
 * Injects the fields of a {@link VisibleFragment}.
 */
public interface ViewInjector {

    /**
     * Called from InjectableBaseFragment.injectOnce, at most once per fragment instance.
     */
    void inject(VisibleFragment fragment);
}
