/*
 * Shows a support chat as a list that is stacked from the bottom, with an overlay and a text input
 * whose visibility depends on the chat's agent status. The fragment listens on the provider's
 * event source: chat state events for its own item update the stored state, the overlay and the
 * list, while text and image input results tagged 3164 are turned into chat input events sent back
 * through the provider's event observer. ChatAdapter picks a view holder per timeline item
 * subtype, and each holder maps its clicks or links to navigation events on the same observer. A
 * ChatStateRequest is sent only after all subscriptions exist.
 */
package support.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actionview.HideActionViewEvent
import app.actionview.ShowTextInputEvent
import app.actor.Actor
import app.base2.ImageInputResult
import app.base2.TextInputAction
import app.chat.input.ChatImageInput
import app.chat.input.ChatStateEvent
import app.chat.input.ChatStateRequest
import app.chat.input.ChatTextInput
import app.decoration.SpacingItemDecoration
import app.delivery.common.NavigationMode
import app.presenter.ArticlePresenter
import app.image.ImageSource
import app.event.asPresentEvent
import app.list.BaseItemAdapter
import app.list.ItemViewHolder
import app.list2.ItemsList
import app.list2.ItemsState
import app.media.Checkable
import app.media.FileMedia
import app.media.Failure
import app.media.ItemMedia
import app.media.Media
import app.media.NameLabelItem
import app.media.TimelineItem
import app.search.SearchItem
import app.event.ItemEvent
import app.provider.SupportProviderApi
import app.resources2.DimenIds
import app.rx.plusAssign
import status.AgentStatus
import com.jakewharton.rxbinding3.view.clicks
import com.selrarel.supportui.databinding.FragmentSupportChatBinding
import com.selrarel.supportui.databinding.ItemSupportChatNameLabelBinding
import com.selrarel.supportui.databinding.ItemSupportChatStatusMessageBinding
import com.selrarel.supportui.error.SupportException
import com.selrarel.supportui.databinding.ItemSupportChatLinkBinding
import support.chat.LinkItemView as SupportChatLinkView
import support.chat.MediaItemView as SupportChatMediaView
import support.chat.SupportChatTextMessageCell as SupportChatMessageView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import ui.extensions.getDimensionPixelSize2
import upload.FileUploadProgress

class SupportChatFragment : BaseSupportFragment<FragmentSupportChatBinding, ItemsState>() {

    companion object

    // Properties
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Set in onViewCreated; holders and list updates use it only after that point.
     */
    private lateinit var chatAdapter: ChatAdapter
    /**
     * Last chat state received for this fragment's item; it stays null until the first matching
     * ChatStateEvent, and until then updateOverlay does nothing.
     */
    private var chatState: ItemsList? = null

    // Lifecycle
    override fun inflateBinding(inflater: LayoutInflater) = FragmentSupportChatBinding.inflate(inflater)
    /**
     * A visibility change can need the text input shown or hidden, so the overlay is recomputed
     * with the last known state.
     */
    override fun setVisibleToUser(isVisibleToUser: Boolean) {
        super.setVisibleToUser(isVisibleToUser)
        updateOverlay()
    }

    // Shows the text input while the chat is online or empty, otherwise shows the overlay
    private fun updateOverlay() {
        // Without a state yet there is nothing to decide, so neither the overlay nor the input is
        // touched.
        val state = chatState ?: return

        // True when the agent is ONLINE or the chat has no items, for example an OFFLINE chat with
        // three items gives false.
        val showOverlay = state.status == AgentStatus.ONLINE
                || state.isEmpty2()

        // The offline overlay is visible exactly when showOverlay is false.
        binding.supportChatOverlayGroup.isVisible = !showOverlay

        // One event is always sent: the text input with the item's hint and image settings when
        // the fragment is visible and showOverlay is true, otherwise a hide for the same 3164 view
        // id.
        provider.eventObserver.onNext(
            if (isUserVisible && showOverlay) {
                ShowTextInputEvent(
                    3164, item.result.textInputHint, item.result.imageInputConfiguration
                )
            } else {
                HideActionViewEvent(3164)
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Texts and input settings for this chat come from the fragment's item result.
        val info = item.result

        // Overlay
        binding.supportChatOverlayTitle.text = info.accountOfflineOverlayTitle
        binding.supportChatOverlayText.text = info.accountOfflineOverlayText
        // Kept hidden until the first chat state decides whether the overlay is needed.
        binding.supportChatOverlayGroup.isVisible = false

        // Setup adapter
        with(binding.supportChatRecyclerView) {
            // Padding
            context.getDimensionPixelSize2(DimenIds.dimen6).let {
                // dimen4 pads left and right and dimen6 pads top and bottom.
                context.getDimensionPixelSize2(DimenIds.dimen4).let { p ->
                    setPadding(p, it, p, it)
                }
                // Lets items scroll through the padding area instead of being cut at its edge.
                clipToPadding = false
            }

            // Layout manager
            this@SupportChatFragment.layoutManager = LinearLayoutManager(context).apply {
                // Items are laid out from the bottom, so a short chat sits next to the input.
                stackFromEnd = true
            }.also {
                // The same manager is kept in the fragment's field and set on the RecyclerView.
                layoutManager = it
            }

            // Adapter
            chatAdapter = ChatAdapter(provider).also { adapter = it }

            // Decoration
            addItemDecoration(SpacingItemDecoration())
        }

        // Only states whose summary equals this fragment's item are kept; the state is stored and
        // the overlay updated before the visible TimelineItems are collected into one list and
        // submitted on the main thread.
        disposables += provider.eventSource.ofType(ChatStateEvent::class.java)
            .map { it.chatState }
            .filter { it.summary == item }
            .doOnNext { chatState = it }
            .doOnNext { updateOverlay() }
            .flatMap { state ->
                Observable.fromIterable(state.items.filterIsInstance<TimelineItem>())
                    .filter { it.isVisibleFor(state) }
                    .toList().toObservable()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { chatAdapter.submitItems(it) }

        // Text typed into the 3164 input becomes a ChatTextInput for this chat.
        disposables += provider.eventSource.ofType(TextInputAction::class.java)
            .filter { it.value == 3164 }
            .map { ChatTextInput(item, it.text) }
            .subscribe(provider.eventObserver::onNext)

        // Empty image results are dropped; a result with two images yields two ChatImageInput
        // events, each tagged 3165.
        disposables += provider.eventSource.ofType(ImageInputResult::class.java)
            .filter { it.value == 3164 }
            .filter { it.result.isNotEmpty() }
            .flatMapIterable { it.result.asIterable() }
            .map { ChatImageInput(item, it, 3165) }
            .subscribe(provider.eventObserver::onNext)

        // Upload progress events with upload id 3165 are subscribed to here.
        disposables += provider.eventSource.ofType(FileUploadProgress::class.java)
            .filter { it.getUploadId() == 3165 }
            .subscribe()

        // Sent after the subscriptions above, so a ChatStateEvent that answers it reaches the
        // listener.
        provider.eventObserver.onNext(ChatStateRequest(item))
    }

    /**
     * Maps each TimelineItem subtype to a view type and holder, and scrolls to the newest item
     * when the list changes while the user is at the end.
     */
    private class ChatAdapter(provider: SupportProviderApi) : BaseItemAdapter(provider) {

        // Holder

        abstract class ChatViewHolder(itemView: View) : ItemViewHolder(itemView) {
            /**
             * Every item that is Checkable is marked checked whenever it is bound.
             */
            open fun bindItem(item: TimelineItem, position: Int) {
                super.bind(item, position)
                if (item is Checkable) {
                    item.isChecked = true
                }
            }
        }

        class StatusViewHolder(private val binding: ItemSupportChatStatusMessageBinding) : ChatViewHolder(binding.root) {

            /**
             * An item that is not a TimelineItem fails at this cast.
             */
            override fun bind(item: SearchItem, position: Int) = bindItem(item as TimelineItem, position)

            override fun bindItem(item: TimelineItem, position: Int) {
                super.bindItem(item, position)
                binding.supportItemTitle.text = item.title
            }
        }

        class LinkViewHolder(itemView: View) : ChatViewHolder(itemView) {
            override fun onAttach(adapter: BaseItemAdapter) {
                super.onAttach(adapter)
                // Clicks on the link text are passed through adapterTransformer, cast to ItemMedia
                // and opened modally as that media's inner item.
                disposables += ((itemView as SupportChatLinkView).binding as ItemSupportChatLinkBinding).supportChatLinkText.clicks()
                    .compose(adapterTransformer(adapter))
                    .cast(ItemMedia::class.java)
                    .map { it.item }
                    .map { item -> ItemEvent(item, NavigationMode.MODAL) }
                    .subscribe { adapter.provider.eventObserver.onNext(it) }
            }

            override fun bind(item: SearchItem, position: Int) = bindItem(item as TimelineItem, position)

            override fun bindItem(item: TimelineItem, position: Int) {
                super.bindItem(item, position)
                (itemView as SupportChatLinkView).setup(item as ItemMedia)
            }
        }

        class MessageViewHolder(itemView: View) : ChatViewHolder(itemView) {
            override fun onAttach(adapter: BaseItemAdapter) {
                super.onAttach(adapter)

                (itemView as SupportChatMessageView).uriObservable.flatMap { uri ->
                    Observable.just(Unit)
                        .compose(adapterTransformer(adapter))
                        .cast(Failure::class.java)
                        .flatMapSingle { item ->
                            ArticlePresenter.create(item.errorType).load(context, adapter.provider, item, uri)
                        }
                }.map { item ->
                    ItemEvent(item, NavigationMode.MODAL)
                }.doOnSubscribe {
                    // The subscription is added to the holder's disposables as soon as it is made.
                    disposables += it
                }.subscribe(adapter.provider.eventObserver)
            }

            override fun bind(item: SearchItem, position: Int) = bindItem(item as TimelineItem, position)

            override fun bindItem(item: TimelineItem, position: Int) {
                super.bindItem(item, position)
                (itemView as SupportChatMessageView).setup(item as Failure)
            }
        }

        class NameLabelViewHolder(private val binding: ItemSupportChatNameLabelBinding) : ChatViewHolder(binding.root) {

            override fun bind(item: SearchItem, position: Int) = bindItem(item as TimelineItem, position)

            override fun bindItem(item: TimelineItem, position: Int) {
                super.bindItem(item, position)
                binding.supportItemTitle.apply {
                    text = item.title
                    // Names of USER actors are aligned to the end, all other actors to the start.
                    gravity = if (item.actor.type == Actor.ActorType.USER) Gravity.END else Gravity.START
                }
            }
        }

        class MediaViewHolder(itemView: View) : ChatViewHolder(itemView) {
            override fun onAttach(adapter: BaseItemAdapter) {
                super.onAttach(adapter)

                // A click builds an ImageSource from the media view's image view, the item's uri
                // and file, and sends it as a modal present event.
                disposables += itemView.clicks()
                    .compose(adapterTransformer(adapter))
                    .cast(FileMedia::class.java)
                    .map { item ->
                        val imageView = (itemView as SupportChatMediaView).imageView
                        ImageSource(imageView, item.uri, item.file)
                    }.map { item ->
                        item.asPresentEvent(NavigationMode.MODAL)
                    }.subscribe { event ->
                        adapter.provider.eventObserver.onNext(event)
                    }
            }

            override fun bind(item: SearchItem, position: Int) = bindItem(item as TimelineItem, position)

            override fun bindItem(item: TimelineItem, position: Int) {
                super.bindItem(item, position)
                (itemView as SupportChatMediaView).setup(item as FileMedia)
            }

            /**
             * Partial rebinds with payloads only update the upload state and do not rebind the
             * content.
             */
            override fun bindWithPayloads(item: SearchItem, payloads: MutableList<Any>, position: Int) = bindItemPayloads(item as TimelineItem, payloads, position)

            fun bindItemPayloads(item: TimelineItem, payloads: List<Any>, position: Int) {
                // Only FileUploadProgress payloads are handled; progress 0.4 keeps loading shown,
                // 1.0 hides it.
                payloads.forEach { payload ->
                    when (payload) {
                        is FileUploadProgress -> {
                            (itemView as SupportChatMediaView).updateLoadingState(payload.progress < 1f, true)
                        }
                    }
                }
            }
        }

        // Adapter

        override fun getItemViewType(position: Int) = when (val item = getItem(position) as TimelineItem) {
            is Failure -> ViewType.failure
            is NameLabelItem -> ViewType.nameLabel
            is Media -> ViewType.media
            is ItemMedia -> ViewType.link
            is FileMedia -> ViewType.fileMedia
            else -> throw SupportException("Unsupported chat message type: ${item::class.java}")
        }

        override fun onCurrentListChanged(previousList: List<SearchItem>, currentList: List<SearchItem>) {
            (layoutManager as? LinearLayoutManager)?.apply {
                // True when the last visible position was the old last item, for example position
                // 9 in a previous list of 10.
                val scrolledToEnd = findLastVisibleItemPosition() == previousList.size - 1
                val firstLoad = previousList.isEmpty()
                // Auto scroll happens only on the first load or when the user was already at the
                // bottom, so reading older messages is not interrupted.
                if (scrolledToEnd || firstLoad) {
                    recyclerView?.also { chatList ->
                        // Scroll once the new items have been laid out
                        chatList.post {
                            // Posting delays the scroll until the RecyclerView has processed the
                            // new list.
                            scrollToLatest(chatList, this@ChatAdapter)
                        }
                    }
                }
            }
        }

        private fun scrollToLatest(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>) {
            // Scrolls to the last adapter position, the newest item.
            recyclerView.smoothScrollToPosition(adapter.itemCount - 1)
        }

        /**
         * Each view type chosen in getItemViewType must have a branch here; an unknown type throws
         * SupportException.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder = parent.context.let { c ->
            when (viewType) {
                ViewType.failure -> MessageViewHolder(SupportChatMessageView(c))
                ViewType.nameLabel -> NameLabelViewHolder(ItemSupportChatNameLabelBinding.inflate(LayoutInflater.from(c)))
                // The media view type is shown with the status message layout.
                ViewType.media -> StatusViewHolder(ItemSupportChatStatusMessageBinding.inflate(LayoutInflater.from(c)))
                ViewType.link -> LinkViewHolder(SupportChatLinkView(c))
                ViewType.fileMedia -> MediaViewHolder(SupportChatMediaView(c))
                else -> throw SupportException("Unsupported view type: $viewType")
            }
        }

        /**
         * These ids link getItemViewType to onCreateViewHolder and must stay distinct.
         */
        object ViewType {
            const val failure = 2001
            const val nameLabel = 2002
            const val media = 2003
            const val link = 2004
            const val fileMedia = 2005
        }
    }
}
