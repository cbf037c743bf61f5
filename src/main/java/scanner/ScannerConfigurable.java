package scanner;

/**
 * A scanner surface whose view finder sits centred between a top and a bottom inset.
 */
public interface ScannerConfigurable extends ScanSession {
    void setInsets(int insetTop, int insetBottom);
}
