package app.bratetix;

import B6.G_2;
import B6.H_2;
import B6.h_2;
import B6.k_2;
import B6.o_2;
import B6.s_2;
import B6.v_2;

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
import app.api.RemaApiService;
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

import veltetor.t_2;

import app.logging.Logger;

import app.services.ContactInfoRepository;
import app.services.ReceiptService;
import app.services.ShoppingListControl;
import app.services.PushService;
import app.services.SessionManager;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import app.localization.LanguageCenter;

public class ShoppingListManager implements ShoppingListControl, SessionManager.SectionListener {

    private final F6.b_2 disposables = new F6.b_2();
    private final RemaConfig config;
    private final ReceiptService api;
    private final SessionManager session;
    private final ApiCallTransformers networkTransformers;
    private final RemaApiService remoteApi;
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
    private final io.reactivex.subjects.b_2 shoppingListsSubject;
    private final io.reactivex.subjects.b_2 syncedListsSubject;
    private final io.reactivex.subjects.b_2 syncStatusSubject;
    /**
     * Maps an item id to the timer that deletes it. An entry exists only while a delete is
     * pending.
     */
    private final Map delayedDeletes;
    private F6.c_2 syncSubscription;
    private F6.c_2 pendingSync;
    private long activeListId;
    private long previousTimestamp;
    private long waitMillis;

    public ShoppingListManager(RemaConfig config, ReceiptService api, SessionManager session, PushService pushService, ContactInfoRepository userRepository, RemaApiService remoteApi, ShoppingListDao localStore, SharedPreferences prefs, ApiCallTransformers networkTransformers, SchedulerProvider scheduler, LanguageCenter strings, NetworkMonitor connectivity, AppLifecycle appLifecycle, AnalyticsListener analytics, SignalBus notifications, Clock clock) {
        this.shoppingListsSubject = io.reactivex.subjects.b_2.G0();
        this.syncedListsSubject = io.reactivex.subjects.b_2.G0();
        // -1 marks values not yet read from preferences.
        this.activeListId = -1L;
        this.delayedDeletes = new HashMap<>();
        this.previousTimestamp = -1L;
        this.syncStatusSubject = io.reactivex.subjects.b_2.G0();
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
        session.addListener(this);
        disposables.e(appLifecycle.getStateStream().o0(s -> onLifecycleStateChanged((AppLifecycle.State) s)));
        disposables.e(connectivity.observeState().a0(cs -> ((NetworkSnapshot) cs).isAnyConnected()).o().o0(a -> onNetworkChanged((Boolean) a)));
        disposables.e(pushService.observeGarveVik().L(vs -> onGarveVikChanged((GarveVik) vs)).subscribe());
    }

    @Override
    public B6.C_2 findListById(long listId) {
        return loadListById(listId).L(B6.C_2.u(NotFoundError::new));
    }

    @Override
    public B6.b_2 addStoreItem(GarveVikItem storeItem, ShoppingListOrigin origin) {
        return addStoreItemToActiveList(storeItem, origin.getSource()).f(itemUpdateHandler()).A().doOnComplete(() -> trackStoreItemAdded(origin, storeItem)).doOnComplete(() -> syncIfLoggedIn());
    }

    @Override
    public v_2 observeActiveLists() {
        return this.syncedListsSubject.l0(findActiveList().N());
    }

    @Override
    public B6.b_2 renameShoppingList(ShoppingList shoppingList, String newName) {
        return B6.b_2.fromAction(() -> applyName(shoppingList, newName)).andThen(persistListChanges(shoppingList)).andThen(pushActiveList()).doOnComplete(() -> syncIfLoggedIn());
    }

    @Override
    public B6.b_2 checkEmptyLists() {
        return observeShoppingLists().G().C(lists -> ((List) lists).isEmpty()).C(empty -> shouldCreateDefaultList((Boolean) empty)).x(create -> createDefaultListIfNeeded((Boolean) create));
    }

    @Override
    public String getShareUrl(int listId) {
        // The id is appended as the id query value, so list 42 gives a URL ending in list?id=42.
        return String.format("%s/apps/scanselv/vigo/list?id=%s", this.config.shopUrl, Integer.valueOf(listId));
    }

    @Override
    public B6.b_2 createListFromItems(String name, List list, ShoppingListOrigin origin) {
        return createNewShoppingList(name).x(created -> addItemsFromDescriptors(list, origin, (ShoppingList) created));
    }

    @Override
    public B6.C_2 getOrCreateList(String title) {
        return createNewShoppingList(title).s(list -> onListCreated((ShoppingList) list)).w(list -> refreshListAndPush((ShoppingList) list)).s(list -> trackListCreated((ShoppingList) list));
    }

    @Override
    public void startSyncNow() {
        startSync();
    }

    @Override
    public B6.C_2 fetchListData(ShoppingList shoppingList) {
        return this.remoteApi.getShoppingList(shoppingList.getRemoteId()).f(this.networkTransformers.forSingleWith(options -> configureCheckout(options))).C(response -> ((DataResponse) response).getData());
    }

    @Override
    public B6.b_2 addMemberToList(ShoppingListMember shoppingListMember, long listId) {
        return findListById(listId).x(list -> inviteMember(shoppingListMember, (ShoppingList) list)).andThen(loadSyncStatus().v(status -> isNoChange((SyncStatus) status)).q(status -> pushAfterSync((SyncStatus) status)));
    }

    @Override
    public B6.b_2 deleteShoppingList(ShoppingList shoppingList) {
        // The deletion is persisted before the active id is checked. loadShoppingLists returns
        // only non deleted lists, so the replacement picked can never be the list being deleted.
        return B6.b_2.fromAction(() -> markListDeleted(shoppingList)).andThen(persistListChanges(shoppingList)).andThen(loadActiveListId().x(activeId -> replaceActiveIfDeleted(shoppingList, (Long) activeId))).andThen(pushAllChanges()).doOnComplete(() -> trackListDeleted()).doOnComplete(() -> syncIfLoggedIn());
    }

    @Override
    public B6.C_2 observeStoreItem(GarveVikItem storeItem) {
        return loadActiveListId().w(activeId -> getStoreItemAmountForList(storeItem, (Long) activeId));
    }

    @Override
    public B6.b_2 changeItemAmount(ShoppingListItem item, int delta) {
        // cancelPendingPush disposes any push still running before this change is applied.
        // onAmountChanged runs after the amount is set, so it sees the new value.
        return B6.b_2.fromAction(() -> changeAmount(item, delta)).doOnComplete(() -> onAmountChanged(item)).doOnSubscribe(d -> cancelPendingPush((F6.c_2) d)).doOnSubscribe(d -> trackAmountChange(item, delta, (F6.c_2) d)).andThen(persistItemChange(item)).andThen(pushActiveList()).doOnComplete(() -> syncIfLoggedIn());
    }

    @Override
    public v_2 observeShoppingLists() {
        return this.shoppingListsSubject.l0(loadShoppingLists().R());
    }

    @Override
    public B6.C_2 getListItemCount(ShoppingList shoppingList) {
        return B6.C_2.z(() -> loadListItemCount(shoppingList)).f(SingleTransformers.applySchedulers(this.scheduler));
    }

    @Override
    public B6.b_2 deleteItem(ShoppingListItem item) {
        return deleteItemWithSync(item).andThen(pushActiveList()).doOnComplete(() -> syncIfLoggedIn());
    }

    @Override
    public B6.b_2 activateList(ShoppingList list) {
        return B6.b_2.fromAction(() -> setActiveList(list)).andThen(pushAllChanges()).doOnComplete(() -> logActiveListSet(list));
    }

    @Override
    public B6.C_2 getSyncTime() {
        return this.localStore.getSyncTime().f(SingleTransformers.applySchedulers(this.scheduler));
    }

    @Override
    public B6.b_2 addGenericItemByName(String name, ShoppingListOrigin origin) {
        return addGenericItemToActiveList(name, origin.getSource()).r(d -> logAddingGenericItem(name, (F6.c_2) d)).f(itemUpdateHandler()).A().doOnComplete(() -> trackGenericItemAdded(origin)).doOnComplete(() -> syncIfLoggedIn());
    }

    @Override
    public B6.b_2 updateItemStoreItem(long itemId, int storeId, int storeItemId) {
        return loadItemOrFail(itemId).w(item -> updateStoreItemId(storeId, storeItemId, (ShoppingListItem) item)).x(item -> persistItemChange((ShoppingListItem) item)).andThen(pushActiveList()).doOnComplete(() -> syncIfLoggedIn());
    }

    @Override
    public B6.C_2 getListWithMembers(long listId) {
        return o_2.t(() -> loadListWithMembers(listId)).c(MaybeTransformers.applySchedulers(this.scheduler)).L(B6.C_2.u(NotFoundError::new));
    }

    @Override
    public B6.b_2 shareListByEmail(Context context, String email, long listId) {
        return findListById(listId).w(list -> sendEmailInvite(email, context, (ShoppingList) list)).A();
    }

    @Override
    public B6.b_2 removeStoreItem(GarveVikItem storeItem, ShoppingListOrigin origin) {
        return findActiveList().o(list -> loadStoreItemForList(storeItem, (ShoppingList) list)).q(item -> decrementStoreItem((ShoppingListItem) item)).andThen(pushActiveList()).doOnComplete(() -> trackStoreItemRemoved(origin, storeItem)).doOnComplete(() -> syncIfLoggedIn());
    }

    @Override
    public B6.C_2 getListSynced(long listId) {
        return findListById(listId).w(list -> ensureSynced(listId, (ShoppingList) list));
    }

    @Override
    public B6.C_2 validateListOrder(long listId, OrderMode orderMode) {
        return B6.C_2.V(getListSynced(listId), this.session.getUser(), this.userRepository.loadAll(), (list, user, entries) -> validateOrder(orderMode, (ShoppingList) list, (User) user, (List) entries));
    }

    /**
     * After this the next poll sends 0 as the previous time, and polls wait 0 ms until a response
     * sets a new wait. Any pending sync is dropped.
     */
    @Override
    public void resetSyncState() {
        this.waitMillis = 0L;
        saveLastSyncTimestamp(0L);
        stopSync();
    }

    @Override
    public String getDateTitle() {
        // The current date is formatted with the localized pattern in the Danish locale, and its
        // first character is uppercased before it replaces [date] in the default list name.
        // Assumes the formatted date is not empty, since charAt(0) needs one character.
        String localized = DateTimeFormat.forPattern(this.strings.getString(ResourceIds2.dateTitlePattern, ResourceIds2.dateTitlePatternFallback)).withLocale(Locale.forLanguageTag("da")).print(DateTime.now());
        return this.strings.getString(ResourceIds2.defaultListName, ResourceIds2.defaultListNameFallback).replace("[date]", String.format("%c%s", Character.toUpperCase(localized.charAt(0)), localized.substring(1)));
    }

    @Override
    public B6.C_2 getSyncStatus() {
        return loadSyncStatus().w(status -> checkSyncStatus((SyncStatus) status));
    }

    @Override
    public B6.C_2 observeGenericItem(String name) {
        return loadActiveListId().w(activeId -> getGenericItemAmountForList(name, (Long) activeId));
    }

    @Override
    public B6.b_2 deleteAllShoppingLists() {
        return deleteAllListsAndMembers().andThen(pushAllChanges());
    }

    @Override
    public B6.b_2 removeGenericItem(String name, ShoppingListOrigin origin) {
        return findActiveList().k(d -> logRemovingGenericItem(name, (F6.c_2) d)).o(list -> loadGenericItemForList(name, (ShoppingList) list)).q(item -> decrementGenericItem((ShoppingListItem) item)).andThen(pushActiveList()).doOnComplete(() -> trackGenericItemRemoved(origin)).doOnComplete(() -> syncIfLoggedIn());
    }

    @Override
    public B6.b_2 activateListByRemoteId(int remoteId) {
        // A list missing locally is looked up once more after one sync. If it is still missing,
        // the error carries the localized not-found message.
        return loadListByRemoteId(remoteId).K(loadSyncStatus().A().andThen(loadListByRemoteId(remoteId))).L(B6.C_2.t(new ShoppingListNotFoundError(this.strings.getString(ResourceIds2.listNotFound, ResourceIds2.listNotFoundFallback)))).x(list -> activateList((ShoppingList) list));
    }

    @Override
    public B6.b_2 shareListByPhone(Context context, String phoneNumber, long listId) {
        return findListById(listId).w(list -> sendPhoneInvite(phoneNumber, context, (ShoppingList) list)).A();
    }

    /**
     * The email and phone lookups are each added only when their list is non null and non empty.
     * Of each match list, only the first member is used.
     */
    @Override
    public o_2 findMember(List emails, List phoneNumbers) {
        List sources = new ArrayList<>();
        if (emails != null && !emails.isEmpty()) {
            sources.add(this.remoteApi.findMembersByEmails((String[]) emails.toArray(new String[0])).r(d -> logFindingByEmail((F6.c_2) d)).f(this.networkTransformers.forSingle()).v(members -> hasEmailMatches((List) members)).x(members -> firstEmailMember((List) members)).l(member -> logFoundByEmail((ShoppingListMember) member)));
        }
        if (phoneNumbers != null && !phoneNumbers.isEmpty()) {
            sources.add(this.remoteApi.findMembersByPhoneNumbers((String[]) phoneNumbers.toArray(new String[0])).r(d -> logFindingByPhone((F6.c_2) d)).f(this.networkTransformers.forSingle()).v(members -> hasPhoneMatches((List) members)).x(members -> firstPhoneMember((List) members)).l(member -> logFoundByPhone((ShoppingListMember) member)));
        }
        return o_2.A(sources).k();
    }

    @Override
    public B6.b_2 setItemBoughtState(ShoppingListItem item, boolean bought) {
        return B6.b_2.fromAction(() -> applyBought(item, bought)).andThen(persistItemChange(item)).andThen(pushActiveList()).doOnComplete(() -> syncIfLoggedIn());
    }


    /**
     * Local edits schedule with syncIntervalMillis. Each edit therefore cancels the pending sync
     * and restarts the delay, and a burst of edits leads to one sync after the last one. Does
     * nothing while logged out.
     */
    private void syncIfLoggedIn() {
        if (this.session.isLoggedIn()) {
            scheduleSyncDefault();
        }
    }

    /**
     * Uses 0 rather than -1, so getActiveListId returns 0 without rereading preferences until the
     * next setActiveList.
     */
    private void resetActiveList() {
        this.activeListId = 0L;
        this.prefs.edit().remove("active_shopping_list").apply();
    }

    /**
     * Other lifecycle states leave sync as it is.
     */
    private void onLifecycleStateChanged(AppLifecycle.State state) {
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

    /**
     * Losing every connection stops syncing. Regaining one restarts it, subject to the checks in
     * startSync.
     */
    private void onNetworkChanged(boolean online) {
        if (online) {
            startSync();
        } else {
            stopSync();
        }
    }

    /**
     * Sync runs only when logged in, in the foreground and with any connection. An existing
     * pendingSync is kept, so repeated foreground or network events do not restart a running loop.
     */
    private void startSync() {
        if (!this.session.isLoggedIn()) {
            return;
        }
        if (this.appLifecycle.getState() != AppLifecycle.State.APP_IN_FOREGROUND) {
            return;
        }
        if (!this.connectivity.getState().isAnyConnected()) {
            return;
        }
        if (this.pendingSync != null) {
            return;
        }
        Logger.d("Starting sync...");
        scheduleImmediateSync();
    }

    private B6.b_2 pollAndSync() {
        return refreshListThenPoll(getPreviousTimestamp());
    }

    // Starts a sync right away and waits for the next status it reports.
    private B6.C_2 loadSyncStatus() {
        // Logged out users get NOT_LOGGED_IN at once, and no sync is started.
        if (!this.session.isLoggedIn()) {
            return B6.C_2.B(SyncStatus.NOT_LOGGED_IN);
        }
        return this.syncStatusSubject.G().r(d -> scheduleSyncOnEvent((F6.c_2) d));
    }

    private B6.b_2 refreshListThenPoll(long previousTime) {
        return this.remoteApi.pollShoppingLists(previousTime).r(d -> logPolling((F6.c_2) d)).f(this.networkTransformers.forSingle()).f(syncResultHandler()).A().andThen(B6.b_2.defer(() -> scheduleDelayedSync()));
    }

    private B6.b_2 loadItemAndDelete(long itemId) {
        return loadItem(itemId).q(item -> deleteItemWithSync((ShoppingListItem) item));
    }

    private void scheduleSyncOnEvent(F6.c_2 subscription) {
        scheduleImmediateSync();
    }

    private void stopSync() {
        if (this.pendingSync != null) {
            Logger.d("Stopping sync");
            this.pendingSync.dispose();
            this.pendingSync = null;
        }
    }

    private void scheduleImmediateSync() {
        scheduleSync(0L);
    }

    private void scheduleSyncDefault() {
        scheduleSync(this.config.syncIntervalMillis);
    }

    /**
     * stopSync runs first, so at most one sync chain is pending, and a new call always replaces
     * the old one and restarts its delay. The chain waits for the delay, runs pending delayed
     * deletes, then uploads unsynced lists or polls. It keeps polling through scheduleDelayedSync
     * until stopSync disposes it.
     */
    private void scheduleSync(long delay) {
        stopSync();
        this.pendingSync = B6.b_2.timer(delay, TimeUnit.MILLISECONDS).doOnSubscribe(d -> logSyncScheduled(delay, (F6.c_2) d)).andThen(executeDelayedDeletes()).andThen(B6.C_2.z(this.localStore::getUnsyncedLists).f(SingleTransformers.applySchedulers(this.scheduler)).r(d -> logGettingUnsynced((F6.c_2) d)).x(lists -> handleUnsyncedLists((List) lists)).retryWhen(errors -> retryOnError((k_2) errors))).subscribe();
    }

    /**
     * Runs at the start of every sync, so items that reached zero are deleted locally before the
     * unsynced lists are collected.
     */
    private B6.b_2 executeDelayedDeletes() {
        return v_2.T(() -> cancelAllDelayedDeletes()).y(d -> logExecutingDelayedDeletes((F6.c_2) d)).x(ids -> logPendingDeletes((List) ids)).N(ids -> toIterable((List) ids)).L(id -> loadItemAndDelete((Long) id));
    }

    /**
     * Ids are copied before the timers are disposed and the map cleared, so every pending delete
     * still runs, now instead of after its delay. Returns an empty list when nothing is pending.
     */
    private List cancelAllDelayedDeletes() {
        List ids;
        if (!this.delayedDeletes.isEmpty()) {
            ids = new ArrayList<>(this.delayedDeletes.keySet());
        } else {
            ids = Collections.emptyList();
        }
        for (F6.c_2 schedule : (Collection<F6.c_2>) this.delayedDeletes.values()) {
            schedule.dispose();
        }
        this.delayedDeletes.clear();
        return ids;
    }

    /**
     * Each failure is logged and mapped to a wait of syncIntervalMillis before retryWhen tries
     * again. No attempt count is kept here, so the loop ends only through stopSync.
     */
    private e8.a_2 handleSyncError(Throwable error) {
        Logger.e("Sync failed: %s", error.getMessage());
        return k_2.T(this.config.syncIntervalMillis, TimeUnit.MILLISECONDS);
    }

    private e8.a_2 retryOnError(k_2 errors) {
        return errors.l(error -> handleSyncError((Throwable) error));
    }

    private H_2 syncResultHandler() {
        return upstream -> handleShoppingListResponse(upstream);
    }

    private H_2 itemUpdateHandler() {
        return upstream -> incrementItemThenSave(upstream);
    }

    private B6.b_2 insertAllItems(List items) {
        return B6.C_2.z(() -> insertItems(items)).f(SingleTransformers.applySchedulers(this.scheduler)).r(d -> logInsertingItems(items, (F6.c_2) d)).s(ids -> logItemsInserted((long[]) ids)).A();
    }

    /**
     * waitMillis comes from the last response, so the server sets the poll interval.
     */
    private B6.b_2 scheduleDelayedSync() {
        return B6.b_2.timer(this.waitMillis, TimeUnit.MILLISECONDS).doOnSubscribe(d -> logWaiting((F6.c_2) d)).andThen(pollAndSync());
    }

    /**
     * If the list already holds an item for storeId and itemId, target is merged into it and
     * marked deleted, and the existing item is returned. Otherwise target just gets the new store
     * ids.
     */
    private G_2 updateStoreItemId(int storeId, int itemId, ShoppingListItem target) {
        return loadItemByStore(target.getShoppingListId(), storeId, itemId).l(existing -> mergeItemInto(target, (ShoppingListItem) existing)).o(existing -> deleteDuplicateItem(target, (ShoppingListItem) existing)).L(B6.C_2.B(target).s(item -> setItemStoreId(storeId, itemId, (ShoppingListItem) item)));
    }

    private B6.b_2 notifyItemAdded(ShoppingListItem item) {
        return loadListById(item.getShoppingListId()).l(list -> showItemAddedNotification((ShoppingList) list)).u();
    }

    /**
     * Kept in memory and in preferences, so the first poll after a restart continues from the same
     * server time.
     */
    private void saveLastSyncTimestamp(long unixTimestamp) {
        this.previousTimestamp = unixTimestamp;
        this.prefs.edit().putLong("previous_unix_timestamp", unixTimestamp).apply();
    }

    /**
     * -1 means not read yet. Defaults to 0 when no timestamp was ever saved.
     */
    private long getPreviousTimestamp() {
        if (this.previousTimestamp < 0L) {
            this.previousTimestamp = this.prefs.getLong("previous_unix_timestamp", 0L);
        }
        return this.previousTimestamp;
    }

    private B6.b_2 deleteItemWithSync(ShoppingListItem item) {
        return B6.b_2.fromAction(() -> markItemDeleted(item)).andThen(persistItemChange(item)).doOnSubscribe(d -> logDeletingItem(item, (F6.c_2) d)).doOnComplete(() -> logItemDeleted());
    }

    private G_2 incrementItemThenSave(B6.C_2 loader) {
        return loader.s(item -> incrementItem((ShoppingListItem) item)).w(item -> updateItemAndSync((ShoppingListItem) item));
    }

    /**
     * An amount of exactly 1 after incrementItem means the item is new to the list or was reset
     * from bought. Only then is the item-added notification shown.
     */
    private G_2 updateItemAndSync(ShoppingListItem item) {
        return (item.getAmount() == 1 ? notifyItemAdded(item) : B6.b_2.complete()).andThen(persistItemChange(item)).andThen(pushActiveList()).toSingleDefault(item);
    }

    /**
     * Only drops the map entry. It is called once the delete timer has completed, so there is
     * nothing left to dispose.
     */
    private void cancelDelayedDelete(long itemId) {
        this.delayedDeletes.remove(Long.valueOf(itemId));
    }

    private void scheduleDelayedDelete(long itemId, long delayMillis) {
        this.delayedDeletes.put(itemId, B6.b_2.timer(delayMillis, TimeUnit.MILLISECONDS).andThen(loadItemAndDelete(itemId)).doOnSubscribe(d -> logDelayedDelete(itemId, (F6.c_2) d)).doOnComplete(() -> cancelDelayedDelete(itemId)).subscribe());
    }

    /**
     * The wait value is stored from every response, so the next poll delay follows the server even
     * when isSuccess is false. An unsuccessful response emits NO_CHANGE and keeps the stored
     * timestamp. Only a successful one saves the timestamp, settings and lists. Any error emits
     * FAILED.
     */
    private G_2 handleShoppingListResponse(B6.C_2 loader) {
        return loader.s(response -> logResponse((ShoppingListResponse) response)).s(response -> saveWait((ShoppingListResponse) response)).v(response -> ((ShoppingListResponse) response).isSuccess()).i(() -> logEmptyResponse()).i(() -> emitNoChange()).l(response -> saveResponseTimestamp((ShoppingListResponse) response)).l(response -> saveSettings((ShoppingListResponse) response)).x(response -> ((ShoppingListResponse) response).getResponse()).q(lists -> syncAfterLoad((List) lists)).doOnError(error -> emitFailed((Throwable) error)).toSingleDefault(t_2.a);
    }

    private void saveListsFromRemote(List lists, ShoppingListDao dao) {
        applySyncResult(dao, lists);
    }

    private void setActiveList(ShoppingList list) {
        long id = list.getId();
        this.activeListId = id;
        this.prefs.edit().putLong("active_shopping_list", id).apply();
    }

    /**
     * -1 means not read yet. The stored id is loaded once from preferences and defaults to 0 when
     * none was saved.
     */
    private Long getActiveListId() {
        if (this.activeListId < 0L) {
            this.activeListId = this.prefs.getLong("active_shopping_list", 0L);
        }
        return this.activeListId;
    }

    private B6.C_2 loadActiveList() {
        return findActiveList().L(getOrCreateList(getDateTitle()));
    }

    private B6.b_2 resetActiveListCompletable() {
        return B6.b_2.fromAction(() -> resetActiveList());
    }

    private B6.b_2 persistListChanges(ShoppingList list) {
        return B6.b_2.fromAction(() -> persistShoppingList(list)).compose(CompletableTransformers.applySchedulers(this.scheduler));
    }

    // Falls back to the first non deleted list when the stored active list is gone.
    private o_2 findActiveList() {
        return loadActiveListId().r(d -> logResolvingActiveList((F6.c_2) d)).y(activeId -> loadListById((Long) activeId)).K(loadShoppingLists().r(d -> logActiveListNotFound((F6.c_2) d)).R().N(lists -> listsAsIterable((List) lists)).F().o(list -> emitActiveList((ShoppingList) list)).K(resetActiveListCompletable().toMaybe()));
    }

    private s_2 emitActiveList(ShoppingList shoppingList) {
        return activateList(shoppingList).toSingleDefault(shoppingList).Q();
    }

    private B6.C_2 loadItemOrFail(long itemId) {
        return loadItem(itemId).L(B6.C_2.u(NotFoundError::new));
    }

    private B6.C_2 createNewShoppingList(String title) {
        return B6.C_2.z(() -> newShoppingList(title)).w(list -> insertList((ShoppingList) list)).w(id -> findListById((Long) id));
    }

    private void clearSyncSubscription() {
        this.syncSubscription = null;
    }

    private void setSyncSubscription(F6.c_2 subscription) {
        this.syncSubscription = subscription;
    }

    private void disposeSyncSubscription() {
        F6.c_2 subscription = this.syncSubscription;
        if (subscription != null) {
            subscription.dispose();
        }
    }

    private void cancelPendingPush(F6.c_2 subscription) {
        disposeSyncSubscription();
    }

    private B6.C_2 loadShoppingLists() {
        return this.localStore.getNonDeletedLists().r(d -> logGettingLists((F6.c_2) d)).s(lists -> logListsFound((List) lists)).f(SingleTransformers.applySchedulers(this.scheduler));
    }

    /**
     * SYNCED is emitted only after the lists are written and the active list and observers are
     * refreshed, so a caller waiting in loadSyncStatus sees the stored data.
     */
    private h_2 syncAfterLoad(List response) {
        return B6.b_2.fromAction(() -> saveSyncResult(response)).compose(CompletableTransformers.applySchedulers(this.scheduler)).andThen(findActiveList().u()).andThen(pushAllChanges()).doOnComplete(() -> emitSynced());
    }

    private void saveSyncResult(List response) {
        this.localStore.runInTransaction(dao -> saveListsFromRemote(response, (ShoppingListDao) dao));
    }

    /**
     * Returns null when no list row exists. Members are attached only to a found list.
     */
    private ShoppingList loadListWithMembers(long listId) {
        ShoppingListWithMembers listResult = this.localStore.getListWithMembers(listId);
        ShoppingList list = listResult.getShoppingList();
        if (list != null) {
            list.setMembers(listResult.getMembers());
        }
        return list;
    }

    private h_2 onGarveVikChanged(GarveVik vs) {
        return pushActiveList();
    }

    private B6.C_2 getStoreItemAmount(long listId, GarveVikItem storeItem) {
        return this.localStore.findStoreItemAmount(listId, storeItem.getStoreId(), storeItem.getId()).c(MaybeTransformers.applySchedulers(this.scheduler)).O(0);
    }

    private G_2 getStoreItemAmountForList(GarveVikItem storeItem, Long listId) {
        return getStoreItemAmount(listId, storeItem);
    }

    private s_2 loadStoreItemForList(GarveVikItem storeItem, ShoppingList list) {
        return loadItemByStore(list.getId(), storeItem.getStoreId(), storeItem.getId());
    }

    /**
     * The subscription is kept so cancelPendingPush can dispose an in-flight push when an amount
     * change starts. clearSyncSubscription drops it when the push finishes.
     */
    private B6.b_2 pushActiveList() {
        o_2 activeList = findActiveList().k(d -> logPushingActiveList((F6.c_2) d)).k(d -> setSyncSubscription((F6.c_2) d));
        return activeList.l(this.syncedListsSubject::i).h(() -> clearSyncSubscription()).u();
    }

    private B6.b_2 pushAllChanges() {
        return B6.b_2.mergeArray(pushActiveList(), loadShoppingLists().r(d -> logPushingLists((F6.c_2) d)).s(this.shoppingListsSubject::i).s(lists -> logListsPushed((List) lists)).A());
    }

    /**
     * A positive descriptor id makes a store item with store id 1 and that id as store item id.
     * Zero or negative makes a generic item. The descriptor amount replaces whatever amount the
     * constructor set.
     */
    private ShoppingListItem createItemFromDescriptor(ShoppingList list, ShoppingListItemDescriptor descriptor) {
        ShoppingListItem item;
        int itemId = descriptor.getId();
        String name = descriptor.getFallback();
        if (itemId > 0) {
            item = new ShoppingListItem(list.getId(), name, 1, itemId, null);
        } else {
            item = new ShoppingListItem(list.getId(), name, null);
        }
        item.setAmount(descriptor.getAmount());
        return item;
    }

    private B6.C_2 getGenericItemAmount(long listId, String name) {
        return this.localStore.findGenericItemAmount(listId, name).c(MaybeTransformers.applySchedulers(this.scheduler)).O(0);
    }

    private G_2 getGenericItemAmountForList(String name, Long listId) {
        return getGenericItemAmount(listId, name);
    }

    private s_2 loadGenericItemForList(String name, ShoppingList list) {
        return loadGenericItem(list.getId(), name);
    }

    private o_2 loadGenericItem(long listId, String name) {
        return this.localStore.findGenericItem(listId, name).c(MaybeTransformers.applySchedulers(this.scheduler));
    }

    /**
     * Stepping down from 1 deletes the item at once, with no delay as in changeItemAmount. An
     * amount already at 0 stays 0 and is marked deleted too.
     */
    private h_2 decrementGenericItem(ShoppingListItem item) {
        item.setAmount(Math.max(0, item.getAmount() - 1));
        if (item.getAmount() == 0) {
            item.setDeleted(true);
        }
        return persistItemChange(item);
    }

    /**
     * Same rule as decrementGenericItem: reaching 0 marks the item deleted immediately.
     */
    private h_2 decrementStoreItem(ShoppingListItem item) {
        item.setAmount(Math.max(0, item.getAmount() - 1));
        if (item.getAmount() == 0) {
            item.setDeleted(true);
        }
        return persistItemChange(item);
    }

    private B6.C_2 addStoreItemToActiveList(GarveVikItem storeItem, ShoppingListItemSource source) {
        return loadActiveList().w(list -> addStoreItemToList(storeItem, source, (ShoppingList) list));
    }

    private G_2 addStoreItemToList(GarveVikItem storeItem, ShoppingListItemSource source, ShoppingList list) {
        return loadItemByStore(list.getId(), storeItem.getStoreId(), storeItem.getId()).L(addGarveVikItem(list.getId(), storeItem, source));
    }

    private B6.C_2 addGarveVikItem(long listId, GarveVikItem storeItem, ShoppingListItemSource source) {
        return insertItem(new ShoppingListItem(listId, storeItem.getName(), storeItem.getStoreId(), storeItem.getId(), source)).w(id -> loadItemOrFail((Long) id));
    }

    private B6.C_2 addGenericItemToActiveList(String name, ShoppingListItemSource source) {
        return loadActiveList().w(list -> addGenericItemToList(name, source, (ShoppingList) list));
    }

    private G_2 addGenericItemToList(String name, ShoppingListItemSource source, ShoppingList list) {
        return loadGenericItem(list.getId(), name).L(addGenericItem(list.getId(), name, source));
    }

    private B6.C_2 addGenericItem(long listId, String name, ShoppingListItemSource source) {
        return insertItem(new ShoppingListItem(listId, name, source)).w(id -> loadItemOrFail((Long) id));
    }

    /**
     * Analytics events fire for each descriptor while the items are built, before insertAllItems
     * runs. They are sent even if the insert later fails.
     */
    private h_2 addItemsFromDescriptors(List descriptors, ShoppingListOrigin origin, ShoppingList list) {
        List itemList = new ArrayList<>();
        for (ShoppingListItemDescriptor descriptor : (List<ShoppingListItemDescriptor>) descriptors) {
            Analytics.Event event;
            ShoppingListItem item = createItemFromDescriptor(list, descriptor);
            if (item.getStoreItemId() > 0) {
                event = Analytics.event(Analytics.Action.ADD, Analytics.Subject.VIRTUAL_STORE_ITEM).origin(origin.getAnalytics()).storeItemId(item.getStoreItemId());
            } else {
                event = Analytics.event(Analytics.Action.ADD, Analytics.Subject.GENERIC_ITEM).origin(origin.getAnalytics());
            }
            this.analytics.onEvent(event);
            itemList.add(item);
        }
        return insertAllItems(itemList).andThen(activateList(list)).andThen(pushAllChanges()).doOnComplete(() -> syncIfLoggedIn());
    }

    private B6.b_2 deleteAllListsAndMembers() {
        return B6.b_2.fromAction(() -> deleteAllLocal()).compose(CompletableTransformers.applySchedulers(this.scheduler)).doOnSubscribe(d -> logDeletingAll((F6.c_2) d)).doOnComplete(() -> logAllDeleted());
    }

    private void deleteAllLocal() {
        this.localStore.runInTransaction(dao -> clearLocalData((ShoppingListDao) dao));
    }

    private void saveItemLocally(ShoppingListItem item) {
        this.localStore.runInTransaction(dao -> writeItem(item, (ShoppingListDao) dao));
    }

    /**
     * A deleted item the server never saw is removed from the database outright. Otherwise the row
     * is kept with its deleted flag so the next sync can report the deletion.
     */
    private static void writeItem(ShoppingListItem item, ShoppingListDao dao) {
        if (item.isDeleted() && !item.isRegisteredRemotely()) {
            dao.deleteItem(item);
        } else {
            dao.updateItem(item);
        }
    }

    private B6.C_2 loadActiveListId() {
        return B6.C_2.z(() -> getActiveListId());
    }

    /**
     * Builds one change per unsynced list, even when none of its items changed. A list the server
     * does not know yet is sent with its offline uuid, and a registered list is sent with its
     * remote id.
     */
    private List buildShoppingListChanges(List lists) {
        List changes = new ArrayList<>();
        for (ShoppingList sourceList : (List<ShoppingList>) lists) {
            ShoppingListChange change = new ShoppingListChange();
            change.setName(sourceList.getName());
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
                // Registered items with no local changes are left out entirely. Unregistered items
                // are always included.
                if (!isRegistered || item.hasLocalChanges()) {
                    ShoppingListItemChange itemChange = new ShoppingListItemChange();
                    // New items carry their name and source. Registered items never resend these.
                    if (!isRegistered) {
                        itemChange.setOfflineId(item.getUuid());
                        itemChange.setName(item.getName());
                        itemChange.setSource(item.getSource());
                    } else {
                        itemChange.setRemoteId(item.getRemoteId());
                    }
                    // A deleted item sends only the deleted flag, whatever else changed on it.
                    if (item.isDeleted()) {
                        itemChange.setDeleted(Boolean.TRUE);
                    } else {
                        // For registered items each field is sent only when its change flag is
                        // set: 1 for amount, 2 for bought, 4 for both store ids. An item with
                        // flags 1 and 4 set sends amount, store id and store item id, but not
                        // bought. Unregistered items send all three groups.
                        if (!isRegistered || item.isLocalChangeFlag(1)) {
                            itemChange.setAmount(item.getAmount());
                        }
                        if (!isRegistered || item.isLocalChangeFlag(2)) {
                            itemChange.setBought(item.isBought());
                        }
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

    private B6.b_2 persistItemChange(ShoppingListItem item) {
        return B6.b_2.fromAction(() -> saveItemLocally(item)).compose(CompletableTransformers.applySchedulers(this.scheduler)).doOnSubscribe(d -> logUpdatingItem((F6.c_2) d)).doOnComplete(() -> logItemUpdated());
    }

    private o_2 loadItemByStore(long listId, int storeId, int itemId) {
        return this.localStore.findStoreItem(listId, storeId, itemId).c(MaybeTransformers.applySchedulers(this.scheduler));
    }

    private o_2 loadItem(long itemId) {
        return this.localStore.findItem(itemId).c(MaybeTransformers.applySchedulers(this.scheduler)).k(d -> logGettingItem(itemId, (F6.c_2) d)).l(item -> logItemFound((ShoppingListItem) item)).i(() -> logItemNotFound());
    }

    /**
     * Lists follow the same rule as items: only a deleted list that was never registered remotely
     * is removed. All other lists, deleted ones included, are updated in place.
     */
    private void persistShoppingList(ShoppingList list) {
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
        return this.localStore.getItemAndMemberCount(list.getId());
    }

    private o_2 loadListByRemoteId(int remoteId) {
        return this.localStore.findListByRemoteId(remoteId).c(MaybeTransformers.applySchedulers(this.scheduler));
    }

    private o_2 loadListById(long id) {
        return o_2.t(() -> getListById(id)).c(MaybeTransformers.applySchedulers(this.scheduler)).k(d -> logGettingList(id, (F6.c_2) d)).l(list -> logListFound((ShoppingList) list)).i(() -> logListNotFound());
    }

    private ShoppingList getListById(long id) {
        return this.localStore.getList(id);
    }

    /**
     * With nothing to upload, the server is only polled. Otherwise the changes are sent and the
     * response is handled like a poll before the next wait.
     */
    private h_2 handleUnsyncedLists(List unsynced) {
        if (unsynced.isEmpty()) {
            Logger.d("No unsynced shopping lists found");
            return pollAndSync();
        }
        Logger.d("Found %d unsynced shopping lists.", unsynced.size());
        return B6.C_2.B(buildShoppingListChanges(unsynced)).C(changes -> new ShoppingListsSyncRequest((List) changes)).w(request -> this.remoteApi.syncShoppingLists((ShoppingListsSyncRequest) request)).f(this.networkTransformers.forSingle()).r(d -> logSynchronizing((F6.c_2) d)).f(syncResultHandler()).A().andThen(B6.b_2.defer(() -> scheduleDelayedSync()));
    }

    /**
     * Runs inside runInTransaction (see saveSyncResult), so the list, item and member writes here
     * land together. Lists are diffed and written before items.
     */
    private void applySyncResult(ShoppingListDao dao, List lists) {
        Logger.d("Starting shopping list sync result update...");
        Stopwatch stopwatch = new Stopwatch(this.clock);
        stopwatch.start();
        SyncableDiffer listDiffer = new SyncableDiffer<>();
        List localLists = dao.getAllLists();
        Logger.d("Loaded %d local shopping lists. Time: %d ms", localLists.size(), stopwatch.lap());
        listDiffer.addLocalItems(localLists);
        listDiffer.addRemoteItems(lists);
        List listInserts = listDiffer.getInserts();
        List listUpdates = listDiffer.getUpdates();
        List listDeletes = listDiffer.getDeletes();
        if (!listInserts.isEmpty()) {
            long[] listIds = dao.insertLists(listInserts);
            Logger.d("Inserted %d shopping lists. Time: %d ms", listIds.length, stopwatch.lap());
            // insertLists returns row ids in insert order, so index i pairs each inserted list
            // with its new id.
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
        SyncableDiffer itemDiffer = new SyncableDiffer<>();
        List localItems = dao.getAllItems();
        Logger.d("Loaded %d local shopping list items. Time: %d ms", localItems.size(), stopwatch.lap());
        itemDiffer.addLocalItems(localItems);
        Map members = new HashMap<>();
        List relations = new ArrayList<>();
        // Runs after the list writes above, which copy new row ids onto the inserted list objects.
        // Each remote item takes its list id from the remote list that holds it.
        for (ShoppingList remoteList : (List<ShoppingList>) lists) {
            itemDiffer.addRemoteItems(remoteList.getItems());
            for (ShoppingListItem item : remoteList.getItems()) {
                item.setShoppingListId(remoteList.getId());
            }
            // A member on several lists is stored once, keyed by member id, but gets one relation
            // per list. A member on two lists gives one member row and two relation rows.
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
        // Members are not diffed. All are deleted and the set from this response is inserted
        // again, so a member missing from the response disappears locally.
        Logger.d("Deleted %d members. Time: %d ms", dao.deleteAllMembers(), stopwatch.lap());
        if (!members.isEmpty()) {
            dao.insertMembers(members.values());
            Logger.d("Inserted %d members. Time: %d ms", members.size(), stopwatch.lap());
        }
        if (!relations.isEmpty()) {
            dao.insertMemberRelations(relations);
            Logger.d("Inserted %d member relations. Time: %d ms", relations.size(), stopwatch.lap());
        }
        Logger.d("Shopping list sync result update complete. Total time: %d ms", stopwatch.total());
    }

    private long[] insertItems(List items) {
        return this.localStore.insertItems(items);
    }

    private B6.C_2 insertList(ShoppingList list) {
        return this.localStore.insertList(list).f(SingleTransformers.applySchedulers(this.scheduler)).r(d -> logInsertingList(list, (F6.c_2) d)).s(id -> logListInserted((Long) id));
    }

    private B6.C_2 insertItem(ShoppingListItem item) {
        return this.localStore.insertItem(item).f(SingleTransformers.applySchedulers(this.scheduler)).r(d -> logInsertingItem(item, (F6.c_2) d)).s(id -> logItemInserted((Long) id));
    }

    private static void clearLocalData(ShoppingListDao dao) {
        dao.deleteAllLists();
        dao.deleteAllMembers();
    }

    private static Iterable asIterable(List list) {
        return list;
    }

    private static Iterable toIterable(List list) {
        return list;
    }

    private static Iterable listsAsIterable(List list) {
        return list;
    }

    private B6.C_2 buildListShareUrl(ShoppingList list, String email, String phone) {
        return this.session.getUser().C(user -> buildShareUrl(list, email, phone, (User) user));
    }

    /**
     * An email takes precedence over a phone number. Only a phone adds the fixed country value
     * +45. With neither, the URL carries just the list code and the sharer's name.
     */
    private String buildShareUrl(ShoppingList list, String email, String phone, User user) {
        Uri.Builder builder = new Uri.Builder().scheme("https").authority(this.config.apiHost).appendPath("shoppinglist").appendQueryParameter("code", list.getCode()).appendQueryParameter("by", user.getName());
        if (!TextUtils.isEmpty(email)) {
            builder.appendQueryParameter("email", email);
        } else if (!TextUtils.isEmpty(phone)) {
            builder.appendQueryParameter("phone", phone).appendQueryParameter("country", "+45");
        }
        return builder.toString();
    }

    private String sendListInvitation(ShoppingList list, Context context, String recipient, String link) {
        // The link is both the href and the visible text. The returned value is this markup, while
        // the SMS path returns the bare link.
        String listLink = String.format("<a href=\"%1$s\">%1$s</a>", link);
        // shareMessage is a format string that takes the list name as its only argument.
        String body = String.format("%s\n\n%s", String.format(this.strings.getString(ResourceIds2.shareMessage, ResourceIds2.shareMessageFallback), list.getName()), listLink);
        IntentLauncher.sendEmail(context, recipient, this.strings.getString(ResourceIds2.shareEmailHeading, ResourceIds2.shareEmailHeadingFallback), this.strings.getString(ResourceIds2.shareEmailSubject, ResourceIds2.shareEmailSubjectFallback), body);
        return listLink;
    }

    private String sendSmsInvitation(ShoppingList list, Context context, String recipient, String link) {
        IntentLauncher.sendSms(context, recipient, String.format("%s\n\n%s", String.format(this.strings.getString(ResourceIds2.shareMessage, ResourceIds2.shareMessageFallback), list.getName()), link));
        return link;
    }

    private G_2 sendEmailInvite(String email, Context context, ShoppingList list) {
        return buildListShareUrl(list, email, null).C(link -> sendListInvitation(list, context, email, (String) link));
    }

    private G_2 sendPhoneInvite(String phoneNumber, Context context, ShoppingList list) {
        return buildListShareUrl(list, null, phoneNumber).C(link -> sendSmsInvitation(list, context, phoneNumber, (String) link));
    }

    private G_2 refreshListAndPush(ShoppingList list) {
        return activateList(list).andThen(pushAllChanges()).toSingleDefault(list);
    }

    private h_2 inviteMember(ShoppingListMember member, ShoppingList list) {
        return this.remoteApi.inviteToShoppingList(list.getRemoteId(), new String[]{member.getEmail()}).compose(this.networkTransformers.forCompletable()).doOnSubscribe(d -> logInviting(member, (F6.c_2) d)).doOnComplete(() -> logInvited(member)).doOnComplete(() -> trackListShared());
    }

    private void markDefaultListCreated() {
        this.prefs.edit().putBoolean("default_shopping_list_created", true).apply();
    }

    /**
     * The default list is created only while there are no non deleted lists, and not again once
     * the preference flag is set.
     */
    private Boolean shouldCreateDefaultList(Boolean empty) {
        return empty && !this.prefs.getBoolean("default_shopping_list_created", false);
    }

    private h_2 createDefaultListIfNeeded(Boolean create) {
        B6.b_2 result;
        if (!create) {
            result = B6.b_2.complete();
        } else {
            // The flag is written only after the list is created, so a failed creation is tried
            // again on the next check.
            result = getOrCreateList(getDateTitle()).A().andThen(B6.b_2.fromAction(() -> markDefaultListCreated()));
        }
        return result;
    }

    /**
     * Only when the deleted list was the active one is the first remaining list activated.
     */
    private h_2 replaceActiveIfDeleted(ShoppingList list, Long activeId) {
        return list.getId() == activeId.longValue()
                ? loadShoppingLists().R().N(lists -> asIterable((List) lists)).F().q(next -> activateList((ShoppingList) next))
                : B6.b_2.complete();
    }

    /**
     * A list not yet synced triggers a sync and is read again. A FAILED sync surfaces as
     * SyncFailedException instead of returning the stale list.
     */
    private G_2 ensureSynced(long listId, ShoppingList list) {
        if (!list.isSynced()) {
            return getSyncStatus().A().andThen(findListById(listId));
        }
        return B6.C_2.B(list);
    }

    /**
     * Turns a FAILED status into an error, so callers do not need to check the value.
     */
    private static G_2 checkSyncStatus(SyncStatus status) {
        return status == SyncStatus.FAILED ? B6.C_2.t(new ShoppingListControl.SyncFailedException()) : B6.C_2.B(status);
    }

    private static boolean isNoChange(SyncStatus status) {
        return status == SyncStatus.NO_CHANGE;
    }

    private h_2 pushAfterSync(SyncStatus status) {
        return pushAllChanges();
    }

    private static ShoppingList newShoppingList(String title) {
        return new ShoppingList(title);
    }

    private void onListCreated(ShoppingList list) {
        syncIfLoggedIn();
    }

    private void saveWait(ShoppingListResponse response) {
        this.waitMillis = response.getWait();
    }

    private void saveResponseTimestamp(ShoppingListResponse response) {
        saveLastSyncTimestamp(response.getUnixtime());
    }

    private void saveSettings(ShoppingListResponse response) {
        this.api.updateSettings(response.getSettings());
    }

    private void emitNoChange() {
        this.syncStatusSubject.i(SyncStatus.NO_CHANGE);
    }

    private void emitSynced() {
        this.syncStatusSubject.i(SyncStatus.SYNCED);
    }

    private void emitFailed(Throwable error) {
        this.syncStatusSubject.i(SyncStatus.FAILED);
    }

    /**
     * Disposes the timer as well as dropping the entry.
     */
    private void cancelItemDelete(ShoppingListItem item) {
        F6.c_2 schedule = (F6.c_2) this.delayedDeletes.remove(Long.valueOf(item.getId()));
        if (schedule != null) {
            schedule.dispose();
        }
    }

    // Items whose amount reaches zero are deleted after a delay.
    private void onAmountChanged(ShoppingListItem item) {
        // Any amount change first cancels a pending delete for this item, so raising the amount
        // again within deleteDelayMillis keeps the item.
        cancelItemDelete(item);
        if (item.getAmount() == 0) {
            scheduleDelayedDelete(item.getId(), this.config.deleteDelayMillis);
        }
    }

    private void showItemAddedNotification(ShoppingList list) {
        String title = this.strings.getString(ResourceIds2.itemAddedTitle, ResourceIds2.itemAddedTitleFallback);
        String message = String.format(this.strings.getString(ResourceIds2.itemAddedMessage, ResourceIds2.itemAddedMessageFallback), list.getName());
        NotificationPayload payload = new NotificationPayload(title, message, 3, RemaColor.CTA);
        payload.setAction("goto_shoppinglist");
        this.notifications.post(payload);
    }

    /**
     * If existing was bought, it is reopened with item's amount. Otherwise the amounts add up, so
     * 2 plus 3 gives 5.
     */
    private static void mergeItemInto(ShoppingListItem item, ShoppingListItem existing) {
        if (existing.isBought()) {
            existing.setBought(false);
            existing.setAmount(item.getAmount());
        } else {
            existing.setAmount(existing.getAmount() + item.getAmount());
        }
    }

    private s_2 deleteDuplicateItem(ShoppingListItem item, ShoppingListItem existing) {
        item.setDeleted(true);
        return persistItemChange(item).toSingleDefault(existing).Q();
    }

    private static void setItemStoreId(int storeId, int itemId, ShoppingListItem item) {
        item.setStoreItemId(storeId, itemId);
    }

    /**
     * Clamped at zero: amount 1 with delta -3 gives 0, never a negative amount.
     */
    private static void changeAmount(ShoppingListItem item, int delta) {
        item.setAmount(Math.max(0, item.getAmount() + delta));
    }

    /**
     * A bought item starts over at 1 instead of adding to its old amount. Bought with amount 3
     * becomes not bought with amount 1. Not bought with amount 3 becomes 4.
     */
    private static void incrementItem(ShoppingListItem item) {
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

    private static void configureCheckout(ApiCallTransformers.Options options) {
        options.tag = "checkout";
    }

    private static ShoppingListOrderValidation validateOrder(OrderMode mode, ShoppingList list, User user, List entries) {
        return ShoppingListOrderValidation.validateShoppingList(list, mode, user, entries);
    }

    private static boolean hasEmailMatches(List members) {
        return !members.isEmpty();
    }

    private static boolean hasPhoneMatches(List members) {
        return !members.isEmpty();
    }

    private static ShoppingListMember firstEmailMember(List members) {
        return (ShoppingListMember) members.get(0);
    }

    private static ShoppingListMember firstPhoneMember(List members) {
        return (ShoppingListMember) members.get(0);
    }

    private void trackAmountChange(ShoppingListItem item, int delta, F6.c_2 subscription) {
        GarveVikItem storeItem = item.getStoreItem();
        Analytics.Event event = delta > 0
                ? storeItem != null
                ? Analytics.event(Analytics.Action.ADD, Analytics.Subject.VIRTUAL_STORE_ITEM).storeItem(storeItem)
                : Analytics.event(Analytics.Action.ADD, Analytics.Subject.GENERIC_ITEM)
                : storeItem != null
                ? Analytics.event(Analytics.Action.REMOVE, Analytics.Subject.VIRTUAL_STORE_ITEM).storeItem(storeItem)
                : Analytics.event(Analytics.Action.REMOVE, Analytics.Subject.GENERIC_ITEM);
        this.analytics.onEvent(event.origin(Analytics.Origin.SHOPPING_LIST));
    }

    private void trackListCreated(ShoppingList list) {
        this.analytics.onEvent(Analytics.event(Analytics.Action.CREATE, Analytics.Subject.SHOPPING_LIST));
    }

    private void trackListDeleted() {
        this.analytics.onEvent(Analytics.event(Analytics.Action.DELETE, Analytics.Subject.SHOPPING_LIST));
    }

    private void trackListShared() {
        this.analytics.onEvent(Analytics.event(Analytics.Action.SHARE, Analytics.Subject.SHOPPING_LIST));
    }

    private void trackGenericItemAdded(ShoppingListOrigin origin) {
        this.analytics.onEvent(Analytics.event(Analytics.Action.ADD, Analytics.Subject.GENERIC_ITEM).origin(origin.getAnalytics()));
    }

    private void trackStoreItemAdded(ShoppingListOrigin origin, GarveVikItem storeItem) {
        this.analytics.onEvent(Analytics.event(Analytics.Action.ADD, Analytics.Subject.VIRTUAL_STORE_ITEM).origin(origin.getAnalytics()).storeItem(storeItem));
    }

    private void trackGenericItemRemoved(ShoppingListOrigin origin) {
        this.analytics.onEvent(Analytics.event(Analytics.Action.REMOVE, Analytics.Subject.GENERIC_ITEM).origin(origin.getAnalytics()));
    }

    private void trackStoreItemRemoved(ShoppingListOrigin origin, GarveVikItem storeItem) {
        this.analytics.onEvent(Analytics.event(Analytics.Action.REMOVE, Analytics.Subject.VIRTUAL_STORE_ITEM).origin(origin.getAnalytics()).storeItem(storeItem));
    }

    private void logWaiting(F6.c_2 subscription) {
        // Whole seconds only: a wait of 1500 ms logs 1.
        Logger.d("Waiting %d seconds...", this.waitMillis / 1000L);
    }

    private static void logSyncScheduled(long delay, F6.c_2 subscription) {
        if (delay > 0L) {
            Logger.d("Synchronizing in %d seconds...", delay / 1000L);
        } else {
            Logger.d("Synchronizing now...");
        }
    }

    private static void logSynchronizing(F6.c_2 subscription) {
        Logger.d("Synchronizing...");
    }

    private static void logGettingUnsynced(F6.c_2 subscription) {
        Logger.d("Getting unsynced shopping lists...");
    }

    private static void logPolling(F6.c_2 subscription) {
        Logger.d("Polling...");
    }

    private static void logResponse(ShoppingListResponse response) {
        Logger.d("Shopping list response received: %s", response);
    }

    private static void logEmptyResponse() {
        Logger.d("Shopping list response was empty");
    }

    private static void logExecutingDelayedDeletes(F6.c_2 subscription) {
        Logger.d("Executing delayed deletes...");
    }

    private static void logPendingDeletes(List ids) {
        Logger.d("%d delayed deletes pending", ids.size());
    }

    private static void logDelayedDelete(long itemId, F6.c_2 subscription) {
        Logger.d("Deleting item delayed: %d", itemId);
    }

    private static void logDeletingItem(ShoppingListItem item, F6.c_2 subscription) {
        Logger.d("Deleting item: %s", item);
    }

    private static void logItemDeleted() {
        Logger.d("Item deleted");
    }

    private static void logUpdatingItem(F6.c_2 subscription) {
        Logger.d("Updating shopping list item...");
    }

    private static void logItemUpdated() {
        Logger.d("Shopping list item updated.");
    }

    private static void logInsertingList(ShoppingList list, F6.c_2 subscription) {
        Logger.d("Inserting shopping list: %s...", list);
    }

    private static void logListInserted(Long id) {
        Logger.d("Shopping list inserted. Id: %d", id);
    }

    private static void logInsertingItem(ShoppingListItem item, F6.c_2 subscription) {
        Logger.d("Inserting shopping list item: %s...", item);
    }

    private static void logItemInserted(Long id) {
        Logger.d("Shopping list item inserted. Id: %d", id);
    }

    private static void logInsertingItems(List items, F6.c_2 subscription) {
        Logger.d("Inserting %d shopping list items...", items.size());
    }

    private static void logItemsInserted(long[] ids) {
        Logger.d("Shopping list items inserted");
    }

    private static void logGettingLists(F6.c_2 subscription) {
        Logger.d("Getting non deleted shopping lists...");
    }

    private static void logListsFound(List lists) {
        Logger.d("Found %d non deleted shopping lists", lists.size());
    }

    private static void logGettingList(long id, F6.c_2 subscription) {
        Logger.d("Getting shopping list with id: %d", id);
    }

    private static void logListFound(ShoppingList list) {
        Logger.d("Found shopping list: %s", list);
    }

    private static void logListNotFound() {
        Logger.d("Shopping list not found");
    }

    private static void logGettingItem(long itemId, F6.c_2 subscription) {
        Logger.d("Getting shopping list item with id: %d", itemId);
    }

    private static void logItemFound(ShoppingListItem item) {
        Logger.d("Found shopping list item: %s", item);
    }

    private static void logItemNotFound() {
        Logger.d("Shopping list item not found");
    }

    private static void logResolvingActiveList(F6.c_2 subscription) {
        Logger.d("Resolving active shopping list...");
    }

    private static void logActiveListNotFound(F6.c_2 subscription) {
        Logger.d("Active shopping list not found, resolving...");
    }

    private static void logActiveListSet(ShoppingList list) {
        Logger.d("Active shopping list set: %s", list);
    }

    private static void logPushingActiveList(F6.c_2 subscription) {
        Logger.d("Pushing active shopping list update");
    }

    private static void logPushingLists(F6.c_2 subscription) {
        Logger.d("Pushing shopping lists update");
    }

    private static void logListsPushed(List lists) {
        Logger.d("%d shopping lists pushed in update", lists.size());
    }

    private static void logAddingGenericItem(String name, F6.c_2 subscription) {
        Logger.d("Adding generic item to active shopping list: %s", name);
    }

    private static void logRemovingGenericItem(String name, F6.c_2 subscription) {
        Logger.d("Removing generic item from active shopping list: %s", name);
    }

    private static void logDeletingAll(F6.c_2 subscription) {
        Logger.d("Deleting all shopping lists and members...");
    }

    private static void logAllDeleted() {
        Logger.d("Shopping lists and members deleted.");
    }

    private static void logInviting(ShoppingListMember member, F6.c_2 subscription) {
        Logger.d("Inviting user %s", member.getName());
    }

    private static void logInvited(ShoppingListMember member) {
        Logger.d("User %s invited to shopping list", member.getName());
    }

    private static void logFindingByEmail(F6.c_2 subscription) {
        Logger.d("Finding members by emails...");
    }

    private static void logFoundByEmail(ShoppingListMember member) {
        Logger.d("Found member by email");
    }

    private static void logFindingByPhone(F6.c_2 subscription) {
        Logger.d("Finding members by phone numbers...");
    }

    private static void logFoundByPhone(ShoppingListMember member) {
        Logger.d("Found member by phone number");
    }
}
