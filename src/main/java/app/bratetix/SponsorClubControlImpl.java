/*
 * Sponsor club membership for the signed-in user: looking up a club by code, joining it, and
 * leaving any club. Joining and leaving first resolve the current user from the session manager
 * and use that user's id. The whole chain then passes through the shared completable transformer.
 * Lookup needs no user. The instance registers itself for session events, and both login and
 * logout dispose any held subscription.
 */
package app.bratetix;

import io.reactivex.SingleSource;
import io.reactivex.CompletableSource;

import api.ApiService;
import app.calls.ApiCallTransformers;
import services.SessionManager;

import dk.zalroza.rema1000.data.control.SponsorClubControl;
import dk.zalroza.rema1000.model.sponsorclub.SponsorClub;
import dk.zalroza.rema1000.model.user.User;
import dk.zalroza.rema1000.service.request.PaginationQueryMap;
import dk.zalroza.rema1000.service.request.SponsorClubRequest;
import dk.zalroza.rema1000.service.response.ListResponse;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

public class SponsorClubControlImpl implements SponsorClubControl, SessionManager.SessionListener {
	
	private final ApiService api;
	private final SessionManager sessionManager;
	private final ApiCallTransformers schedulers;
	/**
	 * Optional subscription; disposeSubscription disposes it and resets it to null, so a second
	 * call does nothing.
	 */
	private Disposable subscription;
	
	SponsorClubControlImpl(ApiService api, SessionManager sessionManager, ApiCallTransformers schedulers) {
		this.api = api;
		this.sessionManager = sessionManager;
		this.schedulers = schedulers;
		
		// Registering here is what makes onLoggedIn and onLoggedOut run.
		this.sessionManager.addListener(this);
	}
	
	private void disposeSubscription() {
		if (subscription != null) {
			subscription.dispose();
			subscription = null;
		}
	}
	
	@Override
	public void onLoggedIn() {
		disposeSubscription();
	}
	
	@Override
	public Completable joinClub(final int code) {
		
		// The transformer wraps the user lookup as well as the update, and the log line fires when
		// the chain is subscribed.
		return sessionManager.getUser()
		                     .flatMapCompletable(user -> requestSubscribeToClub(code, user))
		                     .compose(schedulers.defaultCompletableTransformer())
		                     .doOnSubscribe(disposable -> logSubscribingClub(code, disposable));
	}
	
	@Override
	public Single loadClub(final int code) {

		// Page size one, since only the first club matching the code is kept.
		PaginationQueryMap filter = new PaginationQueryMap();
		filter.size(1);
		
		// An empty result becomes NoMatchingClubError through firstClubOrError, and a found club
		// is logged.
		return api.getSponsorClubs(code, filter).compose(schedulers.defaultSingleTransformer())
		          .map(sponsorClubListResponse -> ((ListResponse) sponsorClubListResponse).getData())
		          .doOnSubscribe(disposable -> logSearchingClub(code, disposable))
		          .flatMap(clubs -> firstClubOrError(clubs))
		          .doOnSuccess(club -> logFoundClub((SponsorClub) club));
	}
	
	/**
	 * Removes the user's membership in any sponsor club by clearing the club id on the user
	 * record.
	 */
	@Override
	public Completable loadClubs() {
		return sessionManager.getUser()
		                     .flatMapCompletable(user -> clearSponsorClub(user))
		                     .compose(schedulers.defaultCompletableTransformer())
		                     .doOnSubscribe(disposable -> logRemovingSubscription(disposable));
	}
	
	@Override
	public void onLoggedOut() {
		disposeSubscription();
	}
	
	private static void logSearchingClub(int code, Disposable disposable) {
		Timber.d("Searching sponsor club with code: %d...", code);
	}
	
	/**
	 * Emits the first club, or fails with NoMatchingClubError on an empty list.
	 */
	private static SingleSource firstClubOrError(final List<SponsorClub> clubs) {
		if (clubs.isEmpty()) {
			return Single.error(new NoMatchingClubError());
		}
		return Single.just(clubs.get(0));
	}
	
	private static void logFoundClub(SponsorClub club) {
		Timber.d("Found sponsor club: %s", club);
	}
	
	private CompletableSource requestSubscribeToClub(final int code, final User user) {
		return api.updateSponsorClub(user.getId(), new SponsorClubRequest(code));
	}
	
	private CompletableSource clearSponsorClub(User user) {
		// Sends a raw JSON body with an explicit null sponsor_club_id as an update to the user
		// record.
		return api.updateUser(user.getId(), RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"sponsor_club_id\":null}"));
	}
	
	private static void logSubscribingClub(int code, Disposable disposable) {
		Timber.d("Subscribing to sponsor club: %d...", code);
	}
	
	private static void logRemovingSubscription(Disposable disposable) {
		Timber.d("Removing subscription to any sponsor club...");
	}
}
