package app.main;

/**
 * Injects the members of {@link MainFragment}.
 */
public interface MainFragmentInjector {
    /**
     * Called once per fragment, from injectComponent on first attach.
     */
    void inject(MainFragment fragment);
}
