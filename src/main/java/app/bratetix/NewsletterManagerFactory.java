/*
 * Static create hands all four collaborators, in the same order, to the package-private
 * NewsletterManager constructor and returns a new instance on every call.
 */
package app.bratetix;

import api.ApiService;
import app.api.StoreApi;
import app.calls.ApiCallTransformers;

import services.SessionManager;

import dagger.internal.Factory;

public abstract class NewsletterManagerFactory implements Factory {
    public static NewsletterManager create(StoreApi storeApi, ApiService api, ApiCallTransformers transformers, SessionManager userSession) {
        return new NewsletterManager(storeApi, api, transformers, userSession);
    }
}
