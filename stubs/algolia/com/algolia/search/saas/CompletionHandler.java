// Stand-in for com.algolia.search.saas.CompletionHandler (com.algolia:algoliasearch-android v3): result of an asynchronous request.
package com.algolia.search.saas;

import org.json.JSONObject;

public interface CompletionHandler {
    void requestCompleted(JSONObject content, AlgoliaException error);
}
