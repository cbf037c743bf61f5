package app.client;

/**
 * Marks the package-private builder constructor; always passed as null.
 */
final class BuilderAccess {
    private BuilderAccess() {
    }
}
