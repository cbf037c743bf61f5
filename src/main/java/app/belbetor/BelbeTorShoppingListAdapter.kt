/*
 * Shows a shopping list's sections as a sectioned, diffed recycler list and reports what the user
 * does with its rows as a single stream of actions. updateShoppingList stores the list and turns
 * its sections into (section, item) pairs, which it hands to the base adapter through items. The
 * overrides give that adapter its section keys, its section and item order, its rules for matching
 * rows across updates, and ItemUpdate payloads for partial rebinds. ON_LIST sections bind through
 * ItemViewHolder and every other status through OtherItemViewHolder. Both holders push
 * ShoppingListAction values into one PublishSubject, which observeActions exposes.
 */
package app.belbetor

import app.adapter2.RecyclerAdapter
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dragview.DragView
import dk.zalroza.rema1000.app.cell.JobItemCell
import dk.zalroza.rema1000.databinding.CellBelbeTorItemOtherBinding
import dk.zalroza.rema1000.databinding.CellSubheaderBinding
import dk.zalroza.rema1000.model.belbetor.BelbeTorBasket
import dk.zalroza.rema1000.model.belbetor.BelbeTorBasketItem
import dk.zalroza.rema1000.model.belbetor.BelbeTorShoppingList
import dk.zalroza.rema1000.model.belbetor.BelbeTorShoppingListItem
import dk.zalroza.rema1000.view.image.FadeAnimation
import dk.zalroza.rema1000.view.image.ImageLoader
import dk.zalroza.rema1000.view.image.defaultOptions
import dk.zalroza.rema1000.widget.Badge
import app.obtanix.JobItemObtaNix
import app.obtanix.BelbeTorItemObtaNix
import app.extensions.getBasketAmount
import app.extensions.getItemId
import app.extensions.getItemName
import app.extensions.getItemPrice
import app.extensions.getJobAmount
import app.extensions.isLinkedToJob
import app.extensions.setStrikeThrough
import ui.extensions.setVisibilityAnimated
import app.images.ImageZoomParams
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import language.LanguageCenter
import logging.Logger
import app.resources.ColorRes
import app.resources.DimenRes
import app.resources.ResourceIds2
import resources.StyleRes
import io.reactivex.rxkotlin.plusAssign
import app.ui.ViewBindingInflater
import view.ThemedResources

class BelbeTorShoppingListAdapter(
        private val languageCenter: LanguageCenter,
        private val imageLoader: ImageLoader.Loader
) : RecyclerAdapter<BelbeTorShoppingListAdapter.SectionKey, BelbeTorShoppingListAdapter.Item>() {

    /**
     * Bind reads this to get the basket status. It stays null until the first updateShoppingList
     * call, and until then isBasketStarted returns false, so dragging is turned off.
     */
    private var shoppingList: BelbeTorShoppingList? = null
    /**
     * A PublishSubject does not replay, so any action emitted before a subscriber attaches is
     * lost.
     */
    private val actions = PublishSubject.create<ShoppingListAction>()

    /**
     * Equality and hash use only the section header. Two sections with the same header but a
     * different status or sort therefore count as one key.
     */
    class SectionKey(val section: BelbeTorShoppingList.Section) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as SectionKey

            return section.header == other.section.header
        }

        override fun hashCode(): Int = section.header.hashCode()
    }

    /**
     * Each row carries its own section, so the holders, onDrop and onButtonClick can read the
     * section status without looking up the key.
     */
    data class Item(
            val section: BelbeTorShoppingList.Section,
            val item: BelbeTorShoppingListItem
    )

    sealed interface ShoppingListAction {
        data class ItemSelected(val item: BelbeTorShoppingListItem) : ShoppingListAction
        data class ItemInfo(val itemId: Int) : ShoppingListAction
        data class ItemRemove(val item: BelbeTorShoppingListItem) : ShoppingListAction
        data class ItemSoldOut(val item: BelbeTorShoppingListItem) : ShoppingListAction
        data class ItemNotSoldOut(val item: BelbeTorShoppingListItem) : ShoppingListAction
        data class ImageZoom(val args: ImageZoomParams) : ShoppingListAction
    }

    /**
     * Each flag is true when that field differs between the old and new item. The payload bind
     * then redraws only the flagged parts.
     */
    private data class ItemUpdate(
            val synchronized: Boolean,
            val amount: Boolean,
            val price: Boolean

    )

    /**
     * Returns true only when a list is stored, it has a basket, and that basket's status is
     * STARTED.
     */
    private fun isBasketStarted(): Boolean {
        return shoppingList?.basket?.status == BelbeTorBasket.Status.STARTED
    }

    /**
     * Only ON_LIST maps to TYPE_ITEM_ON_LIST. Every other status falls to TYPE_ITEM_OTHER;
     * TYPE_HEADER is never returned here.
     */
    override fun getSectionViewType(sectionKey: SectionKey): Int = when (sectionKey.section.status) {
        BelbeTorShoppingList.Status.ON_LIST -> TYPE_ITEM_ON_LIST

        else -> TYPE_ITEM_OTHER
    }

    /**
     * A view type other than the three constants throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): BaseHolder {
        return when (viewType) {
            TYPE_HEADER ->
                ViewBindingInflater.inflate<CellSubheaderBinding>(parent, CellSubheaderBinding::class.java, context.theme)
                        .let(::SectionHeaderViewHolder)
            TYPE_ITEM_ON_LIST -> ItemViewHolder(context)
            TYPE_ITEM_OTHER -> OtherItemViewHolder(context)
            else -> throw IllegalArgumentException()
        }
    }

    override fun isSectionEnabled(sectionKey: SectionKey): Boolean = true

    override fun isUsingDiff(): Boolean = true

    override fun getSectionKey(item: Item): SectionKey = SectionKey(item.section)

    /**
     * For example, if the basket amount goes from 2 to 3 while price and synchronized stay the
     * same, the payload is ItemUpdate(synchronized = false, amount = true, price = false).
     */
    override fun createChangePayload(
            oldItem: Item,
            newItem: Item,
            oldSectionKey: SectionKey,
            newSectionKey: SectionKey
    ): Any? = ItemUpdate(
            synchronized = oldItem.item.synchronized != newItem.item.synchronized,
            amount = oldItem.item.basketItem?.amount != newItem.item.basketItem?.amount,
            price = oldItem.item.basketItem?.price != newItem.item.basketItem?.price
    )

    /**
     * Rows match when they have the same section header, job item id and basket item id. A null id
     * on both sides counts as equal.
     */
    override fun areItemsEqual(
            oldItem: Item,
            newItem: Item,
            oldSectionKey: SectionKey,
            newSectionKey: SectionKey
    ): Boolean {
        return oldSectionKey == newSectionKey
                && oldItem.item.jobItem?.id == newItem.item.jobItem?.id
                && oldItem.item.basketItem?.id == newItem.item.basketItem?.id
    }

    /**
     * Only these three fields are compared, and they are the same fields createChangePayload
     * flags. A change limited to other fields leaves the row as it is.
     */
    override fun areContentsEqual(
            oldItem: Item,
            newItem: Item,
            oldSectionKey: SectionKey,
            newSectionKey: SectionKey
    ): Boolean {
        return oldItem.item.synchronized == newItem.item.synchronized
                && oldItem.item.basketItem?.amount == newItem.item.basketItem?.amount
                && oldItem.item.basketItem?.price == newItem.item.basketItem?.price
    }

    /**
     * Every section and every row spans a single column.
     */
    override fun getSectionSpan(sectionKey: SectionKey): Int = 1
    override fun getSectionSpanAt(sectionKey: SectionKey, position: Int): Int = 1

    /**
     * Sections are ordered by ascending sort value.
     */
    override fun compareSections(key1: SectionKey, key2: SectionKey): Int {
        return key1.section.sort.compareTo(key2.section.sort)
    }

    /**
     * Items are ordered by ascending assortmentSort, and an item with no store item counts as 0.
     * Ties are broken by item id in descending order, because item2 is compared to item1. For
     * example, with equal sorts and ids 10 and 12, the item with id 12 comes first.
     */
    override fun compareItems(sectionKey: SectionKey, item1: Item, item2: Item): Int {
        val assortmentSorting = (item1.item.jobItem?.storeItem?.assortmentSort ?: 0)
                .compareTo(item2.item.jobItem?.storeItem?.assortmentSort ?: 0)

        return when (assortmentSorting) {
            0 -> {
                item2.item.getItemId()
                        .compareTo(item1.item.getItemId())
            }
            else -> {
                assortmentSorting
            }
        }
    }

    /**
     * hide() keeps subscribers from casting the stream back to the subject and emitting into it.
     */
    fun observeActions(): Observable<ShoppingListAction> = actions.hide()

    /**
     * The list is stored before items is replaced, so rows rebound by this update see the new
     * basket status. Rows come out in section order and then in item order within each section,
     * before the adapter applies its own sorting.
     */
    fun updateShoppingList(shoppingList: BelbeTorShoppingList) {
        this.shoppingList = shoppingList

        val sections = shoppingList.sections

        items = sections
                .flatMap { section ->
                    section
                            .items
                            .map { item -> Item(section, item) }
                }
                .also { Logger.log("Updating adapter items: $it") }
    }

    /**
     * Shows the section's header text.
     */
    inner class SectionHeaderViewHolder(private val binding: CellSubheaderBinding) : HeaderHolder(binding.root) {

        override fun bind(position: Int, key: SectionKey) {
            binding.cellHeader.text = key.section.header
        }
    }

    /**
     * Uses a DragView as the root, with a JobItemCell as its drag delegate's content. A badge in
     * the bottom-start corner shows the job item's amount.
     */
    inner class ItemViewHolder(
            context: Context,
            private val dragView: DragView = DragView(context),
            private val badge: Badge = Badge(context, null, StyleRes.smallBadge).apply {
                this.setNonZeroColor(getColor(ColorRes.badgeBackground), false)
                this.setSize(2)
                this.setElevation(dpToPixels(1f))
            }
    ) : ItemHolder(dragView), JobItemObtaNix.CellListener, ThemedResources {

        // attachedDisposables holds the click subscriptions made in attach, and boundDisposables
        // holds the per-bind bindJobItem subscription. unbind clears both.
        private val attachedDisposables = CompositeDisposable()
        private val boundDisposables = CompositeDisposable()

        private val cell = JobItemCell(context).apply {
            this.setBackgroundColor(getColor(ColorRes.cellBackground))
            this.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        private val dragDelegate = JobItemObtaNix(cell, this)

        init {
            dragView.setDelegate(dragDelegate)

            badge.addToParent(dragView, Gravity.BOTTOM or Gravity.START, getDimensionPixelSize(DimenRes.badgeMargin))
        }

        // Each click value is cast, to Int for info clicks and to ImageZoomParams for zoom clicks.
        // A value of any other type throws ClassCastException inside the subscriber.
        override fun attach() {
            attachedDisposables += cell.infoClicks()
                    .subscribe { actions.onNext(BelbeTorShoppingListAdapter.ShoppingListAction.ItemInfo(it as Int)) }

            attachedDisposables += cell.imageZoomClicks()
                    .subscribe { actions.onNext(ShoppingListAction.ImageZoom(it as ImageZoomParams)) }
        }

        // clear() rather than dispose() leaves both composites usable for the next attach or bind.
        override fun unbind() {
            boundDisposables.clear()
            attachedDisposables.clear()
        }

        override fun bind(position: Int, sectionKey: SectionKey, item: Item) {
            // Drops the previous bind's subscription, so a recycled holder stops binding the
            // earlier item.
            boundDisposables.clear()

            dragView.setDragActive()
            // Dragging is allowed only while the basket is started.
            dragView.setDragEnabled(isBasketStarted())

            // If the row has no job item, the method returns here and the cell and badge are not
            // updated.
            val jobItem = item.item.jobItem ?: return

            boundDisposables += cell.bindJobItem(jobItem).subscribe()

            badge.setCountAnimated(jobItem.amount, false)
        }

        // Marks the drag as active and reports the bound item as sold out. Nothing is emitted if
        // no item is bound.
        override fun onClick() {
            dragView.setDragActive(true);

            item?.item?.let {
                actions.onNext(BelbeTorShoppingListAdapter.ShoppingListAction.ItemSoldOut(it));
            }
        }
    }

    /**
     * The root is a DragView whose delegate supplies the top binding and a button. A drop selects
     * the item, and a button press removes it or marks it as not sold out, depending on the
     * section.
     */
    inner class OtherItemViewHolder(context: Context) : BelbeTorItemObtaNix.BelbeTorListener,
            ItemHolder(DragView(context)), ThemedResources {

        private val imageDisposables = CompositeDisposable()

        private val dragDelegate = BelbeTorItemObtaNix(this)

        /**
         * itemView is the DragView passed to ItemHolder, so this cast holds.
         */
        private val dragView = itemView as DragView

        /**
         * Images fade in with a 0.5f animation on top of the default options.
         */
        private val imageOptions = defaultOptions()
                .copy(animation = FadeAnimation(0.5f))

        init {
            dragView.setDelegate(dragDelegate)
        }

        /**
         * The cast fails unless the delegate's top binding is a CellBelbeTorItemOtherBinding.
         */
        private fun getBinding() = dragDelegate.getTopBinding() as CellBelbeTorItemOtherBinding

        /**
         * The item counts as exceeded when amount is at or above maxAmount. For example, with
         * maxAmount 3 and amount 3, all four text views get amountReachedText. With maxAmount 0,
         * as for EXTRA, every amount counts as exceeded.
         */
        private fun bindBadge(amount: Int, animate: Boolean) {

            val amountExceeded = amount >= getBinding().cellBadgeIndicator.maxAmount

            getBinding().cellBadgeIndicator.updateBadge(amount, animate)

            val textColor = getColor(if (amountExceeded) ColorRes.amountReachedText else ColorRes.defaultText)

            getBinding().cellTitle.setTextColor(textColor);
            getBinding().cellSubtitle.setTextColor(textColor);
            getBinding().cellSubtitleValue.setTextColor(textColor);
            getBinding().cellPrice.setTextColor(textColor)
        }

        /**
         * This holder has no click streams to subscribe to.
         */
        override fun attach() {
        }

        override fun unbind() {
            imageDisposables.clear()
        }

        override fun bind(position: Int, section: SectionKey, item: Item) {
            dragView.setDragActive();
            dragView.setDragEnabled(isBasketStarted());

            val shoppingListItem = item.item;
            // The basket's product id is used first. Without it, the job item id is used, widened
            // to Long.
            val itemId =
                    shoppingListItem.basketItem?.productId
                            ?: shoppingListItem.jobItem?.itemId?.toLong();

            if (itemId != null) {

                // The subscription ignores both results and errors. It is held in
                // imageDisposables, which unbind clears.
                imageDisposables += with(imageLoader) { getBinding().cellImage.loadInto(itemId, imageOptions) }
                        .subscribe({}, {})
            } else {
                // Clears the image so a recycled view does not keep the previous item's picture.
                getBinding().cellImage.setImageDrawable(null)
            }

            // Overflow beyond maxAmount is enabled only for items linked to a job.
            getBinding().cellBadgeIndicator.exceedEnabled = shoppingListItem.isLinkedToJob()

            // EXTRA allows 0. A SELF_SCALE basket item allows 1. Any other item allows its job
            // amount.
            val maxAmount = when (section.section.status) {
                BelbeTorShoppingList.Status.EXTRA -> 0
                else -> {
                    if (item.item.basketItem?.type == BelbeTorBasketItem.Type.SELF_SCALE) 1
                    else shoppingListItem.getJobAmount()
                }
            }
            // This must be set before bindBadge, because bindBadge reads maxAmount to choose the
            // text color.
            getBinding().cellBadgeIndicator.maxAmount = maxAmount;

            getBinding().cellTitle.text = shoppingListItem.getItemName();

            // Subtitles are only used for replaced items
            getBinding().cellSubtitleGroup.visibility = when (section.section.status) {
                // For replaced items, the subtitle shows the label and the original job item's
                // name, struck through.
                BelbeTorShoppingList.Status.REPLACED -> {
                    getBinding().cellSubtitle.text = languageCenter.with(ResourceIds2.replacedItemLabel, ResourceIds2.replacedItemLabelFallback)

                    getBinding().cellSubtitleValue.text = shoppingListItem.jobItem?.name

                    getBinding().cellSubtitleValue.setStrikeThrough(true);

                    View.VISIBLE
                }
                else -> {
                    // Removes any strike-through left by a recycled REPLACED row.
                    getBinding().cellSubtitleValue.setStrikeThrough(false);

                    View.GONE
                }
            }

            val basketAmount = shoppingListItem.getBasketAmount();

            // Don't animate binding the view (since this is in bind)
            bindBadge(basketAmount, false)

            val sectionStatus = section.section.status;

            // bindPriceState at the end of bind sets cellPrice visibility again, so its value is
            // the one that stays.
            getBinding().cellPrice.visibility = when (sectionStatus) {
                BelbeTorShoppingList.Status.SOLD_OUT -> View.GONE
                else -> View.VISIBLE
            }

            val itemPrice = shoppingListItem.getItemPrice();

            getBinding().cellPrice.setPrice(itemPrice);

            // Any status other than these four throws, so every section bound by this holder must
            // have one of them.
            val buttonText = when (sectionStatus) {
                BelbeTorShoppingList.Status.EXTRA,
                BelbeTorShoppingList.Status.BOUGHT,
                BelbeTorShoppingList.Status.REPLACED -> languageCenter.with(ResourceIds2.removeItemButton, ResourceIds2.removeItemButtonFallback)

                BelbeTorShoppingList.Status.SOLD_OUT -> languageCenter.with(ResourceIds2.notSoldOutButton, ResourceIds2.notSoldOutButtonFallback)

                else -> throw IllegalArgumentException()
            }

            dragDelegate.setButtonText(buttonText);

            val buttonColor = when (sectionStatus) {
                BelbeTorShoppingList.Status.SOLD_OUT -> ColorRes.soldOutButton
                else -> ColorRes.defaultButton
            }

            dragDelegate.setButtonState(getColor(buttonColor));

            // Always bind price state without animation
            bindPriceState(!shoppingListItem.synchronized, sectionStatus != BelbeTorShoppingList.Status.SOLD_OUT, false);
        }

        /**
         * While the item is updating, the spinner shows and the price turns INVISIBLE, keeping its
         * space. Otherwise the price shows only when enabled. For example, an item with
         * synchronized false shows the spinner, and a SOLD_OUT item that is synchronized shows
         * neither.
         */
        private fun bindPriceState(updating: Boolean, enabled: Boolean, animate: Boolean) {
            getBinding().cellProgressBar.setVisibilityAnimated(if (updating) View.VISIBLE else View.GONE, animate);

            getBinding().cellPrice.setVisibilityAnimated(if (!updating && enabled) View.VISIBLE else View.INVISIBLE, animate);
        }

        /**
         * Applies only the flagged changes, with animation, and ignores payloads that are not
         * ItemUpdate. Given an empty payload list, this method does nothing itself.
         */
        override fun bind(position: Int, sectionKey: SectionKey, item: Item, payloads: MutableList<Any>) {

            payloads.forEach { payload ->
                if (payload is ItemUpdate) {
                    val shoppingListItem = item.item
                    if (payload.synchronized) {
                        bindPriceState(!shoppingListItem.synchronized, sectionKey.section.status != BelbeTorShoppingList.Status.SOLD_OUT, true);
                    }

                    if (payload.amount) {
                        val basketAmount = shoppingListItem.getBasketAmount();
                        bindBadge(basketAmount, true);
                    }

                    if (payload.price) {
                        val itemPrice = shoppingListItem.getItemPrice();

                        getBinding().cellPrice.setPrice(itemPrice)
                    }
                }
            }
        }

        /**
         * A drop on a SOLD_OUT row emits nothing. A drop on any other row emits ItemSelected.
         */
        override fun onDrop() {
            this.item?.let { item ->
                val sectionStatus = item.section.status;

                when (sectionStatus) {
                    BelbeTorShoppingList.Status.SOLD_OUT -> {
                        // Nothing
                    }
                    else -> {
                        actions.onNext(ShoppingListAction.ItemSelected(item.item));
                    }
                }
            }
        }

        /**
         * The button emits ItemNotSoldOut for SOLD_OUT rows and ItemRemove for all other rows.
         */
        override fun onButtonClick() {
            this.item?.let { item ->
                val sectionStatus = item.section.status;

                val action = when (sectionStatus) {
                    BelbeTorShoppingList.Status.SOLD_OUT -> {
                        ShoppingListAction.ItemNotSoldOut(item.item)
                    }
                    else -> {
                        ShoppingListAction.ItemRemove(item.item)
                    }
                }

                actions.onNext(action);
            }
        }
    }

    /**
     * View type ids. onCreateViewHolder maps TYPE_HEADER to the header holder, and
     * getSectionViewType returns only the two item types.
     */
    companion object {
        private const val TYPE_HEADER = 1
        private const val TYPE_ITEM_ON_LIST = 2
        private const val TYPE_ITEM_OTHER = 3
    }
}
