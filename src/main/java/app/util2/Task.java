/*
 * Functional interface for an action with no arguments and no result, usable as a lambda.
 */
package app.util2;

@FunctionalInterface
public interface Task {
    void execute();
}
