package functional;

/**
 * Maps two inputs to an untyped result, so callers must cast it.
 */
public interface BinaryFunction<A, B> {
    Object apply(A a, B b);
}
