package app.bratetix;

import B6.G_2;
import B6.h_2;

import app.api.RemaApiService;
import app.calls.ApiCallTransformers;
import app.session.SessionManager;

import dk.zalroza.rema1000.data.control.SponsorClubControl;
import dk.zalroza.rema1000.model.sponsorclub.SponsorClub;
import dk.zalroza.rema1000.model.user.User;
import dk.zalroza.rema1000.service.request.PaginationQueryMap;
import dk.zalroza.rema1000.service.request.SponsorClubRequest;
import dk.zalroza.rema1000.service.response.ListResponse;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Keeps sponsor club membership for the session's user. Every call looks up the current user when
 * it is subscribed to, not when the stream is built.
 */
public class SponsorClubControlImpl implements SponsorClubControl, SessionManager.SessionListener {
	
	private final RemaApiService api;
	private final SessionManager sessionManager;
	private final ApiCallTransformers schedulers;
	private F6.c_2 subscription;
	
	SponsorClubControlImpl(RemaApiService api, SessionManager sessionManager, ApiCallTransformers schedulers) {
		this.api = api;
		this.sessionManager = sessionManager;
		this.schedulers = schedulers;
		
		// Registers this instance for session events, so onSessionClosed runs when the session
		// closes.
		this.sessionManager.addListener(this);
	}
	
	/**
	 * Setting the field to null after disposing makes repeated calls a no-op.
	 */
	private void disposeSubscription() {
		if (subscription != null) {
			subscription.dispose();
			subscription = null;
		}
	}
	
	@Override
	public void onSessionClosed() {
		disposeSubscription();
	}
	
	@Override
	public B6.b_2 joinClub(final int code) {
		
		// The user is fetched only when the caller subscribes, and the log line also runs at that
		// point.
		return sessionManager.getUser()
		                     .x(user -> requestSubscribeToClub(code, (User) user))
		                     .compose(schedulers.defaultCompletableTransformer())
		                     .doOnSubscribe(disposable -> logSubscribingClub(code, (F6.c_2) disposable));
	}
	
	@Override
	public B6.C_2 loadClub(final int code) {

		PaginationQueryMap filter = new PaginationQueryMap();
		// Only one club is requested, because only the first result is ever used.
		filter.size(1);
		
		return api.getSponsorClubs(code, filter).f(schedulers.defaultSingleTransformer())
		          .C(sponsorClubListResponse -> ((ListResponse) sponsorClubListResponse).getData())
		          .r(disposable -> logSearchingClub(code, (F6.c_2) disposable))
		          .w(clubs -> firstClubOrError((List) clubs))
		          .s(club -> logFoundClub((SponsorClub) club));
	}
	
	@Override
	public B6.b_2 loadClubs() {
		// Despite the name, this clears the user's sponsor club rather than loading anything.
		return sessionManager.getUser()
		                     .x(user -> clearSponsorClub((User) user))
		                     .compose(schedulers.defaultCompletableTransformer())
		                     .doOnSubscribe(disposable -> logRemovingSubscription((F6.c_2) disposable));
	}
	
	@Override
	public void onCleanup() {
		disposeSubscription();
	}
	
	private static void logSearchingClub(int code, F6.c_2 disposable) {
		l8.a_2.d("Searching sponsor club with code: %d...", code);
	}
	
	/**
	 * An empty result ends the stream with NoMatchingClubError. Otherwise only the first club is
	 * emitted and the rest are ignored.
	 */
	private static G_2 firstClubOrError(final List<SponsorClub> clubs) {
		if (clubs.isEmpty()) {
			return B6.C_2.t(new NoMatchingClubError());
		}
		return B6.C_2.B(clubs.get(0));
	}
	
	private static void logFoundClub(SponsorClub club) {
		l8.a_2.d("Found sponsor club: %s", club);
	}
	
	private h_2 requestSubscribeToClub(final int code, final User user) {
		return api.updateSponsorClub(user.getId(), new SponsorClubRequest(code));
	}
	
	private h_2 clearSponsorClub(User user) {
		// The body is a literal JSON object with an explicit null, so sponsor_club_id is sent as
		// null.
		return api.updateUser(user.getId(), RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"sponsor_club_id\":null}"));
	}
	
	private static void logSubscribingClub(int code, F6.c_2 disposable) {
		l8.a_2.d("Subscribing to sponsor club: %d...", code);
	}
	
	private static void logRemovingSubscription(F6.c_2 disposable) {
		l8.a_2.d("Removing subscription to any sponsor club...");
	}
}
