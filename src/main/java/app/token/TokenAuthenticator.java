/*
 * Adds the bearer header to outgoing calls as an OkHttp interceptor and, as its authenticator,
 * answers a 401 with at most one retried request. Both roles read the token from a SessionManager
 * taken from the provider on each use, and refreshes are serialised on this instance.
 */
package app.token;

import java.io.IOException;

import javax.inject.Provider;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import services.SessionManager;

/**
 * Sends the session's access token as a bearer token; on a 401 it refreshes the session once and
 * retries with the new token (a failed refresh logs the session out, and the 401 stands).
 */
public class TokenAuthenticator implements Interceptor, Authenticator {
    private final Provider<SessionManager> session;

    public TokenAuthenticator(Provider<SessionManager> session) {
        this.session = session;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String token = session.get().getAccessToken();
        Request request = chain.request();
        // A header the caller already set is kept.
        if (token != null && request.header("Authorization") == null) {
            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
        }
        return chain.proceed(request);
    }

    @Override
    public Request authenticate(Route route, Response response) {
        // Returning null makes OkHttp hand back the 401. That happens when the 401 answers a retry
        // already, or when there is no refresh token.
        if (response.priorResponse() != null || !session.get().hasRefreshToken()) {
            return null;
        }
        String sent = response.request().header("Authorization");
        synchronized (this) {
            String current = session.get().getAccessToken();
            // A sent token that differs from the current one means another thread already
            // refreshed, so the request is retried without refreshing again.
            if (current == null || sent == null || sent.equals("Bearer " + current)) {
                session.get().refreshSession().blockingAwait();
                current = session.get().getAccessToken();
            }
            return current == null ? null
                    : response.request().newBuilder().header("Authorization", "Bearer " + current).build();
        }
    }
}
