package app.wrappers;

/**
 * Marks a type that wraps a Boolean value.
 */
public interface BooleanSource {
}
