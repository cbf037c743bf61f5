/*
 * Extends DataSource with the session contract: sign-in through an AuthenticationRequest and
 * authenticate, token refresh and logout, push-token registration, user loading and state, profile
 * and address changes, and terms and prompt flags. Writes return Completable or Single, so callers
 * subscribe to run them; flag queries are synchronous. Listeners are registered through
 * addListener and removed through removeListener. The default methods at the end add no behaviour
 * of their own: each forwards to one abstract method, so an implementation overrides only the
 * abstract set.
 */
package services;

import android.net.Uri;

import app.data.DataSource;

import dk.zalroza.rema1000.data.repository.reactive.Repository;
import dk.zalroza.rema1000.model.Terms;
import dk.zalroza.rema1000.model.job.TransportMethod;
import dk.zalroza.rema1000.model.user.CreateAddress;
import dk.zalroza.rema1000.model.user.EditAddress;
import dk.zalroza.rema1000.model.user.ProfileUpdate;
import dk.zalroza.rema1000.model.user.RegistrationInfo;
import dk.zalroza.rema1000.model.user.User;
import dk.zalroza.rema1000.model.user.UserAddress;
import dk.zalroza.rema1000.service.request.oauth2.AuthenticationRequest;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * The signed-in user's session: tokens, the cached user and the account changes made for them.
 * Implemented by app.bratetix.UserManager.
 */
public interface SessionManager extends DataSource {

    /** Told when a session starts (startListeners) and ends (logout). */
    interface SectionListener {
        /**
         * Empty defaults let a listener override only the event it needs.
         */
        default void onLoggedIn() {
        }

        default void onLoggedOut() {
        }
    }

    /**
     * Adds nothing to SectionListener, so any SessionListener can be passed to addListener.
     */
    interface SessionListener extends SectionListener {
    }

    /**
     * Also reached through the default onLoginCompleted.
     */
    void startListeners();

    void addListener(SectionListener listener);

    void removeListener(SectionListener listener);

    boolean isLoggedIn();

    boolean hasRefreshToken();

    String getAccessToken();

    AuthenticationRequest buildAuthenticationRequest(boolean askToSignUp);

    Completable authenticate(String code, String codeVerifier);

    Completable refreshSession();

    Completable logout();

    Completable logoutLocally();

    Completable registerFcmToken();

    Completable registerPushToken(String token);

    /** The cached user, fetched when there is none. */
    Single<User> getUser();

    /** Fetches the user again. */
    Single<User> loadUser();

    User getCurrentUser();

    boolean hasLoadedUser();

    Observable<Repository.DataState<User>> observeUserState();

    Single<RegistrationInfo> register(RegistrationInfo info);

    Single<UserAddress> createAddress(CreateAddress address);

    Single<UserAddress> editAddress(EditAddress address);

    Completable deleteAddress(UserAddress address);

    Completable updateProfile(ProfileUpdate profileUpdate);

    Completable updateProfilePicture(Uri pictureUri);

    Completable updateReplacementItems(boolean acceptReplacements);

    Completable updateTransportMethod(TransportMethod method);

    Completable updateDrivingBook(boolean drivingBook);

    Completable updateAcceptNotifications(boolean acceptNotifications);

    /**
     * Both flags are boxed Boolean, so either may be passed as null.
     */
    Completable updateFavouriteNotifications(Boolean emailEnabled, Boolean pushEnabled);

    Completable setFavoriteStore(int storeId);

    Completable upgradeToShopper();

    Completable deleteAccount();

    Completable acceptGdpr();

    Completable acceptTerms(Terms terms);

    /**
     * Unlike acceptTerms, this returns void and takes only a version number.
     */
    void declineCompetitionTerms(int version);

    Observable<Terms> getAcceptTermsObservable();

    /**
     * A Maybe, so it may complete without emitting any Terms.
     */
    Maybe<Terms> getPendingTerms();

    boolean shouldShowOffersPrompt();

    void dismissOffers();

    void resetOffersDismissed();

    void dismissShopperTeaser();

    boolean isShopperTeaserDismissed();

    // The same calls under the names some callers use.

    default Observable<Repository.DataState<User>> observeUser() {
        // observeUser, userChanges and sessionUpdates all return observeUserState(), so each
        // yields the same DataState<User> stream source.
        return observeUserState();
    }

    default Observable<Repository.DataState<User>> userChanges() {
        return observeUserState();
    }

    default Observable<Repository.DataState<User>> sessionUpdates() {
        return observeUserState();
    }

    default Single<User> refreshUser() {
        // Goes to loadUser, not to the cached getUser.
        return loadUser();
    }

    default User getCachedUser() {
        return getCurrentUser();
    }

    default boolean isUserLoaded() {
        // isUserLoaded and hasUser both report hasLoadedUser.
        return hasLoadedUser();
    }

    default boolean hasUser() {
        return hasLoadedUser();
    }

    default String getAuthToken() {
        return getAccessToken();
    }

    default Single<RegistrationInfo> registerUser(RegistrationInfo info) {
        return register(info);
    }

    default Completable saveTerms(Terms terms) {
        return acceptTerms(terms);
    }

    default Completable logOut() {
        return logout();
    }

    default Completable deleteUser() {
        return deleteAccount();
    }

    default Completable uploadProfileImage(Uri pictureUri) {
        return updateProfilePicture(pictureUri);
    }

    default Completable setAcceptReplacements(boolean acceptReplacements) {
        return updateReplacementItems(acceptReplacements);
    }

    default Completable setDrivingBookEnabled(boolean enabled) {
        return updateDrivingBook(enabled);
    }

    default Completable setAcceptNotifications(boolean accept) {
        return updateAcceptNotifications(accept);
    }

    default Completable updateNotifyOffers(Boolean emailEnabled, Boolean pushEnabled) {
        return updateFavouriteNotifications(emailEnabled, pushEnabled);
    }

    default void onLoginCompleted() {
        // Forwards to startListeners, so completing a login and starting the listeners are one
        // call.
        startListeners();
    }

    default AuthenticationRequest createAuthenticationRequest(boolean askToSignUp) {
        return buildAuthenticationRequest(askToSignUp);
    }

    /**
     * Same call as setDrivingBookEnabled; both reach updateDrivingBook.
     */
    default Completable saveDrivingBookChoice(boolean enabled) {
        return updateDrivingBook(enabled);
    }

    default void resetNotifyOffers() {
        // Forwards to resetOffersDismissed; it does not touch the email or push flags that
        // updateNotifyOffers sets.
        resetOffersDismissed();
    }

    default Completable getStoreDetails(int storeId) {
        // Forwards storeId to setFavoriteStore, so subscribing to the returned Completable runs
        // that call; no store data is emitted.
        return setFavoriteStore(storeId);
    }
}
