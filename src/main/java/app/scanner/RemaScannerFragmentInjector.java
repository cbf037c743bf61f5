package app.scanner;

/**
 * Implemented by the generated component; RemaScannerHiltFragment calls it once per fragment.
 */
public interface RemaScannerFragmentInjector {
    void inject(RemaScannerFragment fragment);
}
