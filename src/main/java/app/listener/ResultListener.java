/*
 * Receives a SearchProvider result together with the string key it belongs to.
 */
package app.listener;

import app.search.SearchProvider;

public interface ResultListener {
    void deliver(String resultKey, SearchProvider result);
}
