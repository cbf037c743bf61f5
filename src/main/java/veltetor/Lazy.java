package veltetor;

/**
 * Contract with a value getter and a check for whether that value is set yet.
 */
public interface Lazy<T> {
    T getValue();

    boolean isInitialized();
}
