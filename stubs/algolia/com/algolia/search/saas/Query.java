// Stand-in for com.algolia.search.saas.Query (com.algolia:algoliasearch-android v3): search parameters, sent as a URL query string.
package com.algolia.search.saas;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class Query {
    private final Map<String, String> parameters = new LinkedHashMap<>();

    public Query() {
    }

    public Query(String query) {
        set("query", query);
    }

    public Query setAttributesToRetrieve(String... attributes) {
        return set("attributesToRetrieve", attributes == null ? null : String.join(",", attributes));
    }

    public Query setHitsPerPage(Integer hitsPerPage) {
        return set("hitsPerPage", hitsPerPage == null ? null : hitsPerPage.toString());
    }

    public Query setFilters(String filters) {
        return set("filters", filters);
    }

    private Query set(String name, String value) {
        if (value == null) {
            parameters.remove(name);
        } else {
            parameters.put(name, value);
        }
        return this;
    }

    public String build() {
        Uri.Builder builder = new Uri.Builder();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        String query = builder.build().getEncodedQuery();
        return query == null ? "" : query;
    }

    @Override
    public String toString() {
        return "Query{" + build() + "}";
    }
}
