// Stand-in for com.algolia.search.saas.Client (com.algolia:algoliasearch-android v3): application id, API key and the hosts to search.
package com.algolia.search.saas;

public class Client {
    final String applicationID;
    final String apiKey;
    final String[] hosts;

    /** No search host is reachable from here, so every search of this client fails and callers fall back. */
    public Client(String applicationID, String apiKey) {
        this(applicationID, apiKey, new String[0]);
    }

    /** Hosts are base URLs such as http://localhost:8080, tried in order. */
    public Client(String applicationID, String apiKey, String[] hosts) {
        this.applicationID = applicationID;
        this.apiKey = apiKey;
        this.hosts = hosts.clone();
    }

    public Index getIndex(String indexName) {
        return new Index(this, indexName);
    }
}
