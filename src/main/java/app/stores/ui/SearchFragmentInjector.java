package app.stores.ui;

public interface SearchFragmentInjector {

    /**
     * Called at most once per fragment, from SearchFragmentBase.injectOnce.
     */
    void injectSearchFragment(StoreSearchFragment fragment);
}
