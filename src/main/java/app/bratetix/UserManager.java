/*
 * Manages the signed-in account on the device. It keeps OAuth access and refresh tokens, the push
 * id, the device token and a few UI flags in SharedPreferences, and sends account changes through
 * the shop API into a user repository. Login runs buildAuthenticationRequest and then
 * authenticate, which swaps the code for tokens, stores them and registers the push token;
 * isLoggedIn and both user fetches depend only on a stored, non-empty access token. Most remote
 * calls are RxJava streams passed through shared transformers, and many finish by reloading the
 * user. Terms still needing acceptance are computed from settings and the cached user, and are
 * either pushed on a subject when settings change or offered on demand as a Maybe.
 */
package app.bratetix;

import app.resources.IntRes;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.rx.schedulers.SchedulerProvider;

import net.openid.appauth.CodeVerifierUtil;

import app.calls.ApiCallTransformers;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;

import app.util2.RxUtils;
import app.util2.WeakListenerList;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.analytics.AnalyticsListener;
import dk.zalroza.rema1000.config.RemaConfig;
import dk.zalroza.rema1000.data.repository.reactive.Repository;
import dk.zalroza.rema1000.model.Settings;
import dk.zalroza.rema1000.model.Terms;
import dk.zalroza.rema1000.model.job.JobTask;
import dk.zalroza.rema1000.model.job.TransportMethod;
import dk.zalroza.rema1000.model.user.CreateAddress;
import dk.zalroza.rema1000.model.user.EditAddress;
import dk.zalroza.rema1000.model.user.ProfileAddress;
import dk.zalroza.rema1000.model.user.ProfileUpdate;
import dk.zalroza.rema1000.model.user.RegistrationInfo;
import dk.zalroza.rema1000.model.user.User;
import dk.zalroza.rema1000.model.user.UserAddress;
import dk.zalroza.rema1000.model.user.UserKt;
import dk.zalroza.rema1000.service.auth.response.Token;
import dk.zalroza.rema1000.service.auth.response.Tokens;
import dk.zalroza.rema1000.service.error.NotLoggedInError;
import dk.zalroza.rema1000.service.error.PushRegistrationFailedError;
import dk.zalroza.rema1000.service.error.VigoError;
import dk.zalroza.rema1000.service.push.MessagingService;
import dk.zalroza.rema1000.service.request.CreateAddressRequest;
import dk.zalroza.rema1000.service.request.LogoutRequest;
import dk.zalroza.rema1000.service.request.RegisterPushRequest;
import dk.zalroza.rema1000.service.request.SetProfilePictureRequest;
import dk.zalroza.rema1000.service.request.oauth2.AccessTokenRequest;
import dk.zalroza.rema1000.service.request.oauth2.AuthenticationRequest;
import dk.zalroza.rema1000.service.request.oauth2.RefreshTokenRequest;
import dk.zalroza.rema1000.service.request.user.UpdateUserV1Request;
import dk.zalroza.rema1000.service.request.user.UpdateUserV3Request;
import dk.zalroza.rema1000.service.response.DataResponse;
import dk.zalroza.rema1000.service.response.RegisterPushResponse;
import dk.zalroza.rema1000.service.response.user.UserV1Dto;
import dk.zalroza.rema1000.util.image.BitmapConverter;

import api.ApiService;
import app.api.StoreApi;

import java.util.Objects;

import logging.Logger;

import repository.ContactInfoRepository;
import services.ReceiptService;
import services.SessionManager;
import io.reactivex.subjects.PublishSubject;

/**
 * Holds no user object of its own: every user read goes through userRepository, so the repository
 * is the single place the current user lives.
 */
public class UserManager implements SessionManager {

    /**
     * Stores the token, push and flag keys, and also serves as the monitor that getAccessToken and
     * getRefreshToken lock on.
     */
    private final SharedPreferences prefs;

    /**
     * authApi only exchanges and refreshes OAuth tokens; every account, address, push and logout
     * call goes through shopApi.
     */
    private final StoreApi authApi;
    private final ApiService shopApi;

    private final Repository userRepository;
    /**
     * Applied with compose to each remote call, so scheduling and error mapping come from one
     * place rather than from each method.
     */
    private final ApiCallTransformers schedulers;
    private final SchedulerProvider mainScheduler;
    /**
     * Holds the settings subscription opened in the constructor, which lives as long as this
     * object does.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Resolved only when the favourite store actually changes, where it is cast to
     * ContactInfoRepository to refresh available jobs.
     */
    private final dagger.Lazy jobsSupplier;
    private final Context context;
    private final RemaConfig config;
    private final BitmapConverter bitmapConverter;
    /**
     * Receives onLoggedIn from startListeners and onLoggedOut from logoutLocally.
     */
    private final WeakListenerList listeners = new WeakListenerList();
    /**
     * True from the moment register is subscribed until it ends; while set, computeTerms does not
     * report competition terms changes, so the signup flow is not interrupted by a competition
     * prompt.
     */
    private boolean registering = false;
    private final ReceiptService settingsSource;
    private final AnalyticsListener analytics;
    /**
     * A PublishSubject does not replay, so only subscribers already attached when settings change
     * receive the computed Terms.
     */
    private final PublishSubject<Terms> termsSubject = PublishSubject.create();

    UserManager(Context context,
                RemaConfig config,
                StoreApi authApi,
                ApiService shopApi,
                Repository repository,
                ApiCallTransformers schedulers,
                SchedulerProvider mainScheduler,
                ReceiptService settingsSource,
                dagger.Lazy jobsSupplier,
                BitmapConverter bitmapConverter,
                SharedPreferences prefs,
                AnalyticsListener analytics) {
        this.context = context;
        this.config = config;
        this.authApi = authApi;
        this.shopApi = shopApi;
        this.userRepository = repository;
        this.schedulers = schedulers;
        this.mainScheduler = mainScheduler;
        this.settingsSource = settingsSource;
        this.jobsSupplier = jobsSupplier;
        this.bitmapConverter = bitmapConverter;
        this.prefs = prefs;
        this.analytics = analytics;
        // Each settings emission recomputes pending terms against the cached user; the
        // subscription starts at construction, before any listener is registered.
        disposables.add(settingsSource.observeCurrentSettings().subscribe(settings -> onSettingsChanged((Settings) settings)));
    }

    /**
     * Uses only the user already held in the repository and fetches nothing; if no user has been
     * loaded yet, a settings change publishes no terms.
     */
    private void onSettingsChanged(Settings settings) {
        User user = getCurrentUser();
        if (user != null) {
            publishTerms(new SettingsUserPair(settings, user));
        }
    }

    /**
     * The push id comes from the server's push registration response and is sent back in the
     * logout request.
     */
    private void savePushId(int id) {
        prefs.edit().putInt("sp_push_id", id).apply();
    }

    private int getPushId() {
        // Returns -1 when no registration has been stored, and that value is then sent as-is in
        // the LogoutRequest.
        return prefs.getInt("sp_push_id", -1);
    }

    private void removePushId() {
        prefs.edit().remove("sp_push_id").apply();
    }

    /**
     * Saved before the login check in registerPush, so a token received while logged out is still
     * available to logout later.
     */
    private void saveDeviceToken(String token) {
        prefs.edit().putString("sp_device_token", token).apply();
    }

    private String getDeviceToken() {
        return prefs.getString("sp_device_token", null);
    }

    /**
     * Notifies the current listeners of a login without checking whether tokens are actually
     * stored.
     */
    @Override
    public void startListeners() {
        notifyLoggedIn();
    }

    /**
     * Also forgets the declined competition version, so after the next login a competition prompt
     * can appear again even for a version that was declined before.
     */
    private void clearTokens() {
        prefs.edit()
                .remove("mobilebuy_access_token")
                .remove("mobilebuy_refresh_token")
                .remove("competition_terms_declined_version")
                .apply();
    }

    /**
     * Needs the user id, so callers first resolve the user; the transformer is applied here rather
     * than in deleteAddress.
     */
    private CompletableSource deleteAddressRequest(UserAddress address, User user) {
        return shopApi.deleteUserAddress(user.getId(), address.getId())
                .compose(schedulers.defaultCompletableTransformer());
    }

    /**
     * Returns the address from the server response unchanged; the reloaded user is only waited
     * for, so the repository is fresh before the address is emitted.
     */
    private static UserAddress selectAddress(UserAddress address, User user) {
        return address;
    }

    /**
     * Evaluated at subscription through getPendingTerms. Logged out yields an empty Maybe;
     * otherwise settings and the user are zipped, and a null result from computeTerms becomes no
     * emission.
     */
    private MaybeSource observeTermsStream() {
        return isLoggedIn()
                ? Single.zip(this.settingsSource.observeSettings(), getUser(), (settings, user) -> new SettingsUserPair((Settings) settings, user)).flatMapMaybe(pair -> toTermsCompletable((SettingsUserPair) pair))
                : Maybe.empty();
    }

    private MaybeSource toTermsCompletable(SettingsUserPair pair) {
        // computeTerms may return null, and RxJava 2 rejects null values, so the result goes
        // through RxUtils.maybeOf instead of Maybe.just.
        return RxUtils.maybeOf(computeTerms(pair));
    }

    /**
     * Maps the Tokens response to its single Token; errors are logged here and logged again by
     * refreshSession before it falls back to local logout.
     */
    private Single refreshAccessToken(String refreshToken) {
        RefreshTokenRequest request = new RefreshTokenRequest("example-client-id", refreshToken);
        return authApi.refreshToken(request)
                .compose(schedulers.defaultSingleTransformer())
                .doOnError(error -> Logger.logThrowable(error))
                .map(tokens -> tokens.getToken());
    }

    // Returns null when neither the user agreement nor the competition terms need to be (re)accepted.
    private Terms computeTerms(SettingsUserPair pair) {
        // Example: settings version 3 and accepted version 2 gives userUpdated true; equal
        // versions give false.
        int currentUserVersion = pair.settings().getCurrentUserAgreementVersion();
        int acceptedUserVersion = pair.user().getAcceptedUserAgreementVersion();
        boolean userUpdated = acceptedUserVersion < currentUserVersion;

        boolean activeCompetition = pair.settings().isCompetitionAgreementActive();
        int currentCompetitionVersion = pair.settings().getCurrentCompetitionAgreementVersion();
        int acceptedCompetitionVersion = pair.user().getAcceptedCompetitionAgreementVersion();
        // Example with an active competition at version 5 and accepted version 4: a stored
        // declined version of 5 makes competitionUpdated false because 5 > 5 fails, while 4 or the
        // default -1 makes it true.
        int declinedCompetitionVersion = this.getDeclinedCompetitionVersion();
        boolean competitionUpdated = activeCompetition && acceptedCompetitionVersion < currentCompetitionVersion
                && currentCompetitionVersion > declinedCompetitionVersion;
        Logger.debug("User agreement: new: %d, old: %d, updated: %b, competition terms: new: %d, old: %d, declined: %d, active: %b, updated: %b",
                currentUserVersion, acceptedUserVersion, userUpdated, currentCompetitionVersion, acceptedCompetitionVersion,
                declinedCompetitionVersion, activeCompetition, competitionUpdated);
        // Terms are produced when the user agreement changed, or when competition terms changed
        // and no registration is running; for example, userUpdated false with competitionUpdated
        // true during register returns null.
        if (!userUpdated && (!competitionUpdated || this.registering)) {
            return null;
        }
        return new Terms(true, true, userUpdated, currentUserVersion, competitionUpdated,
                currentCompetitionVersion);
    }

    /**
     * The redirect URI must match the one sent by buildAuthenticationRequest, since both are built
     * from config.appScheme, and codeVerifier must be the one stored in that same
     * AuthenticationRequest.
     */
    private Single authenticateWithCode(String code, String codeVerifier) {
        AccessTokenRequest request = new AccessTokenRequest(
                "example-client-id", String.format("%s://logincallback", config.appScheme),
                code, codeVerifier
        );
        return authApi.requestToken(request)
                .compose(schedulers.defaultSingleTransformer())
                .map(tokens -> tokens.getToken());
    }

    /**
     * A null token is logged and the method returns, leaving any previously stored tokens
     * untouched.
     */
    private void persistAccessToken(Token token) {
        Logger.debug("Persisting access token...");
        if (token == null) {
            Logger.error("Access token was null");
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("mobilebuy_access_token", token.getAccessToken());
        editor.putString("mobilebuy_refresh_token", token.getRefreshToken());
        Logger.debug("Access token persisted");
        // commit writes to disk synchronously on the calling thread, unlike the apply used by the
        // other preference writers here.
        editor.commit();
    }

    /**
     * mergeWith subscribes its sources together, so the address call and the profile update run
     * concurrently and the result completes only when both do. A null address, or a ProfileAddress
     * of another type, fails both instanceof checks and adds no address call.
     */
    private CompletableSource buildSignupCompletable(RegistrationInfo info, User user) {
        UpdateUserV1Request request;
        Completable completable = Completable.complete();

        ProfileAddress address = info.address;
        if (address instanceof CreateAddress) {
            completable = completable.mergeWith(createAddress((CreateAddress) address).ignoreElement());
        } else if (address instanceof EditAddress) {
            completable = completable.mergeWith(editAddress((EditAddress) address).ignoreElement());
        }

        // A value equal to the stored one is passed as null.
        String newName = Objects.equals(info.name, user.getName()) ? null : info.name;
        String newEmail = Objects.equals(info.email, user.getEmail()) ? null : info.email;
        String newPhone = Objects.equals(info.phone, user.getPhoneNumber()) ? null : info.phone;
        request = UpdateUserV1Request.signup(newName, newEmail, newPhone, info.acceptReplacementItems,
                info.didAcceptUserAgreement(), info.didAcceptUserAgreement(), info.didAcceptCompetitionTerms());
        return completable.mergeWith(updateUserV1(request));
    }

    /**
     * Fetches the user first so buildSignupCompletable can compare each field with the stored
     * value.
     */
    private Completable registerUserInfo(RegistrationInfo info) {
        Logger.debug("Registering user info...");
        return getUser().flatMapCompletable(user -> buildSignupCompletable(info, user));
    }

    /**
     * If a photo is present and not yet uploaded, it loads a bitmap sized by IntRes.PHOTO_SIZE,
     * compresses and uploads it, sets photoUploadSuccess, and then calls itself again through
     * Single.defer, which takes the first branch. A failed upload leaves the flag false and passes
     * the error on, so retrying register with the same info uploads again, while a retry after a
     * successful upload skips straight to the profile update.
     */
    private Single registerWithPhoto(RegistrationInfo info) {
        return (info.photo == null || info.photoUploadSuccess)
                ? registerUserInfo(info).toSingleDefault(info)
                : bitmapConverter.loadConfigured(info.photo,
                        new BitmapConverter.Config(context.getResources().getInteger(IntRes.PHOTO_SIZE), null))
                .flatMap(bitmap -> compressBitmap(bitmap))
                .flatMapCompletable(pictureId -> setProfilePicture((String) pictureId))
                .doOnComplete(() -> info.photoUploadSuccess = true)
                .doOnError(error -> info.photoUploadSuccess = false)
                .andThen(Single.defer(() -> registerWithPhoto(info)));
    }

    public boolean isOffersDismissed() {
        return getFlag("notify_offers_dismissed");
    }

    /**
     * A null token completes without storing anything. A non-null token is stored even when logged
     * out, and only a logged-in user triggers the server call.
     */
    public Completable registerPush(String token) {
        if (token == null) {
            Logger.info("Could not register, token was null");
            return Completable.complete();
        }

        saveDeviceToken(token);

        if (!isLoggedIn()) {
            Logger.info("Could not register, Not logged in");
            return Completable.complete();
        }

        // Exceptions thrown while building the request, such as getPackageInfo failing, are logged
        // and turned into completion. Errors from the network call are logged but still reach the
        // caller.
        try {
            String applicationId = context.getPackageName();
            String version = context.getPackageManager().getPackageInfo(applicationId, 0).versionName;
            RegisterPushRequest request = new RegisterPushRequest("fcm", applicationId, version, token, "da");
            return shopApi.registerPush(request)
                    .compose(schedulers.defaultSingleTransformer())
                    .doOnSuccess(response -> onPushRegistered(token, response))
                    .doOnError(error -> logPushFailure(error))
                    .ignoreElement();
        } catch (Exception e) {
            Logger.errorWithThrowable(e, "Failed to register for push: %s", e.getMessage());
            return Completable.complete();
        }
    }

    private void onPushRegistered(String token, RegisterPushResponse response) {
        Logger.debug("Successfully registered for push: %s, token: %s", response.toString(), token);
        savePushId(response.getPushId());
    }

    /**
     * After the server accepts the picture, loadUser refreshes the user from the server so the
     * repository reflects the new picture.
     */
    private Completable setProfilePicture(String pictureId) {
        return shopApi.setProfilePicture(new SetProfilePictureRequest(pictureId))
                .compose(schedulers.defaultCompletableTransformer())
                .doOnSubscribe(UserManager::logSettingPicture)
                .doOnComplete(UserManager::logPictureSet)
                .andThen(loadUser().ignoreElement());
    }

    /**
     * Instead of reloading the user, the returned DTO is merged into the cached user by
     * applyUserV1Dto.
     */
    private Completable updateUserV1(UpdateUserV1Request request) {
        return shopApi.updateUserV1(request)
                .compose(schedulers.defaultSingleTransformer())
                .doOnSubscribe(sub -> logUpdateV1(request, sub))
                .doOnSuccess(dto -> logUpdatedV1(dto))
                .doOnSuccess(dto -> applyUserV1Dto(dto))
                .doOnError(error -> logUserV1Error(error))
                .ignoreElement();
    }

    /**
     * The request needs the user id, so the cached user is fetched first; the transformer is
     * composed after flatMap, so it covers the lookup as well as the call. On success the user is
     * reloaded from the server.
     */
    private Completable updateUserV3(UpdateUserV3Request request) {
        return getUser().flatMap(user -> updateUserV3Request(request, user))
                .compose(schedulers.defaultSingleTransformer())
                .doOnSubscribe(sub -> logUpdateV3(request, (Disposable) sub))
                .doOnSuccess(response -> logUpdatedV3((DataResponse) response))
                .flatMap(response -> userAfterResponse((DataResponse) response))
                .doOnError(error -> logUserV3Error((Throwable) error))
                .ignoreElement();
    }

    /**
     * With no cached user, the DTO is dropped and the repository stays empty.
     */
    private void applyUserV1Dto(UserV1Dto dto) {
        User current = (User) userRepository.getData().getValue();
        if (current != null) {
            current = UserKt.copy(current, dto);
            userRepository.set(current);
        }
    }

    /**
     * Integer.valueOf(...).equals also copes with a null favourite store. Example: storeId 12 with
     * favourite 12 completes without a call, while a favourite of null or 7 sends the update and
     * then refreshes available jobs.
     */
    private CompletableSource updateFavoriteStore(int storeId, User user) {
        return !Integer.valueOf(storeId).equals(user.getFavoriteMetaStore())
                ? updateUserV1(UpdateUserV1Request.updateFavoriteMetaStore(storeId))
                .andThen(((ContactInfoRepository) jobsSupplier.get()).refreshJobs(JobTask.AVAILABLE_JOBS))
                : Completable.complete();
    }

    /**
     * Only checks that a non-empty access token is stored; token expiry is not examined here.
     */
    @Override
    public boolean isLoggedIn() {
        return getAccessToken() != null;
    }

    /**
     * The server response holds the updated address, which is emitted only after the user has been
     * reloaded from the server.
     */
    @Override
    public Single editAddress(EditAddress address) {
        return getUser().flatMap(user -> editAddressRequest(address, user))
                .compose(schedulers.defaultSingleTransformer())
                .map(response -> ((DataResponse) response).getData())
                .flatMap(updated -> applyAddressUpdate((UserAddress) updated))
                .doOnSubscribe(subscription -> logPatchingAddress(address, (Disposable) subscription))
                .doOnSuccess(updated -> logAddressPatched((UserAddress) updated));
    }

    private SingleSource applyAddressUpdate(UserAddress address) {
        return loadUser().map(user -> selectAddress(address, user));
    }

    private SingleSource editAddressRequest(EditAddress address, User user) {
        return shopApi.updateUserAddress(user.getId(), address.getAddress().getId(), address.getDescription(), address.getDawaAddressId());
    }

    /**
     * Calls userRepository.refresh(). Deferral moves the logged-in check to subscription time, so
     * a Single built before login works once it is subscribed after login.
     */
    @Override
    public Single<User> loadUser() {
        return Single.defer(this::fetchRepositoryUser);
    }

    /**
     * Reads through userRepository.get() rather than refresh(); like loadUser, it fails with
     * NotLoggedInError if no access token is stored when subscribed.
     */
    @Override
    public Single<User> getUser() {
        return Single.defer(this::fetchUser);
    }

    @Override
    public Single createAddress(CreateAddress address) {
        // The request body is built right away, but the user id is resolved only at subscription.
        CreateAddressRequest request = new CreateAddressRequest(address.getDescription(), address.getDawaAddressId(), address.getPrimary());
        return getUser().flatMap(user -> createAddressRequest(request, user))
                .compose(schedulers.defaultSingleTransformer())
                .map(response -> ((DataResponse) response).getData())
                .flatMap(created -> refreshAddress((UserAddress) created))
                .doOnSubscribe(addr -> logCreatingAddress(address, (Disposable) addr))
                .doOnSuccess(created -> logAddressCreated((UserAddress) created));
    }

    /**
     * Emits the created address it receives, after the user reload finishes.
     */
    private SingleSource refreshAddress(UserAddress ignored) {
        return loadUser().map(user -> identityAddress(ignored, user));
    }

    private static UserAddress identityAddress(UserAddress address, User user) {
        return address;
    }

    /**
     * Tokens are cleared on the subscribing thread, then the push id is removed and listeners are
     * told of the logout on the main thread. The doOnSubscribe sits last in the chain, so its log
     * line is written before the clearing runs.
     */
    @Override
    public Completable logoutLocally() {
        return Completable.fromAction(this::clearTokens)
                .observeOn(mainScheduler.mainThread())
                .doOnComplete(this::removePushId)
                .doOnComplete(this::notifyLoggedOut)
                .doOnSubscribe(UserManager::logExpiringToken);
    }

    /**
     * Emits only when computeTerms finds something to accept; a null result is dropped.
     */
    private void publishTerms(SettingsUserPair pair) {
        Terms terms = computeTerms(pair);
        if (terms != null) {
            termsSubject.onNext(terms);
        }
    }

    /**
     * The refresh token is read when this method is called, not when the stream is subscribed. Any
     * failure leads to logoutLocally, so a failed refresh completes with the user logged out
     * instead of surfacing the error.
     */
    @Override
    public Completable refreshSession() {
        return refreshAccessToken(getRefreshToken())
                .doOnSuccess(token -> onTokenAcquired((Token) token))
                .doOnError(error -> Logger.logThrowable((Throwable) error))
                .ignoreElement()
                .onErrorResumeNext(this::fallbackLogout);
    }

    private CompletableSource fallbackLogout(Throwable ignored) {
        return logoutLocally();
    }

    private void onTokenAcquired(Token tokens) {
        Logger.debug("Token acquired");
        persistAccessToken(tokens);
    }

    /**
     * After the delete succeeds, the user is reloaded from the server and the reloaded user is
     * dropped, so callers see only completion.
     */
    @Override
    public Completable deleteAddress(UserAddress address) {
        return getUser().flatMapCompletable(user -> deleteAddressRequest(address, user))
                .andThen(loadUser())
                .ignoreElement()
                .doOnSubscribe(subscription -> logDeletingAddress(address, subscription))
                .doOnComplete(UserManager::logAddressDeleted);
    }

    /**
     * Unlike registerPush, it returns before the token is stored when logged out.
     */
    @Override
    public Completable registerPushToken(String token) {
        return isLoggedIn() ? registerPush(token) : Completable.complete();
    }

    @Override
    public Completable updateReplacementItems(boolean acceptReplacements) {
        return updateUserV1(UpdateUserV1Request.updateEnableReplacementItems(acceptReplacements));
    }

    @Override
    public Completable acceptGdpr() {
        return updateUserV1(UpdateUserV1Request.acceptTermsGdpr());
    }

    /**
     * Goes through updateUserV1, so the accepted version reaches the cached user through the
     * returned DTO; the declined competition version in preferences is left as it is.
     */
    @Override
    public Completable acceptTerms(Terms terms) {
        UpdateUserV1Request request = UpdateUserV1Request.acceptUserAgreementVersion(terms.acceptCompetitionTerms);
        return updateUserV1(request)
                .doOnSubscribe(UserManager::logAcceptingAgreement)
                .doOnComplete(UserManager::logAgreementAccepted);
    }

    /**
     * The registering flag is set on subscribe and cleared in doFinally, which runs on success,
     * error or disposal. The Single emits the same RegistrationInfo it was given.
     */
    @Override
    public Single register(RegistrationInfo info) {
        return registerWithPhoto(info)
                .doOnSubscribe(sub -> markRegistering((Disposable) sub))
                .doOnSuccess(result -> logRegistrationComplete((RegistrationInfo) result))
                .doFinally(this::clearRegistering);
    }

    private void markRegistering(Disposable ignored) {
        Logger.debug("Registering user...");
        this.registering = true;
    }

    private void clearRegistering() {
        this.registering = false;
    }

    private boolean getFlag(String key) {
        return prefs.getBoolean(key, false);
    }

    @Override
    public void addListener(SectionListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(SectionListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void resetOffersDismissed() {
        removePref("notify_offers_dismissed");
    }

    @Override
    public void dismissOffers() {
        saveFlagTrue("notify_offers_dismissed");
    }

    /**
     * Prompts are then suppressed for this version and lower. Example: after declining 5, current
     * version 5 gives no prompt and version 6 prompts again; clearTokens removes the stored value.
     */
    @Override
    public void declineCompetitionTerms(int version) {
        Logger.debug("Declining competition terms version: %d", version);
        prefs.edit().putInt("competition_terms_declined_version", version).apply();
    }

    /**
     * Defaults to -1, so when nothing has been declined, any current version above -1 can prompt.
     */
    private int getDeclinedCompetitionVersion() {
        return prefs.getInt("competition_terms_declined_version", -1);
    }

    private void removePref(String key) {
        prefs.edit().remove(key).apply();
    }

    private void saveFlagTrue(String key) {
        prefs.edit().putBoolean(key, true).apply();
    }

    @Override
    public void dismissShopperTeaser() {
        saveFlagTrue("shopper_teaser_dismissed");
    }

    @Override
    public boolean isShopperTeaserDismissed() {
        return getFlag("shopper_teaser_dismissed");
    }

    /**
     * The list is iterated as a raw Iterable and cast, and each listener is called on the caller's
     * thread.
     */
    private void notifyLoggedIn() {
        for (SectionListener listener : (Iterable<SectionListener>) (Iterable<?>) this.listeners) {
            listener.onLoggedIn();
        }
    }

    private void notifyLoggedOut() {
        for (SectionListener listener : (Iterable<SectionListener>) (Iterable<?>) this.listeners) {
            listener.onLoggedOut();
        }
    }

    private SingleSource createAddressRequest(CreateAddressRequest request, User user) {
        return shopApi.createUserAddress(user.getId(), request);
    }

    private SingleSource updateUserV3Request(UpdateUserV3Request request, User user) {
        return shopApi.updateUserV3(user.getId(), request);
    }

    private SingleSource userAfterResponse(DataResponse ignored) {
        return loadUser();
    }

    /**
     * Used by the registration photo path; it emits the id that setProfilePicture sends to the
     * server.
     */
    private SingleSource compressBitmap(Bitmap image) {
        return bitmapConverter.compress(image, Bitmap.CompressFormat.JPEG, 75);
    }

    private SingleSource compressProfilePhoto(Bitmap image) {
        return bitmapConverter.compress(image, Bitmap.CompressFormat.JPEG, 75);
    }

    /**
     * Calls refresh() on the repository and unwraps the DataState value; failures are logged and
     * passed on to the caller.
     */
    private SingleSource fetchRepositoryUser() {
        if (!isLoggedIn()) return Single.error(new NotLoggedInError());
        return userRepository.refresh()
                .map(state -> ((Repository.DataState) state).getValue())
                .doOnSubscribe(sub -> logUpdatingUser(sub))
                .doOnSuccess(user -> logUserUpdated((User) user))
                .doOnError(error -> logUserUpdateFailed(error));
    }

    private SingleSource fetchUser() {
        if (!isLoggedIn()) return Single.error(new NotLoggedInError());
        return userRepository.get().map(state -> ((Repository.DataState) state).getValue());
    }

    @Override
    public Observable observeUserState() {
        return userRepository.observe();
    }

    /**
     * Returns null when no user has been loaded or after logout has cleared the repository.
     */
    @Override
    public User getCurrentUser() {
        return (User) userRepository.getData().getValue();
    }

    @Override
    public Observable getAcceptTermsObservable() {
        // Only terms computed after subscribing are delivered; use getPendingTerms for the current
        // state.
        return termsSubject;
    }

    @Override
    public Maybe getPendingTerms() {
        return Maybe.defer(this::observeTermsStream);
    }

    @Override
    public Completable updateTransportMethod(TransportMethod method) {
        return updateUserV1(UpdateUserV1Request.updateTransportMethod(method));
    }

    /**
     * Example: not dismissed and email enabled gives false; not dismissed with both channels off,
     * or with no user loaded, gives true; once dismissed, always false.
     */
    @Override
    public boolean shouldShowOffersPrompt() {
        if (isOffersDismissed()) return false;
        User user = getCurrentUser();
        return user == null || (!user.isNotifyOffersEmailEnabled() && !user.isNotifyOffersPushEnabled());
    }

    @Override
    public Completable setFavoriteStore(int storeId) {
        return getUser()
                .flatMapCompletable(user -> updateFavoriteStore(storeId, user));
    }

    /**
     * The analytics event is sent only after the server accepts the upgrade.
     */
    @Override
    public Completable upgradeToShopper() {
        Logger.debug("Registering delivery info...");
        return updateUserV1(UpdateUserV1Request.upgradeUserToShopper())
                .doOnComplete(this::trackSignupDelivery);
    }

    private void trackSignupDelivery() {
        analytics.onEvent(Analytics.startEvent(Analytics.Action.SIGNUP_DELIVERY));
    }

    /**
     * Follows the same load, compress and upload pipeline as the registration photo path, without
     * tracking photoUploadSuccess; the user is reloaded inside setProfilePicture.
     */
    @Override
    public Completable updateProfilePicture(Uri pictureUri) {
        return bitmapConverter.loadConfigured(pictureUri,
                new BitmapConverter.Config(context.getResources().getInteger(IntRes.PHOTO_SIZE), null))
                .flatMap(bitmap -> compressProfilePhoto(bitmap))
                .flatMapCompletable(pictureId -> setProfilePicture((String) pictureId))
                .doOnSubscribe(UserManager::logUpdatingPicture)
                .doOnComplete(UserManager::logPictureUpdated)
                .doOnError(UserManager::logPictureUpdateError);
    }

    /**
     * The repository is cleared before the server delete runs, and tokens are removed by
     * logoutLocally only after the delete succeeds.
     */
    @Override
    public Completable deleteAccount() {
        return userRepository.clear()
                .andThen(shopApi.deleteUser()
                        .compose(schedulers.defaultCompletableTransformer())
                        .doOnSubscribe(UserManager::logDeletingUser)
                        .andThen(logoutLocally())
                        .doOnComplete(UserManager::logUserDeletedAndLoggedOut));
    }

    @Override
    public Completable updateDrivingBook(boolean drivingBook) {
        return updateUserV3(UpdateUserV3Request.updateDrivingBookEnabled(drivingBook));
    }

    @Override
    public Completable updateAcceptNotifications(boolean acceptNotifications) {
        return updateUserV1(UpdateUserV1Request.updateAcceptNotifications(acceptNotifications));
    }

    @Override
    public Completable updateProfile(ProfileUpdate profileUpdate) {
        return updateUserV1(UpdateUserV1Request.updateProfile(profileUpdate.getName(), profileUpdate.getEmail(), profileUpdate.getPhoneNumber()));
    }

    @Override
    public Completable updateFavouriteNotifications(Boolean emailEnabled, Boolean pushEnabled) {
        return updateUserV3(UpdateUserV3Request.updateFavouriteNotifications(emailEnabled, pushEnabled));
    }

    /**
     * Builds the authorize URL for the browser flow; the returned codeVerifier must be handed back
     * to authenticate along with the code from the redirect.
     */
    @Override
    public AuthenticationRequest buildAuthenticationRequest(boolean askToSignUp) {
        // PKCE: the verifier is kept in the request, only its challenge goes into the authorize URL
        String codeVerifier = CodeVerifierUtil.generateRandomCodeVerifier();
        Uri uri = Uri.parse(this.config.apiBaseUrl)
                .buildUpon()
                .appendPath("oauth2")
                .appendPath("authorize")
                .appendQueryParameter("client_id", "example-client-id")
                .appendQueryParameter("redirect_uri", String.format("%s://logincallback", this.config.appScheme))
                .appendQueryParameter("state", "login")
                .appendQueryParameter("code_challenge", CodeVerifierUtil.deriveCodeVerifierChallenge(codeVerifier))
                .appendQueryParameter("code_challenge_method", CodeVerifierUtil.getCodeVerifierChallengeMethod())
                .appendQueryParameter("scope", "")
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("theme", "light")
                .build();
        // Adds screen=register only when askToSignUp is set; otherwise the plain login URL is
        // used.
        Uri result = askToSignUp ? uri.buildUpon().appendQueryParameter("screen", "register").build() : uri;
        return new AuthenticationRequest(result.toString(), codeVerifier);
    }

    /**
     * A token exchange failure fails the whole Completable. A push registration failure after a
     * successful login is logged and swallowed, so login still completes.
     */
    @Override
    public Completable authenticate(String code, String codeVerifier) {
        return authenticateWithCode(code, codeVerifier)
                .doOnSubscribe(sub -> logAuthStarted((Disposable) sub))
                .doOnSuccess(token -> onTokenAcquired((Token) token))
                .ignoreElement()
                .doOnComplete(UserManager::logAuthSuccess)
                .doOnError(UserManager::logAuthFailure)
                .andThen(registerFcmToken()
                        .doOnError(VigoError::logException)
                        .onErrorComplete());
    }

    @Override
    public Completable registerFcmToken() {
        // Any error, whether fetching the messaging token or from the server registration, is
        // wrapped in PushRegistrationFailedError.
        return MessagingService.tokenSingle().flatMapCompletable(token -> registerPush(token)).onErrorResumeNext(UserManager::pushRegistrationFailure);
    }

    private static CompletableSource pushRegistrationFailure(Throwable error) {
        return Completable.error(new PushRegistrationFailedError(error));
    }

    @Override
    public boolean hasLoadedUser() {
        // True only when the repository is in the SUCCESS state, which is false before the first
        // load and after clear.
        return userRepository.getData().getState() == Repository.State.SUCCESS;
    }

    @Override
    public Completable logout() {
        // The device token and push id are read now, so they may be null and -1 if push was never
        // registered.
        LogoutRequest request = new LogoutRequest(getDeviceToken(), getPushId());
        Completable completable = shopApi.logout(request)
                .compose(schedulers.defaultCompletableTransformer())
                .doOnSubscribe(UserManager::logLoggingOut)
                .andThen(logoutLocally())
                .doOnComplete(UserManager::logLoggedOut);
        // The repository is cleared before the server logout runs; if the server call fails,
        // logoutLocally is never reached and the tokens stay stored.
        return userRepository.clear().andThen(completable);
    }

    @Override
    public boolean hasRefreshToken() {
        return getRefreshToken() != null;
    }

    @Override
    public String getAccessToken() {
        // A stored empty value counts as no token, which isLoggedIn also relies on.
        synchronized (prefs) {
            String token = prefs.getString("mobilebuy_access_token", null);
            if (token != null && token.isEmpty()) {
                return null;
            }
            return token;
        }
    }

    /**
     * Applies the same empty-counts-as-missing rule as getAccessToken; hasRefreshToken and
     * refreshSession read it.
     */
    private String getRefreshToken() {
        synchronized (prefs) {
            String token = prefs.getString("mobilebuy_refresh_token", null);
            if (token != null && token.isEmpty()) {
                return null;
            }
            return token;
        }
    }

    /**
     * Each log helper takes the Rx callback's argument only so it can be used as a method
     * reference; that argument is not read.
     */
    private static void logAddressDeleted() {
        Logger.debug("Successfully deleted address");
    }

    private static void logDeletingUser(Disposable subscription) {
        Logger.debug("Deleting user...");
    }

    private static void logUserDeletedAndLoggedOut() {
        Logger.debug("Successfully deleted user and logged out");
    }

    /**
     * The %d placeholder expects the address id to be an integer type.
     */
    private static void logPatchingAddress(EditAddress address, Disposable subscription) {
        Logger.debug("Patching address with id: %d...", address.getAddress().getId());
    }

    private static void logAddressPatched(UserAddress address) {
        Logger.debug("Successfully patched address");
    }

    private static void logExpiringToken(Disposable subscription) {
        Logger.debug("Expiring token...");
    }

    private static void logLoggingOut(Disposable subscription) {
        Logger.debug("Logging out...");
    }

    private static void logLoggedOut() {
        Logger.debug("Successfully logged out");
    }

    private static void logPushFailure(Throwable error) {
        Logger.errorWithThrowable(error, "Push registration failed");
    }

    private static void logRegistrationComplete(RegistrationInfo info) {
        Logger.debug("Registration complete");
    }

    private static void logUpdatingPicture(Disposable subscription) {
        Logger.debug("Updating profile picture...");
    }

    private static void logPictureUpdated() {
        Logger.debug("Profile picture updated successfully");
    }

    private static void logPictureUpdateError(Throwable error) {
        Logger.error("Error updating profile picture");
    }

    private static void logSettingPicture(Disposable subscription) {
        Logger.debug("Setting profile picture...");
    }

    private static void logPictureSet() {
        Logger.debug("Profile picture successfully set");
    }

    private static void logUpdatingUser(Disposable subscription) {
        Logger.debug("Updating user...");
    }

    private static void logUserUpdated(User user) {
        Logger.debug("User updated successfully");
    }

    private static void logUserUpdateFailed(Throwable error) {
        // Logs only the error message, so the stack trace is not recorded here.
        Logger.error("User updated failed: %s", error.getMessage());
    }

    private static void logUpdateV1(UpdateUserV1Request request, Disposable subscription) {
        Logger.debug("Updating user v1: %s...", request);
    }

    private static void logUpdatedV1(UserV1Dto dto) {
        Logger.debug("Successfully updated user v1");
    }

    private static void logUserV1Error(Throwable error) {
        Logger.error("Error updating user v1");
    }

    /**
     * Prints the request through its toString, so the log shows whatever that method includes.
     */
    private static void logUpdateV3(UpdateUserV3Request request, Disposable subscription) {
        Logger.debug("Updating user v3: %s...", request);
    }

    private static void logUpdatedV3(DataResponse response) {
        Logger.debug("Successfully updated user v3");
    }

    private static void logUserV3Error(Throwable error) {
        Logger.error("Error updating user v3");
    }

    private static void logAcceptingAgreement(Disposable subscription) {
        Logger.debug("Accepting user agreement...");
    }

    private static void logAgreementAccepted() {
        Logger.debug("User agreement accepted");
    }

    private static void logAuthStarted(Disposable subscription) {
        Logger.debug("Authentication initiated ...");
    }

    private static void logAuthSuccess() {
        Logger.debug("Authentication successful");
    }

    private static void logAuthFailure(Throwable error) {
        Logger.errorWithThrowable(error, "Authentication failed");
    }

    /**
     * Logs the external address id from the create request, since no server id exists yet.
     */
    private static void logCreatingAddress(CreateAddress address, Disposable subscription) {
        Logger.debug("Creating address: %s...", address.getDawaAddressId());
    }

    private static void logAddressCreated(UserAddress address) {
        Logger.debug("Successfully created address");
    }

    private static void logDeletingAddress(UserAddress address, Disposable subscription) {
        Logger.debug("Deleting address with id: %d...", address.getId());
    }

    /**
     * Groups the settings and the user so one value can pass through zip and into computeTerms.
     */
    private record SettingsUserPair(Settings settings, User user) {
    }

}
