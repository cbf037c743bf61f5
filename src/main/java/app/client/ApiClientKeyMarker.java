package app.client;

/**
 * Marks the package-private ApiClientKey constructor; always passed as null.
 */
final class ApiClientKeyMarker {
    private ApiClientKeyMarker() {
    }
}
