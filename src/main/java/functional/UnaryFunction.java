package functional;

/**
 * Maps one item to an untyped result, so callers must cast it.
 */
public interface UnaryFunction<T> {
    Object apply(T item);
}
