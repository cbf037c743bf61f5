/*
 * Static creation hook that builds a SponsorClubControlImpl by passing its three collaborators
 * straight to the package-private constructor.
 */
package app.bratetix;

import api.ApiService;
import app.calls.ApiCallTransformers;
import services.SessionManager;
import dagger.internal.Factory;

public abstract class SponsorClubControlFactory implements Factory {
    public static SponsorClubControlImpl create(ApiService api, SessionManager sessionManager, ApiCallTransformers schedulers) {
        return new SponsorClubControlImpl(api, sessionManager, schedulers);
    }
}
