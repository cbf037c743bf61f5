/*
 * Guard helpers that throw IllegalArgumentException, with a message built from the given state or
 * name, when a condition is false or a value is null; the returning variants hand back the value
 * unchanged so a check can wrap an expression.
 */
package app.checks;

public abstract class Preconditions {

    public static Object checkStateAndReturn(final String state, final Object value, final boolean condition) {
        if (condition) {
            return value;
        }
        throw new IllegalArgumentException("state should be: " + state);
    }

    public static void checkState(final String state, final boolean condition) {
        if (condition) {
            return;
        }
        throw new IllegalArgumentException("state should be: " + state);
    }

    public static Object checkNotNull(final String name, final Object value) {
        if (value != null) {
            return value;
        }
        throw new IllegalArgumentException(name + " can not be null");
    }
}
