package app.util2;

/**
 * Receives one untyped result; the implementation must cast it itself.
 */
public interface ResultCallback {
    void onResult(Object o);
}
