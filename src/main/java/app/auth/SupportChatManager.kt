/*
 * Connects the Zendesk Chat SDK to the app's provider event bus, wrapping the SDK's callback and
 * observer APIs in RxJava streams and turning SDK chat logs into timeline items. The constructor
 * initializes the SDK, and every provider getter reads from that initialized Chat instance. attach
 * subscribes to text, image and chat-state-request inputs addressed to this manager's chatStore.
 * It also pushes connection statuses, chat states, upload progress and errors to the provider's
 * event observer. Each SDK chat state goes through buildChatLogs, which builds items through a
 * cache shared by all builds, adds welcome messages, author labels and an optional queue notice,
 * and pairs the result with the account status.
 */
package app.auth

import android.content.Context
import app.chat.input.ChatStateRequest
import app.chat.input.ChatStateEvent
import app.chat.input.ChatImageInput
import app.chat.input.ChatTextInput
import app.chat.ChatMediaEntry
import app.chat.ChatStatusEntry
import app.chat.ChatState2
import app.chat.ChatItemEntry
import app.chat.ChatMessageEntry
import app.chat.ChatLogEntry
import app.chat.ZendeskChatInfo
import app.config.ArgsBundle
import app.config.ChatConfig
import app.config.UserInfo
import app.provider.SubProviderBase
import app.provider.SupportBaseProvider
import app.base.MainScreen
import app.guide.GuideLink
import support.zendesk.article.ZendeskArticleProvider
import app.media.TimelineItem
import app.media.ItemGroup
import app.media.NameLabelItem
import parser.ParsedLink
import app.link.ZendeskLinkFallback
import app.core.AppLogger
import app.base.ErrorInfo
import app.actor.Actor
import app.component.BaseComponent
import app.chat.WelcomeMessageEntry
import app.support.zendesk.SingleCallback
import app.support.zendesk.ChatObserver
import upload.FileUploadProgress
import status.AgentStatus
import app.zendesk.toAccountStatus
import app.zendesk.toConnectionStatus
import com.selrarel.supportui.error.SupportException
import com.selrarel.supportuizendesk.article.model.ZendeskArticleLink
import com.selrarel.supportuizendesk.article.model.ZendeskCategoryLink
import com.selrarel.supportuizendesk.article.model.ZendeskSectionLink
import com.selrarel.supportuizendesk.chat.model.ZendeskChatException
import com.zendesk.logger.Logger
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import java.util.ArrayList
import java.util.HashMap
import org.joda.time.LocalDateTime
import zendesk.chat.Account
import zendesk.chat.AccountProvider
import zendesk.chat.Chat
import zendesk.chat.ChatInfo
import zendesk.chat.ChatLog
import zendesk.chat.ChatProvider
import zendesk.chat.ChatState
import zendesk.chat.ConnectionProvider
import zendesk.chat.ConnectionStatus
import zendesk.chat.ObservationScope
import zendesk.chat.ProfileProvider
import zendesk.chat.Providers
import zendesk.chat.VisitorInfo

/**
 * Built once per chat setup. The SDK must be initialized here before any stream or loadItems call
 * reaches requireProviders.
 */
open class SupportChatManager(
    context: Context,
    chatConfiguration: Credentials,
    private val configuration: ChatConfig
) : SubProviderBase() {

    /**
     * Runs before chatStore and itemCache are set, because Kotlin runs init blocks and property
     * initializers in declaration order.
     */
    init {
        Logger.setLoggable(configuration.errorHandlingConfig.isEnabled)
        Chat.INSTANCE.init(context, chatConfiguration.accountKey, chatConfiguration.appId)
    }

    /**
     * Used as an identity token: every input in attach is matched against it with ==, and it is
     * both the value returned from loadItems and the store inside each ChatState2.
     */
    private val chatStore: ZendeskChatInfo = ZendeskChatInfo(configuration)
    /**
     * Keyed by chat log id and kept for the manager's lifetime, so a log seen in an earlier chat
     * state reuses its item instead of being rebuilt.
     */
    private val itemCache: MutableMap<String, TimelineItem> = HashMap()

    /**
     * Merges connection statuses, the account observation and chat states into one stream. attach
     * forwards this stream to the event observer. The account stream never emits or completes, so
     * the merge ends only on an error or when it is disposed.
     */
    private fun buildFileUploadStream(): Observable<MainScreen> =
        Observable.merge<MainScreen>(
            observeConnectionStatusStream(),
            buildAccountStream(),
            buildChatStateStream()
        )

    /**
     * Emits progress as a 0 to 1 fraction. For example, position 512 of total 2048 gives 0.25.
     * Once position reaches total, it emits 1 and completes.
     */
    private fun emitUploadProgress(
        emitter: ObservableEmitter<FileUploadProgress>,
        action: ChatImageInput,
        message: String,
        position: Long,
        total: Long
    ) {
        if (!emitter.isDisposed) {
            // When total is 0, position is not less than it, so the upload reports 1 and completes
            // at once and never divides by zero.
            if (position < total) {
                emitter.onNext(FileUploadProgress(action.code, action.file, position / total.toFloat()))
            } else {
                emitter.onNext(FileUploadProgress(action.code, action.file, 1f))
                emitter.onComplete()
            }
        }
    }

    /**
     * concatMapSingle finishes building one state before it starts the next, so chat states reach
     * the timeline in SDK order even when link lookups are slow. Disposing the stream cancels the
     * SDK observation scope.
     */
    private fun buildChatStateStream(): Observable<ChatStateEvent> {
        val scope = ObservationScope()
        return Observable.create<ChatState> { emitter -> observeChatStateInto(scope, emitter) }
            .concatMapSingle { chatState -> buildChatLogs(chatState) }
            .map { state -> ChatStateEvent(state) }
            .doFinally { cancelScope(scope) }
    }

    private fun observeChatStateInto(scope: ObservationScope, emitter: ObservableEmitter<ChatState>) =
        getChatProvider().observeChatState(scope, ChatObserver(emitter))

    /**
     * Nothing is sent until subscription. The sent message is only logged, and ignoreElement
     * reduces the result to success or failure.
     */
    private fun sendTextMessage(s: String): Completable {
        val message: String = s
        return Single
            .fromCallable { sendChatMessage(message) }
            .doOnSubscribe { AppLogger.info("Sending message: $message...") }
            .doOnSuccess { sent -> AppLogger.info("Message sent: $sent") }
            .doOnError { e -> AppLogger.error(e, "Error sending message") }
            .ignoreElement()
    }

    private fun cancelScope(scope: ObservationScope) = scope.cancel()

    private fun sendChatMessage(message: String): ChatLog.Message = getChatProvider().sendMessage(message)

    /**
     * Each SDK connection status is mapped into a MainScreen event. The observation scope is
     * cancelled when the stream terminates or is disposed.
     */
    private fun observeConnectionStatusStream(): Observable<MainScreen> {
        val scope = ObservationScope()
        return Observable.create<MainScreen> { emitter -> observeConnectionStatusInto(scope, emitter) }
            .doFinally { cancelConnectionScope(scope) }
    }

    private fun observeConnectionStatusInto(scope: ObservationScope, emitter: ObservableEmitter<MainScreen>) =
        getConnectionProvider().observeConnectionStatus(scope) { status ->
            emitter.onNext(
                status.toConnectionStatus()
            )
        }

    private fun cancelConnectionScope(scope: ObservationScope) = scope.cancel()

    /**
     * Returns the cached item for a known log id. If that item is a ChatLogEntry, it is first
     * refreshed with the new log. Otherwise it builds a new item by log type and caches it once
     * the Maybe succeeds.
     */
    private fun createChatItem(log: ChatLog): Maybe<TimelineItem> {
        val id: String = log.id
        var item: Maybe<TimelineItem>? = null
        val cached: TimelineItem? = itemCache[id]
        if (cached != null) {
            (cached as? ChatLogEntry)?.updateChatLog(log)
            item = Maybe.just(cached)
        }
        // A null item here means a cache miss. A hit skips building entirely.
        if (item == null) {
            // Log types not listed below give an empty Maybe, so those logs never show in the
            // timeline and are never cached.
            item = (when (log.type) {
                ChatLog.Type.MESSAGE -> createMessageItem(log as ChatLog.Message).toMaybe()
                ChatLog.Type.ATTACHMENT_MESSAGE -> Maybe.just<TimelineItem>(
                    ChatMediaEntry(log as ChatLog.AttachmentMessage)
                )

                // The configured format gets the display name, or "?" when it is null. For
                // example, a format of "%s joined" with no name gives "? joined".
                ChatLog.Type.MEMBER_JOIN -> {
                    val joinMessage: String = String.format(
                        configuration.joinMessageFormat,
                        log.displayName ?: "?"
                    )
                    Maybe.just<TimelineItem>(ChatStatusEntry(log, joinMessage))
                }

                ChatLog.Type.MEMBER_LEAVE -> {
                    val leaveMessage: String = String.format(
                        configuration.leaveMessageFormat,
                        log.displayName ?: "?"
                    )
                    Maybe.just<TimelineItem>(
                        ChatStatusEntry(log, leaveMessage)
                    )
                }

                else -> Maybe.empty<TimelineItem>()
            }).doOnSuccess { created ->
                itemCache[created.id] = created
            }
        }
        return item
    }

    /**
     * Checks the whole message text for a single link. Category, section and article links are
     * looked up through the support module, and any other parsed link is passed on as is. The link
     * result is wrapped in a ChatItemEntry.
     */
    private fun createMessageItem(message: ChatLog.Message): Single<TimelineItem> {
        val str: String = message.message
        // GuideLink is tried first, and ZendeskLinkFallback is tried only when GuideLink returns
        // null.
        val link: ParsedLink? = resolveLink(str)
        if (link != null) {
            val C2 = (if (link is ZendeskCategoryLink) {
                requireSupportModule().categoryById(
                    link.categoryId
                )
            } else {
                if (link is ZendeskSectionLink) {
                    requireSupportModule().sectionById(
                        link.sectionId
                    )
                } else {
                    if (link is ZendeskArticleLink) {
                        requireSupportModule().articleObservable(
                            link.articleId
                        )
                    } else {
                        // Link kinds other than the three help-center types need no lookup, so the
                        // parsed link itself becomes the status.
                        Single.just(
                            link
                        )
                    }
                }
            }).map<TimelineItem> { zendeskLinkStatus -> ChatItemEntry(message, zendeskLinkStatus) }

            // A separate link that is the whole message is shown on its own; one that ends
            // the message is shown after the text before it.
            return if (link.separate && message.message.length == link.url.length) {
                C2
            } else {
                // indexOf finds the first occurrence of the url. For example, a 14-character
                // message whose 10-character url starts at index 4 gives 4 + 10 = 14. That counts
                // as trailing, so the group holds the text range 0 until 4 followed by the link
                // item.
                if (link.separate && str.indexOf(link.url) + link.url.length == message.message.length) {
                    C2.map<TimelineItem> { linkStatusItem ->
                        ItemGroup(
                            arrayOf<TimelineItem>(
                                ChatMessageEntry(message, 0 until str.indexOf(link.url)),
                                linkStatusItem
                            )
                        )
                    }
                } else {
                    Single.just<TimelineItem>(
                        ChatMessageEntry(message)
                    )
                }
            }
        } else {
            return Single.just<TimelineItem>(
                ChatMessageEntry(message)
            )
        }
    }

    /**
     * Order matters here. Logs become items in log order, groups are split into their members,
     * welcome messages are placed first, and name labels are added. Only then may a queue notice
     * be appended, so it never gets a label. Finally the account is fetched, so a failed account
     * request fails the whole state.
     */
    private fun buildChatLogs(chatState: ChatState): Single<ChatState2> =
        Observable.fromIterable(chatState.chatLogs)
            .concatMapMaybe { chatLog -> createChatItem(chatLog) }
            .flatMap { item -> flattenItem(item) }
            .toList()
            .map { items ->
                ArrayList<TimelineItem>(
                    getConfiguration().welcomeMessages.asList() + items
                )
            }
            .compose(createTransformer())
            .compose(createQueueStatusTransformer(chatState))
            .flatMap { items ->
                createAccountStatusSingle()
                    .map { accountStatus ->
                        ChatState2(
                            chatStore,
                            accountStatus,
                            items
                        )
                    }
            }

    /**
     * An ItemGroup expands into its members so name labelling sees each one. Any other item passes
     * through as a single element.
     */
    private fun flattenItem(item: TimelineItem): ObservableSource<TimelineItem> {
        if (item is ItemGroup) {
            return Observable.fromIterable(
                item.getItems().asList()
            )
        }
        return Observable.just(item)
    }

    /**
     * Returns null when neither parser recognizes the text, and the message is then shown as plain
     * text.
     */
    private fun resolveLink(link: String): ParsedLink? = GuideLink.parse(link) ?: ZendeskLinkFallback.parse(link)

    /**
     * Turns the SDK's callback-based account fetch into a Single through SingleCallback, so the
     * fetch starts again on each subscription.
     */
    private fun createAccountSingle(): Single<Account> =
        Single.create<Account> { emitter -> fetchAccount(emitter) }

    private fun fetchAccount(emitter: SingleEmitter<Account>) = getAccountProvider().getAccount(SingleCallback(emitter))

    private fun createChatInfoSingle(): Single<ChatInfo> =
        Single.create<ChatInfo> { emitter -> fetchChatInfo(emitter) }

    private fun fetchChatInfo(emitter: SingleEmitter<ChatInfo>) = getChatProvider().getChatInfo(SingleCallback(emitter))

    private fun createAccountStatusSingle(): Single<AgentStatus> =
        createAccountSingle()
            .map { account -> account.status.toAccountStatus() }

    /**
     * Every provider getter goes through here, so each one throws SupportException while the SDK
     * returns no providers.
     */
    private fun requireProviders(): Providers =
        Chat.INSTANCE.providers() ?: throw SupportException("Providers was null")

    /**
     * Keeps an SDK account observation open for as long as the merged stream is subscribed. It
     * emits nothing into that stream.
     */
    private fun buildAccountStream(): Observable<MainScreen> {
        val scope = ObservationScope()
        return Observable.create<MainScreen> {
            getAccountProvider().observeAccount(scope) { account -> ignoreAccount(account) }
        }
            .doFinally { cancelScope(scope) }
    }

    // Account updates are observed but not forwarded.
    private fun ignoreAccount(account: Account) = Unit

    protected fun getAccountProvider(): AccountProvider = requireProviders().accountProvider()

    protected fun requireSupportModule(): ZendeskArticleProvider = provider.getSubprovider(ZendeskArticleProvider::class.java)

    protected fun getChatProvider(): ChatProvider = requireProviders().chatProvider()

    protected fun getConfiguration(): ChatConfig = configuration

    protected fun getConnectionProvider(): ConnectionProvider = requireProviders().connectionProvider()

    protected fun getProfileProvider(): ProfileProvider = requireProviders().profileProvider()

    /**
     * Pushes the visitor's name, email and phone to the SDK only when a UserInfo argument is
     * present, without waiting for a result. The returned Single then requests the account and
     * then the chat info. It succeeds with chatStore only when both requests succeed; either error
     * fails it.
     */
    override fun loadItems(context: Context, arguments: ArgsBundle): Single<out BaseComponent> {
        val userInfo: UserInfo? = arguments.getArg(UserInfo::class.java) as UserInfo?
        if (userInfo != null) {
            getProfileProvider().setVisitorInfo(
                VisitorInfo.builder()
                    .withName(userInfo.name)
                    .withEmail(userInfo.email)
                    .withPhoneNumber(userInfo.phone)
                    .build(),
                null
            )
        }
        return createAccountSingle()
            .flatMap { createChatInfoSingle() }
            .map { chatAccountStatus -> mapAccountInfo(chatAccountStatus) }
    }

    private fun mapAccountInfo(chatAccountStatus: ChatInfo): ZendeskChatInfo = chatStore

    /**
     * Adapts mapSingleList for use with compose inside buildChatLogs.
     */
    private fun createTransformer(): SingleTransformer<List<TimelineItem>, MutableList<TimelineItem>> =
        SingleTransformer { single -> single.map { list -> mapSingleList(list) } }

    // Puts a name label before an item whose author differs from the previous item's,
    // except for the user's own items.
    private fun mapSingleList(items: List<TimelineItem>): MutableList<TimelineItem> {
        val result: ArrayList<TimelineItem> = ArrayList<TimelineItem>()
        // Holds the item added just before, so that each item's author can be compared with the
        // one before it.
        var lastItem: TimelineItem? = null
        for (current: TimelineItem in items) {
            run {
                val id = current.actor.id
                // The first item always compares against a null id. For example, authors
                // welcome(system), agent, agent, user, agent give: label, welcome, label, agent,
                // agent, user, label, agent.
                if (id != lastItem?.actor?.id &&
                    current.actor.type != Actor.ActorType.USER
                ) {
                    result.add(NameLabelItem(current))
                }
            }
            result.add(current)
            lastItem = current
        }
        return result
    }

    private fun createQueueStatusTransformer(
        chatState: ChatState
    ): SingleTransformer<MutableList<TimelineItem>, MutableList<TimelineItem>> =
        SingleTransformer { upstream -> appendQueueStatus(chatState, upstream) }

    /**
     * Adds a notice only while the chat state has no agents. Offline gives the configured offline
     * message. Online gives the queue-position message when the position is above 0, and nothing
     * at 0. The notice is added to the end of the list in place.
     */
    private fun appendQueueStatus(
        chatState: ChatState,
        upstream: Single<MutableList<TimelineItem>>
    ): SingleSource<MutableList<TimelineItem>> =
        upstream
            .flatMap { items ->
                if (chatState.agents.isEmpty()) {
                    createAccountStatusSingle()
                        .map { accountStatus ->
                            val statusStr: String? = when (accountStatus) {
                                AgentStatus.OFFLINE -> {
                                    configuration.accountOfflineMessage
                                }

                                AgentStatus.ONLINE -> {
                                    // For example, position 3 with a format of "Position %d" gives
                                    // "Position 3".
                                    if (chatState.queuePosition > 0) {
                                        String.format(
                                            configuration.queuePositionFormat,
                                            chatState.queuePosition
                                        )
                                    } else {
                                        null
                                    }
                                }
                            }
                            if (statusStr != null) {
                                // The id is the constant "queue_status" and the author is the
                                // configured system actor. Because this step runs after labelling,
                                // no NameLabelItem is placed before the notice.
                                items.add(
                                    WelcomeMessageEntry(
                                        "queue_status", statusStr,
                                        configuration.systemActor, accountStatus
                                    )
                                )
                            }
                            items
                        }
                } else {
                    Single.just(items)
                }
            }

    /**
     * Starts a new SDK file send on each subscription, and emitUploadProgress converts its
     * callbacks into progress events.
     */
    private fun uploadFile(action: ChatImageInput): Observable<FileUploadProgress> {
        return Observable.create<FileUploadProgress> { emitter ->
            getChatProvider().sendFile(action.file) { message, position, total ->
                emitUploadProgress(emitter, action, message, position, total)
            }
        }
            .doOnSubscribe { AppLogger.info("Sending file: ${action.file}") }
            .doOnComplete { logFileUploadComplete() }
            .doOnError { throwable -> AppLogger.error(throwable, "File upload failed") }
    }

    private fun logFileUploadComplete() {
        AppLogger.info("File upload complete")
    }

    /**
     * The base attach runs before any subscription here. Every subscription is collected in
     * disposables.
     */
    override fun attach(provider: SupportBaseProvider) {
        super.attach(provider)
        disposables.add(
            buildFileUploadStream().subscribe(provider.eventObserver::onNext) { e -> AppLogger.error(e, "Chat event stream failed") }
        )
        // Failed sends are logged and then completed with onErrorComplete, so one failure does not
        // end the input stream for later messages.
        disposables.add(
            provider.eventSource.ofType(ChatTextInput::class.java)
                .filter { input -> input.chat == chatStore }
                .flatMapCompletable { sendTextMessage(it.text.toString()).onErrorComplete() }
                .subscribe()
        )
        // Starts a separate upload for each image input, and each upload's subscription is added
        // to disposables.
        disposables.add(
            provider.eventSource.ofType(ChatImageInput::class.java)
                .filter { input -> input.chat == chatStore }
                .subscribe { action ->
                    disposables.add(
                        uploadFile(action).subscribe { progress -> provider.eventObserver.onNext(progress) }
                    )
                }
        )
        // On a matching request, it asks the SDK to connect if it is not connected yet. It then
        // builds a timeline from whatever chat state the SDK holds at that moment. A request is
        // dropped when that state is null, and it is not retried after connecting.
        disposables.add(
            provider.eventSource.ofType(ChatStateRequest::class.java)
                .filter { request -> request.chat == chatStore }
                .doOnNext { request -> AppLogger.info("Chat state request received: $request. Connection status: ${getConnectionProvider().connectionStatus}") }
                .doOnNext {
                    if (getConnectionProvider().connectionStatus != ConnectionStatus.CONNECTED) {
                        getConnectionProvider().connect()
                    }
                }
                .filter { getChatProvider().chatState != null }
                .flatMapSingle { request ->
                    val chatState = getChatProvider().chatState!!
                    // Errors from this build are caught per request by retryOnError, so they do
                    // not end the request stream.
                    buildChatLogs(chatState)
                        .map<MainScreen> { state -> ChatStateEvent(state) }
                        .compose(retryOnError(request))
                }
                .doOnSubscribe { disposable -> disposables.add(disposable) }
                .subscribe(provider.eventObserver::onNext)
        )
    }

    /**
     * Turns any upstream error into a successful ErrorInfo value carrying the wrapped exception,
     * the error handling config and the original request. Because of this, the caller's
     * flatMapSingle receives a result instead of terminating.
     */
    fun retryOnError(requestObtainResponse: MainScreen): SingleTransformer<MainScreen, MainScreen> =
        SingleTransformer { upstream ->
            upstream.onErrorReturn { e ->
                ErrorInfo(ZendeskChatException(e), configuration.errorHandlingConfig, requestObtainResponse)
            }
        }
}
