/*
 * Keeps shopping lists and their items in a local store, lets the UI change them, and synchronizes
 * them with a remote service through Rx streams. Each public change edits the model object, saves
 * it through the DAO on the scheduler provider's threads, then publishes the active list and all
 * non-deleted lists through two PublishSubjects; most changes also schedule a sync when logged in.
 * One timer-driven loop held in pendingSync runs any delayed deletes, sends unsynced lists or
 * polls for remote changes, applies the result in one transaction, and repeats after a
 * server-supplied wait. The loop starts on login, foreground or connectivity and stops on logout,
 * background or lost connectivity. The active list id and last sync timestamp are cached in fields
 * and mirrored in SharedPreferences, with -1 meaning not read yet.
 */
package app.bratetix;

import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import app.util2.Clock;
import app.util2.Stopwatch;
import app.util2.IntentLauncher;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.analytics.AnalyticsListener;
import dk.zalroza.rema1000.app.AppLifecycle;
import dk.zalroza.rema1000.app.RemaColor;
import dk.zalroza.rema1000.config.RemaConfig;
import dk.zalroza.rema1000.data.database.NotFoundError;
import dk.zalroza.rema1000.data.database.ShoppingListNotFoundError;
import dk.zalroza.rema1000.data.sync.SyncStatus;
import dk.zalroza.rema1000.model.job.OrderMode;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingList;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListItem;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListItemDescriptor;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListItemSource;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListMember;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListOrderValidation;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListOrigin;
import dk.zalroza.rema1000.model.shoppinglist.query.ShoppingListItemAndMemberCount;
import dk.zalroza.rema1000.model.shoppinglist.query.ShoppingListWithMembers;
import dk.zalroza.rema1000.model.shoppinglist.relation.ShoppingListMemberRelation;
import dk.zalroza.rema1000.model.shoppinglist.sync.ShoppingListChange;
import dk.zalroza.rema1000.model.shoppinglist.sync.ShoppingListItemChange;
import dk.zalroza.rema1000.model.sync.SyncableDiffer;
import dk.zalroza.rema1000.model.user.User;
import dk.zalroza.rema1000.model.garvevik.GarveVik;
import dk.zalroza.rema1000.model.garvevik.GarveVikItem;
import dk.zalroza.rema1000.service.request.ShoppingListsSyncRequest;
import dk.zalroza.rema1000.service.response.DataResponse;
import dk.zalroza.rema1000.service.response.ShoppingListResponse;

import app.notifications.NotificationPayload;
import app.notifications.SignalBus;
import app.network.NetworkMonitor;
import app.network.NetworkSnapshot;
import api.ApiService;
import app.dao.ShoppingListDao;
import app.calls.ApiCallTransformers;
import app.resources.ResourceIds2;
import app.rx.schedulers.SchedulerProvider;
import app.rx.transformers.CompletableTransformers;
import app.rx.transformers.MaybeTransformers;
import app.rx.transformers.SingleTransformers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import logging.Logger;

import repository.ContactInfoRepository;
import services.ReceiptService;
import control.ShoppingListControl;
import services.PushService;
import services.SessionManager;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import language.LanguageCenter;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import org.reactivestreams.Publisher;
import io.reactivex.subjects.PublishSubject;

public class ShoppingListManager implements ShoppingListControl, SessionManager.SectionListener {

    /**
     * Holds the three long-lived subscriptions opened in the constructor (lifecycle, connectivity,
     * push store).
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final RemaConfig config;
    private final ReceiptService api;
    private final SessionManager session;
    private final ApiCallTransformers networkTransformers;
    private final ApiService remoteApi;
    private final ShoppingListDao localStore;
    private final LanguageCenter strings;
    private final Clock clock;
    private final NetworkMonitor connectivity;
    private final AppLifecycle appLifecycle;
    private final AnalyticsListener analytics;
    private final SchedulerProvider scheduler;
    private final SignalBus notifications;
    private final SharedPreferences prefs;
    private final ContactInfoRepository userRepository;
    /**
     * Emits the full list of non-deleted lists each time pushAllChanges runs; it does not replay,
     * so observeShoppingLists prepends a fresh local load.
     */
    private final PublishSubject shoppingListsSubject;
    /**
     * Emits the active list each time pushActiveList resolves one; observeActiveLists prepends the
     * current one because this subject does not replay.
     */
    private final PublishSubject syncedListsSubject;
    /**
     * Emits NO_CHANGE, SYNCED or FAILED once per sync pass; loadSyncStatus waits for the next one.
     */
    private final PublishSubject syncStatusSubject;
    /**
     * Maps an item id to the timer that will delete that item later; the map is synchronized, and
     * cancelAllDelayedDeletes also locks it so copying keys, disposing and clearing happen as one
     * step.
     */
    private final Map delayedDeletes;
    /**
     * Subscription of the pushActiveList run in progress; set on subscribe, cleared in doFinally,
     * and disposed by changeItemAmount before it edits an item.
     */
    private Disposable syncSubscription;
    /**
     * The single running sync loop, or null when none runs; startSync refuses to start while it is
     * set, and scheduleSync replaces it.
     */
    private Disposable pendingSync;
    /**
     * -1 means not yet read from prefs; resetActiveList uses 0 so the prefs are not consulted
     * again.
     */
    private long activeListId;
    /**
     * Unix time of the last successful sync response, sent with each poll; -1 means not yet read
     * from prefs.
     */
    private long previousTimestamp;
    /**
     * Delay before the next poll, taken from the last server response; starts at 0 and is reset to
     * 0 on logout.
     */
    private long waitMillis;

    /**
     * Field setup comes before the subscriptions below because their callbacks may run immediately
     * and read the subjects, map and sentinels.
     */
    public ShoppingListManager(RemaConfig config, ReceiptService api, SessionManager session, PushService pushService, ContactInfoRepository userRepository, ApiService remoteApi, ShoppingListDao localStore, SharedPreferences prefs, ApiCallTransformers networkTransformers, SchedulerProvider scheduler, LanguageCenter strings, NetworkMonitor connectivity, AppLifecycle appLifecycle, AnalyticsListener analytics, SignalBus notifications, Clock clock) {
        this.shoppingListsSubject = PublishSubject.create();
        this.syncedListsSubject = PublishSubject.create();
        this.activeListId = -1L;
        this.delayedDeletes = Collections.synchronizedMap(new HashMap<>());
        this.previousTimestamp = -1L;
        this.syncStatusSubject = PublishSubject.create();
        this.config = config;
        this.api = api;
        this.session = session;
        this.userRepository = userRepository;
        this.remoteApi = remoteApi;
        this.localStore = localStore;
        this.prefs = prefs;
        this.networkTransformers = networkTransformers;
        this.scheduler = scheduler;
        this.strings = strings;
        this.connectivity = connectivity;
        this.appLifecycle = appLifecycle;
        this.analytics = analytics;
        this.notifications = notifications;
        this.clock = clock;
        // Registers for onLoggedIn and onLoggedOut, which start and stop the sync loop.
        session.addListener(this);
        disposables.add(appLifecycle.getStateStream().subscribe(s -> onLifecycleStateChanged((AppLifecycle.State) s)));
        // Maps each network snapshot to connected or not, and distinctUntilChanged drops repeats,
        // so only a real change of connectivity starts or stops syncing.
        disposables.add(connectivity.observeState().map(cs -> ((NetworkSnapshot) cs).isAnyConnected()).distinctUntilChanged().subscribe(a -> onNetworkChanged((Boolean) a)));
        // Any change from the push store republishes the active list; the value itself is not
        // used.
        disposables.add(pushService.observeStore().flatMapCompletable(vs -> onGarveVikChanged(vs)).subscribe());
    }

    @Override
    public Single findListById(long listId) {
        // Turns an empty lookup into a NotFoundError, so callers get either a list or an error.
        return loadListById(listId).switchIfEmpty(Single.error(NotFoundError::new));
    }

    @Override
    public Completable addStoreItem(GarveVikItem storeItem, ShoppingListOrigin origin) {
        // Finds the item for this store item in the active list or inserts it (creating a dated
        // list if there is no active list), then itemUpdateHandler bumps the amount, saves and
        // publishes; analytics and the sync run only after all of that succeeds.
        return addStoreItemToActiveList(storeItem, origin.getSource()).compose(itemUpdateHandler()).ignoreElement().doOnComplete(() -> trackStoreItemAdded(origin, storeItem)).doOnComplete(() -> syncIfLoggedIn());
    }

    @Override
    public Observable observeActiveLists() {
        // The current active list comes first, then every later push; if no active list can be
        // resolved the start adds nothing and only later pushes arrive.
        return this.syncedListsSubject.startWith(findActiveList().toObservable());
    }

    @Override
    public Completable renameShoppingList(ShoppingList shoppingList, String newName) {
        // Name is set on the passed object before saving, so the caller's instance already shows
        // the new name even if saving fails.
        return Completable.fromAction(() -> applyName(shoppingList, newName)).andThen(persistListChanges(shoppingList)).andThen(pushActiveList()).doOnComplete(() -> syncIfLoggedIn());
    }

    @Override
    public Completable checkEmptyLists() {
        // firstOrError takes the local load prepended by observeShoppingLists. A default list is
        // created only when there are no lists and the prefs flag is unset; the flag is set after
        // creation, so emptying the lists later does not bring one back.
        return observeShoppingLists().firstOrError().map(lists -> ((List) lists).isEmpty()).map(empty -> shouldCreateDefaultList((Boolean) empty)).flatMapCompletable(create -> createDefaultListIfNeeded((Boolean) create));
    }

    @Override
    public String getShareUrl(int listId) {
        // Puts the id after id= in a path under config.shopUrl; for listId 42 the result ends in
        // list?id=42.
        return String.format("%s/apps/scanselv/vigo/list?id=%s", this.config.shopUrl, Integer.valueOf(listId));
    }

    @Override
    public Completable createListFromItems(String name, List list, ShoppingListOrigin origin) {
        // Creates one new list, inserts all descriptor items into it, and then makes it the active
        // list.
        return createNewShoppingList(name).flatMapCompletable(created -> addItemsFromDescriptors(list, origin, (ShoppingList) created));
    }

    @Override
    public Single getOrCreateList(String title) {
        // Always inserts a new list with the given title; it then schedules a sync, makes the list
        // active, publishes both streams and records a create event, emitting the stored list.
        return createNewShoppingList(title).doOnSuccess(list -> onListCreated((ShoppingList) list)).flatMap(list -> refreshListAndPush((ShoppingList) list)).doOnSuccess(list -> trackListCreated((ShoppingList) list));
    }

    @Override
    public void onLoggedIn() {
        startSync();
    }

    @Override
    public Single fetchListData(ShoppingList shoppingList) {
        // Uses the list's remote id, so the list must be known to the server; the configured
        // transformer tags errors as checkout, and only the response data is emitted.
        return this.remoteApi.getShoppingListDeliveryOptions(shoppingList.getRemoteId()).compose(this.networkTransformers.configuredSingleTransformer(options -> configureCheckout(options))).map(response -> ((DataResponse) response).getData());
    }

    @Override
    public Completable addMemberToList(ShoppingListMember shoppingListMember, long listId) {
        // Invites the member by remote call, then runs a sync pass and waits for its status. Only
        // NO_CHANGE republishes here, because a SYNCED pass already republishes inside
        // syncAfterLoad; FAILED or NOT_LOGGED_IN just complete.
        return findListById(listId).flatMapCompletable(list -> inviteMember(shoppingListMember, (ShoppingList) list)).andThen(loadSyncStatus().filter(status -> isNoChange((SyncStatus) status)).flatMapCompletable(status -> pushAfterSync((SyncStatus) status)));
    }

    @Override
    public Completable deleteShoppingList(ShoppingList shoppingList) {
        // Saving the deleted flag first matters: persistListChanges drops never-synced lists
        // outright or keeps a deleted row for the next sync, and only afterwards does
        // loadShoppingLists (used to pick a new active list) leave this one out.
        return Completable.fromAction(() -> markListDeleted(shoppingList)).andThen(persistListChanges(shoppingList)).andThen(loadActiveListId().flatMapCompletable(activeId -> replaceActiveIfDeleted(shoppingList, (Long) activeId))).andThen(pushAllChanges()).doOnComplete(() -> trackListDeleted()).doOnComplete(() -> syncIfLoggedIn());
    }

    @Override
    public Single observeStoreItem(GarveVikItem storeItem) {
        // Emits the amount of this store item on the active list, or 0 when the list has no such
        // item.
        return loadActiveListId().flatMap(activeId -> getStoreItemAmountForList(storeItem, (Long) activeId));
    }

    @Override
    public Completable changeItemAmount(ShoppingListItem item, int delta) {
        // Both doOnSubscribe steps run before the fromAction: an in-flight active list push is
        // cancelled and the event is recorded, then the amount changes. A result of 0 starts a
        // delayed delete instead of deleting now; for example amount 1 with delta -1 becomes 0,
        // and raising it again before deleteDelayMillis cancels the delete.
        return Completable.fromAction(() -> changeAmount(item, delta)).doOnComplete(() -> onAmountChanged(item)).doOnSubscribe(d -> cancelPendingPush(d)).doOnSubscribe(d -> trackAmountChange(item, delta, d)).andThen(persistItemChange(item)).andThen(pushActiveList()).doOnComplete(() -> syncIfLoggedIn());
    }

    @Override
    public Observable observeShoppingLists() {
        // Subscribers first get the current non-deleted lists from the store, then each later
        // push.
        return this.shoppingListsSubject.startWith(loadShoppingLists().toObservable());
    }

    @Override
    public Single getListItemCount(ShoppingList shoppingList) {
        // Reads item and member counts on the scheduler's worker thread rather than the caller's.
        return Single.fromCallable(() -> loadListItemCount(shoppingList)).compose(SingleTransformers.applySchedulers(this.scheduler));
    }

    @Override
    public Completable deleteItem(ShoppingListItem item) {
        // Deletes right away; an item never sent to the server loses its row, others keep a
        // deleted row to be synced.
        return deleteItemWithSync(item).andThen(pushActiveList()).doOnComplete(() -> syncIfLoggedIn());
    }

    @Override
    public Completable activateList(ShoppingList list) {
        // The id is stored in the field and prefs before both streams are republished, so
        // findActiveList inside the push already resolves this list.
        return Completable.fromAction(() -> setActiveList(list)).andThen(pushAllChanges()).doOnComplete(() -> logActiveListSet(list));
    }

    @Override
    public Single getSyncTime() {
        // Delegates to the store; applySchedulers only moves the work onto the configured threads.
        return this.localStore.getSyncTime().compose(SingleTransformers.applySchedulers(this.scheduler));
    }

    @Override
    public Completable addGenericItemByName(String name, ShoppingListOrigin origin) {
        // Finds a generic item with this name on the active list or inserts one, then bumps its
        // amount, saves and publishes, as for store items.
        return addGenericItemToActiveList(name, origin.getSource()).doOnSubscribe(d -> logAddingGenericItem(name, (Disposable) d)).compose(itemUpdateHandler()).ignoreElement().doOnComplete(() -> trackGenericItemAdded(origin)).doOnComplete(() -> syncIfLoggedIn());
    }

    @Override
    public Completable updateItemStoreItem(long itemId, int storeId, int storeItemId) {
        // Fails with NotFoundError for an unknown item id. If the same list already holds this
        // store item, the two are merged into that other item and this one is deleted; the
        // surviving item is what gets saved.
        return loadItemOrFail(itemId).flatMap(item -> updateStoreItemId(storeId, storeItemId, (ShoppingListItem) item)).flatMapCompletable(item -> persistItemChange((ShoppingListItem) item)).andThen(pushActiveList()).doOnComplete(() -> syncIfLoggedIn());
    }

    @Override
    public Single getListWithMembers(long listId) {
        // The list comes with its members attached; a missing list becomes NotFoundError.
        return Maybe.fromCallable(() -> loadListWithMembers(listId)).compose(MaybeTransformers.applySchedulers(this.scheduler)).switchIfEmpty(Single.error(NotFoundError::new));
    }

    @Override
    public Completable shareListByEmail(Context context, String email, long listId) {
        // Builds the share link, then opens an email with it; the link string is dropped and only
        // completion is reported.
        return findListById(listId).flatMap(list -> sendEmailInvite(email, context, (ShoppingList) list)).ignoreElement();
    }

    @Override
    public Completable removeStoreItem(GarveVikItem storeItem, ShoppingListOrigin origin) {
        // When there is no active list or it has no such item, nothing is changed, yet the active
        // list is still published, the remove event recorded and a sync scheduled.
        return findActiveList().flatMap(list -> loadStoreItemForList(storeItem, (ShoppingList) list)).flatMapCompletable(item -> decrementStoreItem((ShoppingListItem) item)).andThen(pushActiveList()).doOnComplete(() -> trackStoreItemRemoved(origin, storeItem)).doOnComplete(() -> syncIfLoggedIn());
    }

    @Override
    public Single getListSynced(long listId) {
        // Unsynced lists cause a sync pass first; a FAILED pass ends in SyncFailedException,
        // otherwise the list is read again so the result reflects the sync.
        return findListById(listId).flatMap(list -> ensureSynced(listId, (ShoppingList) list));
    }

    @Override
    public Single validateListOrder(long listId, OrderMode orderMode) {
        // Waits for all three sources; the list is synced first through getListSynced, so
        // validation sees the server's state.
        return Single.zip(getListSynced(listId), this.session.getUser(), this.userRepository.loadAll(), (list, user, entries) -> validateOrder(orderMode, (ShoppingList) list, user, (List) entries));
    }

    @Override
    public void onLoggedOut() {
        // Timestamp 0 is saved so the next login polls from 0 rather than from the last account's
        // position.
        this.waitMillis = 0L;
        saveLastSyncTimestamp(0L);
        stopSync();
    }

    @Override
    public String getDateTitle() {
        // The pattern comes from localized strings and is printed for the current time with the
        // language tag da.
        String localized = DateTimeFormat.forPattern(this.strings.getString(ResourceIds2.dateTitlePattern, ResourceIds2.dateTitlePatternFallback)).withLocale(Locale.forLanguageTag("da")).print(DateTime.now());
        // The first character of the printed date is upper-cased and the result replaces the
        // [date] token in the default name; a printed value abc becomes Abc.
        return this.strings.getString(ResourceIds2.defaultListName, ResourceIds2.defaultListNameFallback).replace("[date]", String.format("%c%s", Character.toUpperCase(localized.charAt(0)), localized.substring(1)));
    }

    @Override
    public Single getSyncStatus() {
        // Runs a sync pass and turns FAILED into SyncFailedException; the other statuses pass
        // through.
        return loadSyncStatus().flatMap(status -> checkSyncStatus((SyncStatus) status));
    }

    @Override
    public Single observeGenericItem(String name) {
        // Emits the amount of the named generic item on the active list, or 0 when absent.
        return loadActiveListId().flatMap(activeId -> getGenericItemAmountForList(name, (Long) activeId));
    }

    @Override
    public Completable deleteAllShoppingLists() {
        // Removes all lists and members locally in one transaction without marking them for sync,
        // then publishes the now empty state.
        return deleteAllListsAndMembers().andThen(pushAllChanges());
    }

    @Override
    public Completable removeGenericItem(String name, ShoppingListOrigin origin) {
        // As removeStoreItem: a missing list or item changes nothing but still publishes, records
        // and schedules a sync.
        return findActiveList().doOnSubscribe(d -> logRemovingGenericItem(name, (Disposable) d)).flatMap(list -> loadGenericItemForList(name, (ShoppingList) list)).flatMapCompletable(item -> decrementGenericItem((ShoppingListItem) item)).andThen(pushActiveList()).doOnComplete(() -> trackGenericItemRemoved(origin)).doOnComplete(() -> syncIfLoggedIn());
    }

    @Override
    public Completable activateListByRemoteId(int remoteId) {
        // Tries the store first; if missing, a sync pass is run and the store is checked again,
        // and only then does it fail with a localized ShoppingListNotFoundError.
        return loadListByRemoteId(remoteId).switchIfEmpty(loadSyncStatus().ignoreElement().andThen(loadListByRemoteId(remoteId))).switchIfEmpty(Single.error(new ShoppingListNotFoundError(this.strings.getString(ResourceIds2.listNotFound, ResourceIds2.listNotFoundFallback)))).flatMapCompletable(list -> activateList((ShoppingList) list));
    }

    @Override
    public Completable shareListByPhone(Context context, String phoneNumber, long listId) {
        return findListById(listId).flatMap(list -> sendPhoneInvite(phoneNumber, context, (ShoppingList) list)).ignoreElement();
    }

    @Override
    public Maybe findMember(List emails, List phoneNumbers) {
        // One lookup per non-empty input; null or empty inputs add none.
        List sources = new ArrayList<>();
        if (emails != null && !emails.isEmpty()) {
            // A lookup that returns no members completes empty, so it does not win the race below.
            sources.add(this.remoteApi.getFriendsByEmails((String[]) emails.toArray(new String[0])).doOnSubscribe(d -> logFindingByEmail(d)).compose(this.networkTransformers.defaultSingleTransformer()).filter(members -> hasEmailMatches((List) members)).map(members -> firstEmailMember((List) members)).doOnSuccess(member -> logFoundByEmail(member)));
        }
        if (phoneNumbers != null && !phoneNumbers.isEmpty()) {
            // Same shape as the email lookup, using the phone numbers.
            sources.add(this.remoteApi.getFriendsByNumbers((String[]) phoneNumbers.toArray(new String[0])).doOnSubscribe(d -> logFindingByPhone(d)).compose(this.networkTransformers.defaultSingleTransformer()).filter(members -> hasPhoneMatches((List) members)).map(members -> firstPhoneMember((List) members)).doOnSuccess(member -> logFoundByPhone(member)));
        }
        // Both lookups run at once and the first match wins; with no inputs the merge is empty and
        // the result completes with no member.
        return Maybe.merge(sources).firstElement();
    }

    @Override
    public Completable setItemBoughtState(ShoppingListItem item, boolean bought) {
        // The flag is set on the caller's object, then saved and published like other item edits.
        return Completable.fromAction(() -> applyBought(item, bought)).andThen(persistItemChange(item)).andThen(pushActiveList()).doOnComplete(() -> syncIfLoggedIn());
    }


    /**
     * Each call replaces the pending sync with one syncIntervalMillis away, so a burst of edits
     * leads to a single sync after the last edit.
     */
    private void syncIfLoggedIn() {
        if (this.session.isLoggedIn()) {
            scheduleSyncDefault();
        }
    }

    private void resetActiveList() {
        // 0 rather than -1 keeps getActiveListId from reading prefs again; the removed key would
        // also read back as 0.
        this.activeListId = 0L;
        this.prefs.edit().remove("active_shopping_list").apply();
    }

    private void onLifecycleStateChanged(AppLifecycle.State state) {
        // Other lifecycle states leave the sync loop as it is.
        switch (state) {
            case APP_IN_FOREGROUND:
                startSync();
                break;
            case APP_IN_BACKGROUND:
                stopSync();
                break;
            default:
                break;
        }
    }

    private void onNetworkChanged(boolean online) {
        if (online) {
            startSync();
        } else {
            stopSync();
        }
    }

    private void startSync() {
        // All four checks must pass; this method is called from login, foreground and network
        // events, so any of them may arrive while another condition still blocks syncing.
        if (!this.session.isLoggedIn()) {
            return;
        }
        if (this.appLifecycle.getState() != AppLifecycle.State.APP_IN_FOREGROUND) {
            return;
        }
        if (!this.connectivity.getState().isAnyConnected()) {
            return;
        }
        // A running loop is kept, so a foreground event and a network event close together do not
        // restart it.
        if (this.pendingSync != null) {
            return;
        }
        Logger.d("Starting sync...");
        scheduleImmediateSync();
    }

    private Completable pollAndSync() {
        // Reads the timestamp when called, so each poll uses the value saved by the previous
        // response.
        return refreshListThenPoll(getPreviousTimestamp());
    }

    // Starts a sync right away and waits for the next status it reports.
    private Single loadSyncStatus() {
        if (!this.session.isLoggedIn()) {
            // Without a session no sync runs, so the status is returned at once.
            return Single.just(SyncStatus.NOT_LOGGED_IN);
        }
        // The sync is started from doOnSubscribe, so the status belongs to the pass this call
        // triggers; if another pass reports first, that status is taken.
        return this.syncStatusSubject.firstOrError().doOnSubscribe(d -> scheduleSyncOnEvent((Disposable) d));
    }

    private Completable refreshListThenPoll(long previousTime) {
        // Polls for changes since previousTime, applies them, then waits and polls again; defer
        // makes scheduleDelayedSync read waitMillis only after this response has stored it.
        return this.remoteApi.pollShoppingLists(previousTime).doOnSubscribe(d -> logPolling(d)).compose(this.networkTransformers.defaultSingleTransformer()).compose(syncResultHandler()).ignoreElement().andThen(Completable.defer(() -> scheduleDelayedSync()));
    }

    private Completable loadItemAndDelete(long itemId) {
        // An item that no longer exists is skipped, since an empty lookup completes.
        return loadItem(itemId).flatMapCompletable(item -> deleteItemWithSync((ShoppingListItem) item));
    }

    /**
     * Ignores the subscription; it only kicks off a sync.
     */
    private void scheduleSyncOnEvent(Disposable subscription) {
        scheduleImmediateSync();
    }

    private void stopSync() {
        // Disposing cancels the timer, request or wait currently in the chain; null marks that no
        // loop runs.
        if (this.pendingSync != null) {
            Logger.d("Stopping sync");
            this.pendingSync.dispose();
            this.pendingSync = null;
        }
    }

    private void scheduleImmediateSync() {
        // A delay of 0 still runs the chain through a timer, so it starts asynchronously.
        scheduleSync(0L);
    }

    private void scheduleSyncDefault() {
        scheduleSync(this.config.syncIntervalMillis);
    }

    private void scheduleSync(long delay) {
        // Stops any running loop first so only one exists. The retry wraps only the unsynced-list
        // step: after an error it waits syncIntervalMillis and reads unsynced lists again, without
        // repeating the timer or the delayed deletes.
        stopSync();
        this.pendingSync = Completable.timer(delay, TimeUnit.MILLISECONDS).doOnSubscribe(d -> logSyncScheduled(delay, d)).andThen(executeDelayedDeletes()).andThen(Single.fromCallable(this.localStore::getUnsyncedLists).compose(SingleTransformers.applySchedulers(this.scheduler)).doOnSubscribe(d -> logGettingUnsynced(d)).flatMapCompletable(lists -> handleUnsyncedLists((List) lists)).retryWhen(errors -> retryOnError((Flowable) errors))).subscribe();
    }

    private Completable executeDelayedDeletes() {
        // Cancels every pending delete timer and deletes those items now, so their deletions are
        // part of the sync that follows.
        return Observable.fromCallable(() -> cancelAllDelayedDeletes()).doOnSubscribe(d -> logExecutingDelayedDeletes(d)).doOnNext(ids -> logPendingDeletes(ids)).flatMapIterable(ids -> toIterable(ids)).flatMapCompletable(id -> loadItemAndDelete((Long) id));
    }

    private List cancelAllDelayedDeletes() {
        // Collecting the ids, disposing the timers and clearing happen under one lock so a timer
        // added meanwhile is neither lost nor run twice.
        synchronized (this.delayedDeletes) {
            List ids;
            if (!this.delayedDeletes.isEmpty()) {
                ids = new ArrayList<>(this.delayedDeletes.keySet());
            } else {
                ids = Collections.emptyList();
            }
            // Disposing stops the timers from deleting a second time.
            for (Disposable schedule : (Collection<Disposable>) this.delayedDeletes.values()) {
                schedule.dispose();
            }
            this.delayedDeletes.clear();
            return ids;
        }
    }

    private Publisher handleSyncError(Throwable error) {
        // Each sync error is logged and then delays the retry by syncIntervalMillis.
        Logger.e("Sync failed: %s", error.getMessage());
        return Flowable.timer(this.config.syncIntervalMillis, TimeUnit.MILLISECONDS);
    }

    private Publisher retryOnError(Flowable errors) {
        // Every error signal maps to a single-tick timer, which retryWhen treats as a signal to
        // resubscribe.
        return errors.flatMap(error -> handleSyncError((Throwable) error));
    }

    private SingleTransformer syncResultHandler() {
        // Applied to both poll and sync responses, so both store the wait, timestamp and settings
        // the same way.
        return upstream -> handleShoppingListResponse(upstream);
    }

    private SingleTransformer itemUpdateHandler() {
        // Shared by the add-store-item and add-generic-item paths.
        return upstream -> incrementItemThenSave(upstream);
    }

    private Completable insertAllItems(List items) {
        // The insert runs on the scheduler's worker thread; the returned ids are only logged.
        return Single.fromCallable(() -> insertItems(items)).compose(SingleTransformers.applySchedulers(this.scheduler)).doOnSubscribe(d -> logInsertingItems(items, d)).doOnSuccess(ids -> logItemsInserted(ids)).ignoreElement();
    }

    private Completable scheduleDelayedSync() {
        // With waitMillis 30000 it logs 30 seconds and polls after that wait; the division drops
        // fractions.
        return Completable.timer(this.waitMillis, TimeUnit.MILLISECONDS).doOnSubscribe(d -> logWaiting(d)).andThen(pollAndSync());
    }

    private SingleSource updateStoreItemId(int storeId, int itemId, ShoppingListItem target) {
        // existing is a different row for the same store item in the same list; it absorbs the
        // amount and this item is deleted. With no such row, this item just gets the new store
        // ids.
        return loadItemByStore(target.getShoppingListId(), storeId, itemId).doOnSuccess(existing -> mergeItemInto(target, (ShoppingListItem) existing)).flatMap(existing -> deleteDuplicateItem(target, (ShoppingListItem) existing)).switchIfEmpty(Single.just(target).doOnSuccess(item -> setItemStoreId(storeId, itemId, item)));
    }

    private Completable notifyItemAdded(ShoppingListItem item) {
        // Completes quietly when the item's list cannot be found.
        return loadListById(item.getShoppingListId()).doOnSuccess(list -> showItemAddedNotification((ShoppingList) list)).ignoreElement();
    }

    private void saveLastSyncTimestamp(long unixTimestamp) {
        // The field and prefs are updated together so a restart resumes from the same point.
        this.previousTimestamp = unixTimestamp;
        this.prefs.edit().putLong("previous_unix_timestamp", unixTimestamp).apply();
    }

    private long getPreviousTimestamp() {
        // Reads prefs once; a missing key gives 0.
        if (this.previousTimestamp < 0L) {
            this.previousTimestamp = this.prefs.getLong("previous_unix_timestamp", 0L);
        }
        return this.previousTimestamp;
    }

    private Completable deleteItemWithSync(ShoppingListItem item) {
        // Logging is attached after the save step, so it fires around the whole operation.
        return Completable.fromAction(() -> markItemDeleted(item)).andThen(persistItemChange(item)).doOnSubscribe(d -> logDeletingItem(item, d)).doOnComplete(() -> logItemDeleted());
    }

    private SingleSource incrementItemThenSave(Single loader) {
        // The item loaded or inserted upstream has its amount bumped before it is saved.
        return loader.doOnSuccess(item -> incrementItem((ShoppingListItem) item)).flatMap(item -> updateItemAndSync((ShoppingListItem) item));
    }

    private SingleSource updateItemAndSync(ShoppingListItem item) {
        // An amount of 1 after the bump means the item was newly added or reset from bought, which
        // shows the item-added notification; an unbought item going from 2 to 3 does not.
        return (item.getAmount() == 1 ? notifyItemAdded(item) : Completable.complete()).andThen(persistItemChange(item)).andThen(pushActiveList()).toSingleDefault(item);
    }

    private void cancelDelayedDelete(long itemId) {
        // Called when a delete timer finishes; the timer has already run, so its entry is only
        // removed.
        this.delayedDeletes.remove(Long.valueOf(itemId));
    }

    private void scheduleDelayedDelete(long itemId, long delayMillis) {
        // The timer starts at once; when it ends the item is deleted and its map entry removed.
        // onAmountChanged cancels any earlier timer for the same item first.
        this.delayedDeletes.put(itemId, Completable.timer(delayMillis, TimeUnit.MILLISECONDS).andThen(loadItemAndDelete(itemId)).doOnSubscribe(d -> logDelayedDelete(itemId, d)).doOnComplete(() -> cancelDelayedDelete(itemId)).subscribe());
    }

    private SingleSource handleShoppingListResponse(Single loader) {
        // The wait is stored even for unsuccessful responses. Those emit NO_CHANGE and stop;
        // successful ones store the timestamp and settings, apply the lists and emit SYNCED. Any
        // error upstream, including the network call, emits FAILED and then still propagates.
        return loader.doOnSuccess(response -> logResponse((ShoppingListResponse) response)).doOnSuccess(response -> saveWait((ShoppingListResponse) response)).filter(response -> ((ShoppingListResponse) response).isSuccess()).doOnComplete(() -> logEmptyResponse()).doOnComplete(() -> emitNoChange()).doOnSuccess(response -> saveResponseTimestamp((ShoppingListResponse) response)).doOnSuccess(response -> saveSettings((ShoppingListResponse) response)).map(response -> ((ShoppingListResponse) response).getResponse()).flatMapCompletable(lists -> syncAfterLoad((List) lists)).doOnError(error -> emitFailed(error)).toSingleDefault(Unit.INSTANCE);
    }

    private void saveListsFromRemote(List lists, ShoppingListDao dao) {
        // Runs inside the transaction opened by saveSyncResult, using the DAO it passes in.
        applySyncResult(dao, lists);
    }

    private void setActiveList(ShoppingList list) {
        // The field and prefs are updated together so the choice survives a restart.
        long id = list.getId();
        this.activeListId = id;
        this.prefs.edit().putLong("active_shopping_list", id).apply();
    }

    private Long getActiveListId() {
        // Both the field and the prefs fallback give 0 when nothing was ever stored.
        if (this.activeListId < 0L) {
            this.activeListId = this.prefs.getLong("active_shopping_list", 0L);
        }
        return this.activeListId;
    }

    private Single loadActiveList() {
        // Adding an item with no lists creates a dated list first, so the item always has a home.
        return findActiveList().switchIfEmpty(getOrCreateList(getDateTitle()));
    }

    private Completable resetActiveListCompletable() {
        // Deferred so the reset happens only when the Maybe chain reaches it.
        return Completable.fromAction(() -> resetActiveList());
    }

    private Completable persistListChanges(ShoppingList list) {
        // The save runs on the scheduler's worker thread; see persistShoppingList for update
        // versus delete.
        return Completable.fromAction(() -> persistShoppingList(list)).compose(CompletableTransformers.applySchedulers(this.scheduler));
    }

    // Falls back to the first non deleted list when the stored active list is gone.
    private Maybe findActiveList() {
        // A found fallback list is activated, which stores its id and republishes; with no lists
        // at all the id is reset to 0 and the result is empty.
        return loadActiveListId().doOnSubscribe(d -> logResolvingActiveList((Disposable) d)).flatMapMaybe(activeId -> loadListById((Long) activeId)).switchIfEmpty(loadShoppingLists().doOnSubscribe(d -> logActiveListNotFound((Disposable) d)).toObservable().flatMapIterable(lists -> listsAsIterable((List) lists)).firstElement().flatMap(list -> emitActiveList((ShoppingList) list)).switchIfEmpty(resetActiveListCompletable().toMaybe()));
    }

    private MaybeSource emitActiveList(ShoppingList shoppingList) {
        // Emits the list only after it has been activated and published.
        return activateList(shoppingList).toSingleDefault(shoppingList).toMaybe();
    }

    private Single loadItemOrFail(long itemId) {
        // Turns a missing item into NotFoundError for callers that need one.
        return loadItem(itemId).switchIfEmpty(Single.error(NotFoundError::new));
    }

    private Single createNewShoppingList(String title) {
        // The list is read back by its new id so callers get the stored version rather than the
        // unsaved object.
        return Single.fromCallable(() -> newShoppingList(title)).flatMap(list -> insertList(list)).flatMap(id -> findListById((Long) id));
    }

    private void clearSyncSubscription() {
        // Called from doFinally, so it runs after success, empty, error or dispose.
        this.syncSubscription = null;
    }

    private void setSyncSubscription(Disposable subscription) {
        this.syncSubscription = subscription;
    }

    private void disposeSyncSubscription() {
        // Copied to a local first, since the field can be cleared from another thread between the
        // check and the dispose.
        Disposable subscription = this.syncSubscription;
        if (subscription != null) {
            subscription.dispose();
        }
    }

    /**
     * Ignores its argument; it only cancels the active list push in progress.
     */
    private void cancelPendingPush(Disposable subscription) {
        disposeSyncSubscription();
    }

    private Single loadShoppingLists() {
        // Only non-deleted lists are returned, so lists awaiting a delete sync are hidden from the
        // UI.
        return this.localStore.getNonDeletedLists().doOnSubscribe(d -> logGettingLists(d)).doOnSuccess(lists -> logListsFound((List) lists)).compose(SingleTransformers.applySchedulers(this.scheduler));
    }

    private CompletableSource syncAfterLoad(List response) {
        // After saving, the active list is resolved again because the remote data may have removed
        // it; both streams are republished before SYNCED is emitted.
        return Completable.fromAction(() -> saveSyncResult(response)).compose(CompletableTransformers.applySchedulers(this.scheduler)).andThen(findActiveList().ignoreElement()).andThen(pushAllChanges()).doOnComplete(() -> emitSynced());
    }

    private void saveSyncResult(List response) {
        // One transaction, so a failure partway leaves the local data as it was.
        this.localStore.runInTransaction(dao -> saveListsFromRemote(response, dao));
    }

    private ShoppingList loadListWithMembers(long listId) {
        // The query result may hold no list; members are attached only when there is one, and null
        // then becomes an empty Maybe.
        ShoppingListWithMembers listResult = this.localStore.getListWithMembers(listId);
        ShoppingList list = listResult.getShoppingList();
        if (list != null) {
            list.setMembers(listResult.getMembers());
        }
        return list;
    }

    private CompletableSource onGarveVikChanged(GarveVik vs) {
        // The change itself is ignored; only the active list is republished.
        return pushActiveList();
    }

    private Single getStoreItemAmount(long listId, GarveVikItem storeItem) {
        // No matching item yields 0 rather than an empty result.
        return this.localStore.findStoreItemAmount(listId, storeItem.getStoreId(), storeItem.getId()).compose(MaybeTransformers.applySchedulers(this.scheduler)).toSingle(0);
    }

    private SingleSource getStoreItemAmountForList(GarveVikItem storeItem, Long listId) {
        // Reorders arguments so it fits the flatMap callback.
        return getStoreItemAmount(listId, storeItem);
    }

    private MaybeSource loadStoreItemForList(GarveVikItem storeItem, ShoppingList list) {
        // Looks up by the list's local id plus the store item's store id and item id.
        return loadItemByStore(list.getId(), storeItem.getStoreId(), storeItem.getId());
    }

    private Completable pushActiveList() {
        // The subscription is stored so changeItemAmount can cancel this push before its own edit.
        Maybe activeList = findActiveList().doOnSubscribe(d -> logPushingActiveList((Disposable) d)).doOnSubscribe(d -> setSyncSubscription((Disposable) d));
        // Completes with nothing published when no active list can be resolved.
        return activeList.doOnSuccess(this.syncedListsSubject::onNext).doFinally(() -> clearSyncSubscription()).ignoreElement();
    }

    private Completable pushAllChanges() {
        // Both publishes run concurrently; the whole call fails if either fails.
        return Completable.mergeArray(pushActiveList(), loadShoppingLists().doOnSubscribe(d -> logPushingLists((Disposable) d)).doOnSuccess(this.shoppingListsSubject::onNext).doOnSuccess(lists -> logListsPushed((List) lists)).ignoreElement());
    }

    private ShoppingListItem createItemFromDescriptor(ShoppingList list, ShoppingListItemDescriptor descriptor) {
        ShoppingListItem item;
        // A positive descriptor id selects the store item constructor; zero or negative gives a
        // generic item named by getFallback.
        int itemId = descriptor.getId();
        String name = descriptor.getFallback();
        if (itemId > 0) {
            item = new ShoppingListItem(list.getId(), name, 1, itemId, null);
        } else {
            item = new ShoppingListItem(list.getId(), name, null);
        }
        // The amount from the descriptor replaces whatever the constructor set.
        item.setAmount(descriptor.getAmount());
        return item;
    }

    private Single getGenericItemAmount(long listId, String name) {
        // No matching item yields 0 rather than an empty result.
        return this.localStore.findGenericItemAmount(listId, name).compose(MaybeTransformers.applySchedulers(this.scheduler)).toSingle(0);
    }

    private SingleSource getGenericItemAmountForList(String name, Long listId) {
        return getGenericItemAmount(listId, name);
    }

    private MaybeSource loadGenericItemForList(String name, ShoppingList list) {
        return loadGenericItem(list.getId(), name);
    }

    private Maybe loadGenericItem(long listId, String name) {
        // Looks up a generic item by exact name within one list.
        return this.localStore.findGenericItem(listId, name).compose(MaybeTransformers.applySchedulers(this.scheduler));
    }

    private CompletableSource decrementGenericItem(ShoppingListItem item) {
        // Clamped at 0; unlike changeItemAmount, reaching 0 marks the item deleted at once instead
        // of after a delay. Amount 1 becomes 0 and is deleted; amount 0 stays 0 and is deleted.
        item.setAmount(Math.max(0, item.getAmount() - 1));
        if (item.getAmount() == 0) {
            item.setDeleted(true);
        }
        return persistItemChange(item);
    }

    private CompletableSource decrementStoreItem(ShoppingListItem item) {
        // Same rule as for generic items: clamp at 0 and delete at 0.
        item.setAmount(Math.max(0, item.getAmount() - 1));
        if (item.getAmount() == 0) {
            item.setDeleted(true);
        }
        return persistItemChange(item);
    }

    private Single addStoreItemToActiveList(GarveVikItem storeItem, ShoppingListItemSource source) {
        // The active list is created if needed before the item is found or added.
        return loadActiveList().flatMap(list -> addStoreItemToList(storeItem, source, (ShoppingList) list));
    }

    private SingleSource addStoreItemToList(GarveVikItem storeItem, ShoppingListItemSource source, ShoppingList list) {
        // An existing item is reused, so the same store item appears at most once per list through
        // this path.
        return loadItemByStore(list.getId(), storeItem.getStoreId(), storeItem.getId()).switchIfEmpty(addGarveVikItem(list.getId(), storeItem, source));
    }

    private Single addGarveVikItem(long listId, GarveVikItem storeItem, ShoppingListItemSource source) {
        // The insert returns the new id, and the item is read back so later steps work on the
        // stored row.
        return insertItem(new ShoppingListItem(listId, storeItem.getName(), storeItem.getStoreId(), storeItem.getId(), source)).flatMap(id -> loadItemOrFail((Long) id));
    }

    private Single addGenericItemToActiveList(String name, ShoppingListItemSource source) {
        return loadActiveList().flatMap(list -> addGenericItemToList(name, source, (ShoppingList) list));
    }

    private SingleSource addGenericItemToList(String name, ShoppingListItemSource source, ShoppingList list) {
        // An existing item with the same name is reused rather than duplicated.
        return loadGenericItem(list.getId(), name).switchIfEmpty(addGenericItem(list.getId(), name, source));
    }

    private Single addGenericItem(long listId, String name, ShoppingListItemSource source) {
        // Reads back by id as for store items.
        return insertItem(new ShoppingListItem(listId, name, source)).flatMap(id -> loadItemOrFail((Long) id));
    }

    private CompletableSource addItemsFromDescriptors(List descriptors, ShoppingListOrigin origin, ShoppingList list) {
        List itemList = new ArrayList<>();
        // Each descriptor becomes an item and an analytics event; events are sent before the
        // insert, so they are recorded even if it fails.
        for (ShoppingListItemDescriptor descriptor : (List<ShoppingListItemDescriptor>) descriptors) {
            Analytics.Event event;
            ShoppingListItem item = createItemFromDescriptor(list, descriptor);
            // Items with a store item id are recorded as store items, the rest as generic items.
            if (item.getStoreItemId() > 0) {
                event = Analytics.startEventWithSubject(Analytics.Action.ADD, Analytics.Subject.VIRTUAL_STORE_ITEM).setOrigin(origin.getAnalytics()).setGarveVikItemId(item.getStoreItemId());
            } else {
                event = Analytics.startEventWithSubject(Analytics.Action.ADD, Analytics.Subject.GENERIC_ITEM).setOrigin(origin.getAnalytics());
            }
            this.analytics.onEvent(event);
            itemList.add(item);
        }
        // All items go in at once, then the list is made active and published.
        return insertAllItems(itemList).andThen(activateList(list)).andThen(pushAllChanges()).doOnComplete(() -> syncIfLoggedIn());
    }

    private Completable deleteAllListsAndMembers() {
        // Clearing runs on the scheduler's worker thread; logging surrounds it.
        return Completable.fromAction(() -> deleteAllLocal()).compose(CompletableTransformers.applySchedulers(this.scheduler)).doOnSubscribe(d -> logDeletingAll(d)).doOnComplete(() -> logAllDeleted());
    }

    private void deleteAllLocal() {
        // One transaction so lists and members are cleared together.
        this.localStore.runInTransaction(dao -> clearLocalData(dao));
    }

    private void saveItemLocally(ShoppingListItem item) {
        // Runs in a transaction so the delete or update is atomic.
        this.localStore.runInTransaction(dao -> writeItem(item, dao));
    }

    private static void writeItem(ShoppingListItem item, ShoppingListDao dao) {
        // A deleted item the server never saw is removed outright; any other item is updated so
        // its state, including a deleted flag, can be synced.
        if (item.isDeleted() && !item.isRegisteredRemotely()) {
            dao.deleteItem(item);
        } else {
            dao.updateItem(item);
        }
    }

    private Single loadActiveListId() {
        // Deferred so the id, and a prefs read if needed, is fetched at subscribe time.
        return Single.fromCallable(() -> getActiveListId());
    }

    private List buildShoppingListChanges(List lists) {
        List changes = new ArrayList<>();
        // Every unsynced list gets an entry, even when none of its items changed.
        for (ShoppingList sourceList : (List<ShoppingList>) lists) {
            ShoppingListChange change = new ShoppingListChange();
            change.setName(sourceList.getName());
            // Lists known to the server are named by remote id, new ones by their local uuid.
            if (sourceList.isRegisteredRemotely()) {
                change.setRemoteId(sourceList.getRemoteId());
            } else {
                change.setOfflineId(sourceList.getUuid());
            }
            if (sourceList.isDeleted()) {
                change.setDeleted(Boolean.TRUE);
            }
            for (ShoppingListItem item : sourceList.getItems()) {
                boolean isRegistered = item.isRegisteredRemotely();
                // Only new items or items with local changes are sent.
                if (!isRegistered || item.hasLocalChanges()) {
                    ShoppingListItemChange itemChange = new ShoppingListItemChange();
                    // New items carry name and source; known items are named by remote id alone.
                    if (!isRegistered) {
                        itemChange.setOfflineId(item.getUuid());
                        itemChange.setName(item.getName());
                        itemChange.setSource(item.getSource());
                    } else {
                        itemChange.setRemoteId(item.getRemoteId());
                    }
                    // A deleted item sends only the deleted flag.
                    if (item.isDeleted()) {
                        itemChange.setDeleted(Boolean.TRUE);
                    } else {
                        // New items send every field; known ones only the fields whose change flag
                        // is set. A known item with only isLocalChangeFlag(2) sends its remote id
                        // and bought state alone.
                        if (!isRegistered || item.isLocalChangeFlag(1)) {
                            itemChange.setAmount(item.getAmount());
                        }
                        if (!isRegistered || item.isLocalChangeFlag(2)) {
                            itemChange.setBought(item.isBought());
                        }
                        // Store id and store item id go together under isLocalChangeFlag(4).
                        if (!isRegistered || item.isLocalChangeFlag(4)) {
                            itemChange.setStoreId(item.getStoreId());
                            itemChange.setStoreItemId(item.getStoreItemId());
                        }
                    }
                    change.addItemChange(itemChange);
                }
            }
            changes.add(change);
        }
        return changes;
    }

    private Completable persistItemChange(ShoppingListItem item) {
        // Saves on the scheduler's worker thread, with logging around it.
        return Completable.fromAction(() -> saveItemLocally(item)).compose(CompletableTransformers.applySchedulers(this.scheduler)).doOnSubscribe(d -> logUpdatingItem(d)).doOnComplete(() -> logItemUpdated());
    }

    private Maybe loadItemByStore(long listId, int storeId, int itemId) {
        // Finds the item for a store item within one list.
        return this.localStore.findStoreItem(listId, storeId, itemId).compose(MaybeTransformers.applySchedulers(this.scheduler));
    }

    private Maybe loadItem(long itemId) {
        // Empty when no item has this id.
        return this.localStore.findItem(itemId).compose(MaybeTransformers.applySchedulers(this.scheduler)).doOnSubscribe(d -> logGettingItem(itemId, d)).doOnSuccess(item -> logItemFound(item)).doOnComplete(() -> logItemNotFound());
    }

    private void persistShoppingList(ShoppingList list) {
        // Lists that are kept, or deleted but known to the server, are updated so the deleted flag
        // can sync; only never-synced deleted lists are removed.
        if (!list.isDeleted() || list.isRegisteredRemotely()) {
            Logger.d("Updating shopping list: %s...", list);
            this.localStore.updateList(list);
            Logger.d("Shopping list updated.");
            return;
        }
        Logger.d("Deleting shopping list: %s...", list);
        this.localStore.deleteList(list);
        Logger.d("Shopping list deleted.");
    }

    private ShoppingListItemAndMemberCount loadListItemCount(ShoppingList list) {
        // Runs on the caller's thread; getListItemCount wraps it with schedulers.
        return this.localStore.getItemAndMemberCount(list.getId());
    }

    private Maybe loadListByRemoteId(int remoteId) {
        // Empty when no local list has this remote id.
        return this.localStore.findListByRemoteId(remoteId).compose(MaybeTransformers.applySchedulers(this.scheduler));
    }

    private Maybe loadListById(long id) {
        // Empty when the store returns null for this id.
        return Maybe.fromCallable(() -> getListById(id)).compose(MaybeTransformers.applySchedulers(this.scheduler)).doOnSubscribe(d -> logGettingList(id, d)).doOnSuccess(list -> logListFound(list)).doOnComplete(() -> logListNotFound());
    }

    private ShoppingList getListById(long id) {
        return this.localStore.getList(id);
    }

    private CompletableSource handleUnsyncedLists(List unsynced) {
        // Nothing to send, so this pass only polls.
        if (unsynced.isEmpty()) {
            Logger.d("No unsynced shopping lists found");
            return pollAndSync();
        }
        Logger.d("Found %d unsynced shopping lists.", unsynced.size());
        // Sends all unsynced changes in one request, applies the reply as a poll would, then waits
        // and continues the loop with a poll.
        return Single.just(buildShoppingListChanges(unsynced)).map(changes -> new ShoppingListsSyncRequest(changes)).flatMap(request -> this.remoteApi.syncShoppingLists(request)).compose(this.networkTransformers.defaultSingleTransformer()).doOnSubscribe(d -> logSynchronizing(d)).compose(syncResultHandler()).ignoreElement().andThen(Completable.defer(() -> scheduleDelayedSync()));
    }

    private void applySyncResult(ShoppingListDao dao, List lists) {
        Logger.d("Starting shopping list sync result update...");
        // Each lap measures one step, and elapsed gives the total for the last log line.
        Stopwatch stopwatch = new Stopwatch(this.clock);
        stopwatch.start();
        SyncableDiffer listDiffer = new SyncableDiffer<>();
        List localLists = dao.getAllLists();
        Logger.d("Loaded %d local shopping lists. Time: %d ms", localLists.size(), stopwatch.lap());
        // The differ compares the stored lists with the server's to decide which to insert, update
        // and delete.
        listDiffer.addLocalItems(localLists);
        listDiffer.addRemoteItems(lists);
        List listInserts = listDiffer.getInserts();
        List listUpdates = listDiffer.getUpdates();
        List listDeletes = listDiffer.getDeletes();
        if (!listInserts.isEmpty()) {
            long[] listIds = dao.insertLists(listInserts);
            Logger.d("Inserted %d shopping lists. Time: %d ms", listIds.length, stopwatch.lap());
            // Insert ids are written back to the list objects so the item loop below can assign
            // local list ids.
            for (int i = 0; i < listInserts.size(); i++) {
                ((ShoppingList) listInserts.get(i)).setId(listIds[i]);
            }
        }
        if (!listUpdates.isEmpty()) {
            Logger.d("Updated %d shopping lists. Time: %d ms", dao.updateLists(listUpdates), stopwatch.lap());
        }
        if (!listDeletes.isEmpty()) {
            Logger.d("Deleted %d shopping lists. Time: %d ms", dao.deleteLists(listDeletes), stopwatch.lap());
        }
        // Items are diffed after lists so new items can refer to lists inserted above.
        SyncableDiffer itemDiffer = new SyncableDiffer<>();
        List localItems = dao.getAllItems();
        Logger.d("Loaded %d local shopping list items. Time: %d ms", localItems.size(), stopwatch.lap());
        itemDiffer.addLocalItems(localItems);
        Map members = new HashMap<>();
        List relations = new ArrayList<>();
        for (ShoppingList remoteList : (List<ShoppingList>) lists) {
            // The same item objects are in the differ, so setting their list id after adding them
            // still reaches the inserts below.
            itemDiffer.addRemoteItems(remoteList.getItems());
            for (ShoppingListItem item : remoteList.getItems()) {
                item.setShoppingListId(remoteList.getId());
            }
            // Keyed by member id, so a member on two lists is stored once but gets two relations;
            // member 7 on lists A and B gives one member and two relation rows.
            for (ShoppingListMember member : remoteList.getMembers()) {
                members.put(member.getId(), member);
                relations.add(new ShoppingListMemberRelation(remoteList.getId(), member.getId()));
            }
        }
        List itemInserts = itemDiffer.getInserts();
        List itemUpdates = itemDiffer.getUpdates();
        List itemDeletes = itemDiffer.getDeletes();
        if (!itemInserts.isEmpty()) {
            long[] itemIds = dao.insertItems(itemInserts);
            Logger.d("Inserted %d shopping list items. Time: %d ms", itemIds.length, stopwatch.lap());
            for (int i = 0; i < itemInserts.size(); i++) {
                ((ShoppingListItem) itemInserts.get(i)).setId(itemIds[i]);
            }
        }
        if (!itemUpdates.isEmpty()) {
            Logger.d("Updated %d shopping list items. Time: %d ms", dao.updateItems(itemUpdates), stopwatch.lap());
        }
        if (!itemDeletes.isEmpty()) {
            Logger.d("Deleted %d shopping list items. Time: %d ms", dao.deleteItems(itemDeletes), stopwatch.lap());
        }
        // Members are always replaced as a whole: every stored member is deleted before those from
        // the response are inserted.
        Logger.d("Deleted %d members. Time: %d ms", dao.deleteAllMembers(), stopwatch.lap());
        if (!members.isEmpty()) {
            dao.insertMembers(members.values());
            Logger.d("Inserted %d members. Time: %d ms", members.size(), stopwatch.lap());
        }
        if (!relations.isEmpty()) {
            dao.insertMemberRelations(relations);
            Logger.d("Inserted %d member relations. Time: %d ms", relations.size(), stopwatch.lap());
        }
        Logger.d("Shopping list sync result update complete. Total time: %d ms", stopwatch.elapsed());
    }

    private long[] insertItems(List items) {
        // Runs on the caller's thread; insertAllItems moves it to a worker.
        return this.localStore.insertItems(items);
    }

    private Single insertList(ShoppingList list) {
        // Emits the new row id.
        return this.localStore.insertList(list).compose(SingleTransformers.applySchedulers(this.scheduler)).doOnSubscribe(d -> logInsertingList(list, d)).doOnSuccess(id -> logListInserted(id));
    }

    private Single insertItem(ShoppingListItem item) {
        // Emits the new row id.
        return this.localStore.insertItem(item).compose(SingleTransformers.applySchedulers(this.scheduler)).doOnSubscribe(d -> logInsertingItem(item, d)).doOnSuccess(id -> logItemInserted(id));
    }

    private static void clearLocalData(ShoppingListDao dao) {
        // Members are cleared as well as lists.
        dao.deleteAllLists();
        dao.deleteAllMembers();
    }

    private static Iterable asIterable(List list) {
        // Exposes the list as Iterable for flatMapIterable.
        return list;
    }

    private static Iterable toIterable(List list) {
        return list;
    }

    private static Iterable listsAsIterable(List list) {
        return list;
    }

    private Single buildListShareUrl(ShoppingList list, String email, String phone) {
        // Needs the current user for the by parameter.
        return this.session.getUser().map(user -> buildShareUrl(list, email, phone, user));
    }

    private String buildShareUrl(ShoppingList list, String email, String phone, User user) {
        // Code and sharer name are always present; the remaining query parameters depend on which
        // contact is given.
        Uri.Builder builder = new Uri.Builder().scheme("https").authority(this.config.apiHost).appendPath("shoppinglist").appendQueryParameter("code", list.getCode()).appendQueryParameter("by", user.getName());
        // Email wins when both are given; with neither, only code and by are sent.
        if (!TextUtils.isEmpty(email)) {
            builder.appendQueryParameter("email", email);
        } else if (!TextUtils.isEmpty(phone)) {
            // A phone number is sent together with a fixed country value.
            builder.appendQueryParameter("phone", phone).appendQueryParameter("country", "+45");
        }
        return builder.toString();
    }

    private String sendListInvitation(ShoppingList list, Context context, String recipient, String link) {
        // The same link fills both the href and the visible text.
        String listLink = String.format("<a href=\"%1$s\">%1$s</a>", link);
        // The localized message gets the list name, then a blank line, then the link.
        String body = String.format("%s\n\n%s", String.format(this.strings.getString(ResourceIds2.shareMessage, ResourceIds2.shareMessageFallback), list.getName()), listLink);
        IntentLauncher.sendEmail(context, recipient, this.strings.getString(ResourceIds2.shareEmailHeading, ResourceIds2.shareEmailHeadingFallback), this.strings.getString(ResourceIds2.shareEmailSubject, ResourceIds2.shareEmailSubjectFallback), body);
        return listLink;
    }

    private String sendSmsInvitation(ShoppingList list, Context context, String recipient, String link) {
        // The SMS body is the same message with the plain link instead of an anchor.
        IntentLauncher.sendSmsWithBody(context, recipient, String.format("%s\n\n%s", String.format(this.strings.getString(ResourceIds2.shareMessage, ResourceIds2.shareMessageFallback), list.getName()), link));
        return link;
    }

    private SingleSource sendEmailInvite(String email, Context context, ShoppingList list) {
        // The list, recipient and link are passed on so the email can name the list.
        return buildListShareUrl(list, email, null).map(link -> sendListInvitation(list, context, email, (String) link));
    }

    private SingleSource sendPhoneInvite(String phoneNumber, Context context, ShoppingList list) {
        // As the email path, with the number in place of an address.
        return buildListShareUrl(list, null, phoneNumber).map(link -> sendSmsInvitation(list, context, phoneNumber, (String) link));
    }

    private SingleSource refreshListAndPush(ShoppingList list) {
        // Emits the list once it is active and both streams are published.
        return activateList(list).andThen(pushAllChanges()).toSingleDefault(list);
    }

    private CompletableSource inviteMember(ShoppingListMember member, ShoppingList list) {
        // Only the member's email is sent, and the list's remote id is required.
        return this.remoteApi.inviteToShoppingList(list.getRemoteId(), new String[]{member.getEmail()}).compose(this.networkTransformers.defaultCompletableTransformer()).doOnSubscribe(d -> logInviting(member, d)).doOnComplete(() -> logInvited(member)).doOnComplete(() -> trackListShared());
    }

    private void markDefaultListCreated() {
        this.prefs.edit().putBoolean("default_shopping_list_created", true).apply();
    }

    private Boolean shouldCreateDefaultList(Boolean empty) {
        // true only when there are no lists and no default list was ever created.
        return empty && !this.prefs.getBoolean("default_shopping_list_created", false);
    }

    private CompletableSource createDefaultListIfNeeded(Boolean create) {
        Completable result;
        if (!create) {
            result = Completable.complete();
        } else {
            // The flag is written only after the list was created, so a failed creation is tried
            // again next time.
            result = getOrCreateList(getDateTitle()).ignoreElement().andThen(Completable.fromAction(() -> markDefaultListCreated()));
        }
        return result;
    }

    private CompletableSource replaceActiveIfDeleted(ShoppingList list, Long activeId) {
        // Only when the deleted list was active does the first remaining non-deleted list become
        // active; with none left, nothing is activated.
        return list.getId() == activeId.longValue()
                ? loadShoppingLists().toObservable().flatMapIterable(lists -> asIterable((List) lists)).firstElement().flatMapCompletable(next -> activateList((ShoppingList) next))
                : Completable.complete();
    }

    private SingleSource ensureSynced(long listId, ShoppingList list) {
        // Synced lists are returned as they are, without a sync pass.
        if (!list.isSynced()) {
            return getSyncStatus().ignoreElement().andThen(findListById(listId));
        }
        return Single.just(list);
    }

    private static SingleSource checkSyncStatus(SyncStatus status) {
        // Only FAILED becomes an error.
        return status == SyncStatus.FAILED ? Single.error(new ShoppingListControl.SyncFailedException()) : Single.just(status);
    }

    private static boolean isNoChange(SyncStatus status) {
        return status == SyncStatus.NO_CHANGE;
    }

    /**
     * Ignores the status; the caller has already filtered it.
     */
    private CompletableSource pushAfterSync(SyncStatus status) {
        return pushAllChanges();
    }

    private static ShoppingList newShoppingList(String title) {
        return new ShoppingList(title);
    }

    private void onListCreated(ShoppingList list) {
        // Called before the list is activated, so the sync is scheduled first.
        syncIfLoggedIn();
    }

    private void saveWait(ShoppingListResponse response) {
        // Read later by scheduleDelayedSync as the delay before the next poll.
        this.waitMillis = response.getWait();
    }

    private void saveResponseTimestamp(ShoppingListResponse response) {
        // Stored only for successful responses.
        saveLastSyncTimestamp(response.getUnixtime());
    }

    private void saveSettings(ShoppingListResponse response) {
        // Server settings are handed to the receipt service on each successful response.
        this.api.updateSettings(response.getSettings());
    }

    private void emitNoChange() {
        this.syncStatusSubject.onNext(SyncStatus.NO_CHANGE);
    }

    private void emitSynced() {
        this.syncStatusSubject.onNext(SyncStatus.SYNCED);
    }

    private void emitFailed(Throwable error) {
        // The error is not passed on; only the status is emitted.
        this.syncStatusSubject.onNext(SyncStatus.FAILED);
    }

    private void cancelItemDelete(ShoppingListItem item) {
        // The timer is disposed as well as removed, so it cannot still delete the item.
        Disposable schedule = (Disposable) this.delayedDeletes.remove(Long.valueOf(item.getId()));
        if (schedule != null) {
            schedule.dispose();
        }
    }

    // Items whose amount reaches zero are deleted after a delay.
    private void onAmountChanged(ShoppingListItem item) {
        // Any previous timer is cancelled first, so each change restarts the delay and a nonzero
        // amount cancels it.
        cancelItemDelete(item);
        if (item.getAmount() == 0) {
            scheduleDelayedDelete(item.getId(), this.config.deleteDelayMillis);
        }
    }

    private void showItemAddedNotification(ShoppingList list) {
        String title = this.strings.getString(ResourceIds2.itemAddedTitle, ResourceIds2.itemAddedTitleFallback);
        String message = String.format(this.strings.getString(ResourceIds2.itemAddedMessage, ResourceIds2.itemAddedMessageFallback), list.getName());
        // The body uses the localized message with the list name filled in.
        NotificationPayload payload = new NotificationPayload(title, message, 3, RemaColor.CTA);
        // Sets the destination for the notification payload.
        payload.setDestination("goto_shoppinglist");
        this.notifications.emit(payload);
    }

    private static void mergeItemInto(ShoppingListItem item, ShoppingListItem existing) {
        // A bought item is reset to unbought with only the incoming amount; otherwise amounts add.
        // Bought amount 3 with incoming 2 gives 2; unbought 3 with 2 gives 5.
        if (existing.isBought()) {
            existing.setBought(false);
            existing.setAmount(item.getAmount());
        } else {
            existing.setAmount(existing.getAmount() + item.getAmount());
        }
    }

    private MaybeSource deleteDuplicateItem(ShoppingListItem item, ShoppingListItem existing) {
        // This item is saved as deleted, and the surviving one is passed on for saving.
        item.setDeleted(true);
        return persistItemChange(item).toSingleDefault(existing).toMaybe();
    }

    private static void setItemStoreId(int storeId, int itemId, ShoppingListItem item) {
        item.setStoreItemId(storeId, itemId);
    }

    private static void changeAmount(ShoppingListItem item, int delta) {
        // Clamped at 0, so amount 2 with delta -5 gives 0.
        item.setAmount(Math.max(0, item.getAmount() + delta));
    }

    private static void incrementItem(ShoppingListItem item) {
        // A bought item is added again as a fresh unbought 1; otherwise the amount grows by one.
        if (item.isBought()) {
            item.setBought(false);
            item.setAmount(1);
        } else {
            item.setAmount(item.getAmount() + 1);
        }
    }

    private static void markItemDeleted(ShoppingListItem item) {
        item.setDeleted(true);
    }

    private static void markListDeleted(ShoppingList list) {
        list.setDeleted(true);
    }

    private static void applyName(ShoppingList list, String name) {
        list.setName(name);
    }

    private static void applyBought(ShoppingListItem item, boolean bought) {
        item.setBought(bought);
    }

    private static void configureCheckout(ApiCallTransformers.RequestOptions options) {
        // Errors from this request carry the checkout tag.
        options.errorTag = "checkout";
    }

    private static ShoppingListOrderValidation validateOrder(OrderMode mode, ShoppingList list, User user, List entries) {
        return ShoppingListOrderValidation.validateShoppingList(list, mode, user, entries);
    }

    private static boolean hasEmailMatches(List members) {
        // An empty result filters the lookup out.
        return !members.isEmpty();
    }

    private static boolean hasPhoneMatches(List members) {
        return !members.isEmpty();
    }

    private static ShoppingListMember firstEmailMember(List members) {
        // Only the first returned member is used.
        return (ShoppingListMember) members.get(0);
    }

    private static ShoppingListMember firstPhoneMember(List members) {
        return (ShoppingListMember) members.get(0);
    }

    private void trackAmountChange(ShoppingListItem item, int delta, Disposable subscription) {
        GarveVikItem storeItem = item.getStoreItem();
        // Positive deltas count as adds and zero or negative as removes; an item with a store item
        // is recorded with it.
        Analytics.Event event = delta > 0
                ? storeItem != null
                ? Analytics.startEventWithSubject(Analytics.Action.ADD, Analytics.Subject.VIRTUAL_STORE_ITEM).setGarveVikItem(storeItem)
                : Analytics.startEventWithSubject(Analytics.Action.ADD, Analytics.Subject.GENERIC_ITEM)
                : storeItem != null
                ? Analytics.startEventWithSubject(Analytics.Action.REMOVE, Analytics.Subject.VIRTUAL_STORE_ITEM).setGarveVikItem(storeItem)
                : Analytics.startEventWithSubject(Analytics.Action.REMOVE, Analytics.Subject.GENERIC_ITEM);
        // The origin is always the shopping list screen for amount changes.
        this.analytics.onEvent(event.setOrigin(Analytics.Origin.SHOPPING_LIST));
    }

    private void trackListCreated(ShoppingList list) {
        this.analytics.onEvent(Analytics.startEventWithSubject(Analytics.Action.CREATE, Analytics.Subject.SHOPPING_LIST));
    }

    private void trackListDeleted() {
        this.analytics.onEvent(Analytics.startEventWithSubject(Analytics.Action.DELETE, Analytics.Subject.SHOPPING_LIST));
    }

    private void trackListShared() {
        this.analytics.onEvent(Analytics.startEventWithSubject(Analytics.Action.SHARE, Analytics.Subject.SHOPPING_LIST));
    }

    private void trackGenericItemAdded(ShoppingListOrigin origin) {
        this.analytics.onEvent(Analytics.startEventWithSubject(Analytics.Action.ADD, Analytics.Subject.GENERIC_ITEM).setOrigin(origin.getAnalytics()));
    }

    private void trackStoreItemAdded(ShoppingListOrigin origin, GarveVikItem storeItem) {
        this.analytics.onEvent(Analytics.startEventWithSubject(Analytics.Action.ADD, Analytics.Subject.VIRTUAL_STORE_ITEM).setOrigin(origin.getAnalytics()).setGarveVikItem(storeItem));
    }

    private void trackGenericItemRemoved(ShoppingListOrigin origin) {
        this.analytics.onEvent(Analytics.startEventWithSubject(Analytics.Action.REMOVE, Analytics.Subject.GENERIC_ITEM).setOrigin(origin.getAnalytics()));
    }

    private void trackStoreItemRemoved(ShoppingListOrigin origin, GarveVikItem storeItem) {
        this.analytics.onEvent(Analytics.startEventWithSubject(Analytics.Action.REMOVE, Analytics.Subject.VIRTUAL_STORE_ITEM).setOrigin(origin.getAnalytics()).setGarveVikItem(storeItem));
    }

    private void logWaiting(Disposable subscription) {
        // Integer division: 1500 ms logs as 1 second.
        Logger.d("Waiting %d seconds...", this.waitMillis / 1000L);
    }

    private static void logSyncScheduled(long delay, Disposable subscription) {
        // A delay of 0 logs as immediate.
        if (delay > 0L) {
            Logger.d("Synchronizing in %d seconds...", delay / 1000L);
        } else {
            Logger.d("Synchronizing now...");
        }
    }

    private static void logSynchronizing(Disposable subscription) {
        Logger.d("Synchronizing...");
    }

    private static void logGettingUnsynced(Disposable subscription) {
        Logger.d("Getting unsynced shopping lists...");
    }

    private static void logPolling(Disposable subscription) {
        Logger.d("Polling...");
    }

    private static void logResponse(ShoppingListResponse response) {
        Logger.d("Shopping list response received: %s", response);
    }

    private static void logEmptyResponse() {
        Logger.d("Shopping list response was empty");
    }

    private static void logExecutingDelayedDeletes(Disposable subscription) {
        Logger.d("Executing delayed deletes...");
    }

    private static void logPendingDeletes(List ids) {
        // Logged once with the number of ids collected.
        Logger.d("%d delayed deletes pending", ids.size());
    }

    private static void logDelayedDelete(long itemId, Disposable subscription) {
        Logger.d("Deleting item delayed: %d", itemId);
    }

    private static void logDeletingItem(ShoppingListItem item, Disposable subscription) {
        Logger.d("Deleting item: %s", item);
    }

    private static void logItemDeleted() {
        Logger.d("Item deleted");
    }

    private static void logUpdatingItem(Disposable subscription) {
        Logger.d("Updating shopping list item...");
    }

    private static void logItemUpdated() {
        Logger.d("Shopping list item updated.");
    }

    private static void logInsertingList(ShoppingList list, Disposable subscription) {
        Logger.d("Inserting shopping list: %s...", list);
    }

    private static void logListInserted(Long id) {
        Logger.d("Shopping list inserted. Id: %d", id);
    }

    private static void logInsertingItem(ShoppingListItem item, Disposable subscription) {
        Logger.d("Inserting shopping list item: %s...", item);
    }

    private static void logItemInserted(Long id) {
        Logger.d("Shopping list item inserted. Id: %d", id);
    }

    private static void logInsertingItems(List items, Disposable subscription) {
        Logger.d("Inserting %d shopping list items...", items.size());
    }

    private static void logItemsInserted(long[] ids) {
        Logger.d("Shopping list items inserted");
    }

    private static void logGettingLists(Disposable subscription) {
        Logger.d("Getting non deleted shopping lists...");
    }

    private static void logListsFound(List lists) {
        Logger.d("Found %d non deleted shopping lists", lists.size());
    }

    private static void logGettingList(long id, Disposable subscription) {
        Logger.d("Getting shopping list with id: %d", id);
    }

    private static void logListFound(ShoppingList list) {
        Logger.d("Found shopping list: %s", list);
    }

    private static void logListNotFound() {
        Logger.d("Shopping list not found");
    }

    private static void logGettingItem(long itemId, Disposable subscription) {
        Logger.d("Getting shopping list item with id: %d", itemId);
    }

    private static void logItemFound(ShoppingListItem item) {
        Logger.d("Found shopping list item: %s", item);
    }

    private static void logItemNotFound() {
        Logger.d("Shopping list item not found");
    }

    private static void logResolvingActiveList(Disposable subscription) {
        Logger.d("Resolving active shopping list...");
    }

    private static void logActiveListNotFound(Disposable subscription) {
        Logger.d("Active shopping list not found, resolving...");
    }

    private static void logActiveListSet(ShoppingList list) {
        Logger.d("Active shopping list set: %s", list);
    }

    private static void logPushingActiveList(Disposable subscription) {
        Logger.d("Pushing active shopping list update");
    }

    private static void logPushingLists(Disposable subscription) {
        Logger.d("Pushing shopping lists update");
    }

    private static void logListsPushed(List lists) {
        Logger.d("%d shopping lists pushed in update", lists.size());
    }

    private static void logAddingGenericItem(String name, Disposable subscription) {
        Logger.d("Adding generic item to active shopping list: %s", name);
    }

    private static void logRemovingGenericItem(String name, Disposable subscription) {
        Logger.d("Removing generic item from active shopping list: %s", name);
    }

    private static void logDeletingAll(Disposable subscription) {
        Logger.d("Deleting all shopping lists and members...");
    }

    private static void logAllDeleted() {
        Logger.d("Shopping lists and members deleted.");
    }

    private static void logInviting(ShoppingListMember member, Disposable subscription) {
        Logger.d("Inviting user %s", member.getName());
    }

    private static void logInvited(ShoppingListMember member) {
        Logger.d("User %s invited to shopping list", member.getName());
    }

    private static void logFindingByEmail(Disposable subscription) {
        Logger.d("Finding members by emails...");
    }

    private static void logFoundByEmail(ShoppingListMember member) {
        Logger.d("Found member by email");
    }

    private static void logFindingByPhone(Disposable subscription) {
        Logger.d("Finding members by phone numbers...");
    }

    private static void logFoundByPhone(ShoppingListMember member) {
        Logger.d("Found member by phone number");
    }
}
