package app.scanner;

/**
 * Implemented by the generated component; BindingFragment calls it once per fragment.
 */
public interface EnterBarcodeFragmentInjector {
    void inject(EnterBarcodeFragment fragment);
}
