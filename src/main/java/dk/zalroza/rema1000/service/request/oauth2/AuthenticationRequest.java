/*
 * Pairs a URL with a code verifier, both marked non-null, as one immutable record.
 */
package dk.zalroza.rema1000.service.request.oauth2;

import androidx.annotation.NonNull;

public record AuthenticationRequest(
        @NonNull String url,

        @NonNull String codeVerifier) {
}
