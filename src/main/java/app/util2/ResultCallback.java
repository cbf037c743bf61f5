package app.util2;

/**
 * Receives one result.
 */
public interface ResultCallback<T> {
    void onResult(T o);
}
