package app.bratetix;

import app.api.RemaApiService;
import app.calls.ApiCallTransformers;
import app.session.SessionManager;

/**
 * Static factory for SponsorClubControlImpl.
 */
public abstract class SponsorClubControlFactory implements z4.c_2 {
    /**
     * The constructor is package-private, so code outside this package must create instances here.
     */
    public static SponsorClubControlImpl create(RemaApiService api, SessionManager sessionManager, ApiCallTransformers schedulers) {
        return new SponsorClubControlImpl(api, sessionManager, schedulers);
    }
}
