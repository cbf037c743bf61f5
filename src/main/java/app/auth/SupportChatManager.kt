package app.auth

import android.content.Context
import app.chat.input.ChatStateRequest
import app.action.ChatStateUpdate
import app.action.SendFileAction
import app.action.SendMessageAction
import app.chat.AttachmentItem
import app.chat.ChatStatusEntry
import app.chat.EventItem
import app.chat.LinkMessageItem
import app.chat.MessageItem
import app.chat.UpdatableChatItem
import app.chat.ZendeskChat
import app.config.SupportArguments
import app.config.SupportConfiguration
import app.config.UserInfo
import app.core.SupportModule
import app.core.SupportProvider
import app.event.SupportEvent
import app.guide.GuideLink
import app.guide.GuideModule
import app.items.ChatItem
import app.items.CompositeChatItem
import app.media.NameLabelItem
import app.link.ZendeskLink
import app.link.ZendeskLinkFallback
import app.core.AppLogger
import app.message.SupportError
import app.message.SupportMessage
import app.notice.QueueStatusItem
import app.observe.EmitterCallback
import app.observe.EmitterObserver
import upload.FileUploadProgress
import app.status.ChatAccountStatus
import app.user.ChatUser
import app.zendesk.toAccountStatus
import app.zendesk.toConnectionStatus
import com.selrarel.supportui.error.SupportException
import com.selrarel.supportuizendesk.article.model.ZendeskArticleLink
import com.selrarel.supportuizendesk.article.model.ZendeskCategoryLink
import com.selrarel.supportuizendesk.article.model.ZendeskSectionLink
import com.selrarel.supportuizendesk.chat.model.ZendeskChatException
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

open class SupportChatManager(
    context: Context,
    chatConfiguration: Credentials,
    private val configuration: SupportConfiguration
) : SupportModule() {

    /**
     * This runs before chatStore and itemCache are set up, so the chat SDK is initialised before
     * anything here asks for its providers.
     */
    init {
        n4.a_2.j(configuration.errorHandlingConfig.debug)
        Chat.INSTANCE.init(context, chatConfiguration.accountKey, chatConfiguration.appId)
    }

    private val chatStore: ZendeskChat = ZendeskChat(configuration)
    private val itemCache: MutableMap<String, ChatItem> = HashMap()

    /**
     * Account observation emits nothing, so this merged stream carries only connection status and
     * chat state updates.
     */
    private fun buildFileUploadStream(): Observable<SupportEvent> =
        Observable.merge<SupportEvent>(
            observeConnectionStatusStream(),
            buildAccountStream(),
            buildChatStateStream()
        )

    /**
     * Example: 250 of 1000 bytes emits 0.25. Once position reaches total, it emits 1 and
     * completes. A total of 0 goes straight to 1 instead of dividing by zero. Nothing is emitted
     * after the subscriber has disposed.
     */
    private fun emitUploadProgress(
        emitter: ObservableEmitter<FileUploadProgress>,
        action: SendFileAction,
        message: String,
        position: Long,
        total: Long
    ) {
        if (!emitter.isDisposed) {
            if (position < total) {
                emitter.onNext(FileUploadProgress(action.id(), action.file, position / total.toFloat()))
            } else {
                emitter.onNext(FileUploadProgress(action.id(), action.file, 1f))
                emitter.onComplete()
            }
        }
    }

    /**
     * Each chat state is turned into a full item list. The observation scope is cancelled when the
     * stream ends or is disposed.
     */
    private fun buildChatStateStream(): Observable<ChatStateUpdate> {
        val scope = ObservationScope()
        return Observable.create<ChatState> { emitter -> observeChatStateInto(scope, emitter) }
            .flatMapSingle { chatState -> buildChatLogs(chatState) }
            .map { state -> ChatStateUpdate(state) }
            .doFinally { cancelScope(scope) }
    }

    private fun observeChatStateInto(scope: ObservationScope, emitter: ObservableEmitter<ChatState>) =
        getChatProvider().observeChatState(scope, EmitterObserver(emitter))

    /**
     * The sent log returned by the SDK is only logged. The caller sees only completion or error.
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

    private fun observeConnectionStatusStream(): Observable<SupportEvent> {
        val scope = ObservationScope()
        return Observable.create<SupportEvent> { emitter -> observeConnectionStatusInto(scope, emitter) }
            .doFinally { cancelConnectionScope(scope) }
    }

    /**
     * Every connection status change is converted and forwarded as an event.
     */
    private fun observeConnectionStatusInto(scope: ObservationScope, emitter: ObservableEmitter<SupportEvent>) =
        getConnectionProvider().observeConnectionStatus(scope) { o ->
            emitter.onNext(
                toConnectionStatus(o)
            )
        }

    private fun cancelConnectionScope(scope: ObservationScope) = scope.cancel()

    /**
     * Items are cached by log id, so a later chat state reuses the same item object and only
     * updates it in place. Log types not handled below give an empty result and are dropped from
     * the list.
     */
    private fun createChatItem(log: ChatLog): Maybe<ChatItem> {
        val id: String = log.id
        var item: Maybe<ChatItem>? = null
        val cached: ChatItem? = itemCache[id]
        if (cached != null) {
            (cached as? UpdatableChatItem)?.update(log)
            item = Maybe.just(cached)
        }
        if (item == null) {
            item = (when (log.type) {
                ChatLog.Type.MESSAGE -> createMessageItem(log as ChatLog.Message).toMaybe()
                ChatLog.Type.ATTACHMENT_MESSAGE -> Maybe.just<ChatItem>(
                    AttachmentItem(log as ChatLog.AttachmentMessage)
                )

                // A missing display name is shown as "?".
                ChatLog.Type.MEMBER_JOIN -> {
                    val str: String = String.format(
                        chatStore.texts().memberJoinedFormat(),
                        log.displayName ?: "?"
                    )
                    Maybe.just<ChatItem>(EventItem(log, str))
                }

                ChatLog.Type.MEMBER_LEAVE -> {
                    val str2: String = String.format(
                        chatStore.texts().memberLeftFormat(),
                        log.displayName ?: "?"
                    )
                    Maybe.just<ChatItem>(
                        EventItem(log, str2)
                    )
                }

                else -> Maybe.empty<ChatItem>()
            }).doOnSuccess { created ->
                itemCache[created.id] = created
            }
        }
        return item
    }

    private fun createMessageItem(message: ChatLog.Message): Single<ChatItem> {
        val str: String = message.message
        val link: ZendeskLink? = resolveLink(str)
        if (link != null) {
            // Category, section and article links are looked up by id through the guide module.
            // Any other link is used as parsed.
            val C2 = (if (link is ZendeskCategoryLink) {
                requireSupportModule().findLink(
                    link.categoryId
                )
            } else {
                if (link is ZendeskSectionLink) {
                    requireSupportModule().findLink(
                        link.sectionId
                    )
                } else {
                    if (link is ZendeskArticleLink) {
                        requireSupportModule().findLink(
                            link.articleId
                        )
                    } else {
                        Single.just(
                            link
                        )
                    }
                }
            }).map<ChatItem> { zendeskLinkStatus -> LinkMessageItem(message, zendeskLinkStatus) }

            // A separate link that is the whole message is shown on its own; one that ends
            // the message is shown after the text before it.
            return if (link.separate && message.message.length == link.url.length) {
                C2
            } else {
                // This is true when the first occurrence of the URL ends the message. For example,
                // a 30-character message whose 12-character URL starts at index 18 gives 18 + 12 =
                // 30, so characters 0 until 18 become a text item followed by the link item.
                if (link.separate && str.indexOf(link.url) + link.url.length == message.message.length) {
                    C2.map<ChatItem> { linkStatusItem ->
                        CompositeChatItem(
                            arrayOf<ChatItem>(
                                MessageItem(message, 0 until str.indexOf(link.url)),
                                linkStatusItem
                            )
                        )
                    }
                } else {
                    // A link that is not marked separate, or that is neither the whole message nor
                    // at its end, leaves the message as plain text.
                    Single.just<ChatItem>(
                        MessageItem(message)
                    )
                }
            }
        } else {
            return Single.just<ChatItem>(
                MessageItem(message)
            )
        }
    }

    /**
     * Order matters here. concatMapMaybe keeps log order, and composites are split into their
     * parts. Configured initial items go first, so name labels are placed across them too. The
     * queue status is appended after labelling, so it never gets a name label.
     */
    private fun buildChatLogs(chatState: ChatState): Single<ChatStatusEntry> =
        Observable.fromIterable(chatState.chatLogs)
            .concatMapMaybe { chatLog -> createChatItem(chatLog) }
            .flatMap { item -> flattenItem(item) }
            .toList()
            .map { items ->
                ArrayList<ChatItem>(
                    getConfiguration().initialItems().asList() + items
                )
            }
            .compose(createTransformer())
            .compose(createQueueStatusTransformer(chatState))
            .flatMap { items ->
                createAccountStatusSingle()
                    .map { accountStatus ->
                        ChatStatusEntry(
                            chatStore,
                            accountStatus,
                            items
                        )
                    }
            }

    /**
     * Composite items are split into their parts so later passes see each part as its own list
     * entry.
     */
    private fun flattenItem(item: ChatItem): ObservableSource<ChatItem> {
        if (item is CompositeChatItem) {
            return Observable.fromIterable(
                item.items().asList()
            )
        }
        return Observable.just(item)
    }

    /**
     * The guide parser is tried first. The fallback parser is used only when it returns null.
     */
    private fun resolveLink(s: String): ZendeskLink? = GuideLink.parse(s) ?: ZendeskLinkFallback.parse(s)

    private fun createAccountSingle(): Single<Account> =
        Single.create<Account> { d -> fetchAccount(d) }

    private fun fetchAccount(d: SingleEmitter<Account>) = getAccountProvider().getAccount(EmitterCallback(d))

    private fun createChatInfoSingle(): Single<ChatInfo> =
        Single.create<ChatInfo> { d -> fetchChatInfo(d) }

    private fun fetchChatInfo(d: SingleEmitter<ChatInfo>) = getChatProvider().getChatInfo(EmitterCallback(d))

    private fun createAccountStatusSingle(): Single<ChatAccountStatus> =
        createAccountSingle()
            .map { account -> toAccountStatus(account.status) }

    /**
     * This throws when the SDK has no providers, for example before Chat.INSTANCE.init has run.
     */
    private fun requireProviders(): Providers =
        Chat.INSTANCE.providers() ?: throw SupportException("Providers was null")

    /**
     * This never emits or completes. It only keeps the account observation open until disposed.
     */
    private fun buildAccountStream(): Observable<SupportEvent> {
        val scope = ObservationScope()
        return Observable.create<SupportEvent> {
            getAccountProvider().observeAccount(scope) { account -> ignoreAccount(account) }
        }
            .doFinally { cancelScope(scope) }
    }

    // Account updates are observed but not forwarded.
    private fun ignoreAccount(account: Account) = Unit

    protected fun getAccountProvider(): AccountProvider = requireProviders().accountProvider()

    /**
     * The cast throws if the provider has no GuideModule registered.
     */
    protected fun requireSupportModule(): GuideModule = provider().module(GuideModule::class.java) as GuideModule

    protected fun getChatProvider(): ChatProvider = requireProviders().chatProvider()

    protected fun getConfiguration(): SupportConfiguration = configuration

    protected fun getConnectionProvider(): ConnectionProvider = requireProviders().connectionProvider()

    protected fun getProfileProvider(): ProfileProvider = requireProviders().profileProvider()

    override fun initialize(context: Context, arguments: SupportArguments): Single<ZendeskChat> {
        val userInfo: UserInfo? = arguments.get(UserInfo::class.java)
        if (userInfo != null) {
            getProfileProvider().setVisitorInfo(
                VisitorInfo.builder()
                    .withName(userInfo.name)
                    .withEmail(userInfo.email)
                    .withPhoneNumber(userInfo.phoneNumber)
                    .build(),
                null
            )
        }
        // Visitor info is set before anything is fetched. Chat info is requested only after the
        // account loads, and a failure in either fails initialisation. The result is always
        // chatStore.
        return createAccountSingle()
            .flatMap { createChatInfoSingle() }
            .map { chatAccountStatus -> mapAccountInfo(chatAccountStatus) }
    }

    private fun mapAccountInfo(chatAccountStatus: ChatInfo): ZendeskChat = chatStore

    private fun createTransformer(): SingleTransformer<List<ChatItem>, MutableList<ChatItem>> =
        SingleTransformer { single -> single.map { list -> mapSingleList(list) } }

    // Puts a name label before an item whose author differs from the previous item's,
    // except for the user's own items.
    private fun mapSingleList(items: List<ChatItem>): MutableList<ChatItem> {
        // Example: agent A, agent A, user, agent A becomes label, A, A, user, label, A. An item
        // without an author also makes the next authored item get a label.
        val result: ArrayList<ChatItem> = ArrayList<ChatItem>()
        var lastItem: ChatItem? = null
        for (current: ChatItem in items) {
            if (current.hasAuthor()) {
                val id = current.author()!!.id
                if ((id != lastItem?.author()?.id || !lastItem!!.hasAuthor()) &&
                    current.author()!!.type != ChatUser.Type.USER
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
    ): SingleTransformer<MutableList<ChatItem>, MutableList<ChatItem>> =
        SingleTransformer { upstream -> appendQueueStatus(chatState, upstream) }

    private fun appendQueueStatus(
        chatState: ChatState,
        upstream: Single<MutableList<ChatItem>>
    ): SingleSource<MutableList<ChatItem>> =
        upstream
            .flatMap { items ->
                if (chatState.agents.isEmpty()) {
                    createAccountStatusSingle()
                        .map { accountStatus ->
                            val statusStr: String? = when (accountStatus) {
                                ChatAccountStatus.OFFLINE -> {
                                    chatStore.texts().offlineMessage()
                                }

                                ChatAccountStatus.ONLINE -> {
                                    if (chatState.queuePosition > 0) {
                                        String.format(
                                            chatStore.texts().queuePositionFormat(),
                                            chatState.queuePosition
                                        )
                                    } else {
                                        null
                                    }
                                }
                            }
                            // A fresh item with the current time is added each time the list is
                            // built.
                            if (statusStr != null) {
                                items.add(
                                    QueueStatusItem(
                                        "queue_status", LocalDateTime.now(),
                                        chatStore.texts().systemAuthor(), statusStr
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
     * Progress is emitted from the SDK callback. The stream completes when position reaches total.
     */
    private fun uploadFile(action: SendFileAction): Observable<FileUploadProgress> {
        return Observable.create<FileUploadProgress> { d ->
            getChatProvider().sendFile(action.file) { s, l, l2 ->
                emitUploadProgress(d, action, s, l, l2)
            }
        }
            .doOnSubscribe { AppLogger.info("Sending file: ${action.file}") }
            .doOnComplete { logFileUploadComplete() }
            .doOnError { throwable -> AppLogger.error(throwable, "File upload failed") }
    }

    private fun logFileUploadComplete() {
        AppLogger.info("File upload complete")
    }

    override fun attach(provider: SupportProvider) {
        super.attach(provider)
        // Connection and chat state events are pushed straight into the provider's event stream.
        buildFileUploadStream().subscribe(provider.events())
        disposables.add(
            provider.actions().ofType(SendMessageAction::class.java)
                .filter { s -> s.target() == chatStore }
                .flatMapCompletable { sendTextMessage(it.text().toString()) }
                .subscribe()
        )
        disposables.add(
            provider.actions().ofType(SendFileAction::class.java)
                .filter { s -> s.target() == chatStore }
                .subscribe { action ->
                    disposables.add(
                        uploadFile(action).subscribe { progress -> provider.events().onNext(progress) }
                    )
                }
        )
        disposables.add(
            provider.actions().ofType(ChatStateRequest::class.java)
                .filter { s -> s.target() == chatStore }
                .doOnNext { s -> AppLogger.info("Chat state request received: $s. Connection status: ${getConnectionProvider().connectionStatus}") }
                .doOnNext {
                    // The connection is started before the state is read. If the chat state is
                    // still null afterwards, the request is dropped.
                    if (getConnectionProvider().connectionStatus != ConnectionStatus.CONNECTED) {
                        getConnectionProvider().connect()
                    }
                }
                .filter { getChatProvider().chatState != null }
                .flatMapSingle { s ->
                    val chatState = getChatProvider().chatState!!
                    // Each request rebuilds the whole item list from the current state. Cached
                    // items are reused.
                    buildChatLogs(chatState)
                        .map<SupportMessage> { state -> ChatStateUpdate(state) }
                        .compose(retryOnError(s))
                }
                .doOnSubscribe { d -> disposables.add(d) }
                .subscribe(provider.events()::onNext)
        )
    }

    /**
     * This does not resubscribe. Any error becomes a SupportError carrying the original request,
     * so the outer action stream keeps running.
     */
    fun retryOnError(requestObtainResponse: SupportMessage): SingleTransformer<SupportMessage, SupportMessage> =
        SingleTransformer { upstream ->
            upstream.onErrorReturn { e ->
                SupportError(ZendeskChatException(e), configuration.errorHandlingConfig, requestObtainResponse)
            }
        }
}
