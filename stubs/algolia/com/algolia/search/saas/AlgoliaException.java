// Stand-in for com.algolia.search.saas.AlgoliaException (com.algolia:algoliasearch-android v3): a failed search request.
package com.algolia.search.saas;

public class AlgoliaException extends Exception {
    private final int statusCode;

    public AlgoliaException(String message) {
        this(message, 0);
    }

    public AlgoliaException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public AlgoliaException(String message, Throwable cause) {
        super(message, cause);
        statusCode = 0;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
