package app.stores.ui;

public interface StoreFragmentInjector {

    /**
     * Called at most once per fragment, from StoreInjectedFragment.injectOnce.
     */
    void injectStoreFragment(StoresFragment fragment);
}
