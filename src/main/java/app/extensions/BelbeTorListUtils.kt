/*
 * Helpers for a shopping list made of sections, where each item pairs an optional basket item with
 * an optional job item. Status helpers turn job statuses into section statuses, labels and sort
 * values, and addItemToSection uses them to pick or create a section. Every list-changing function
 * returns an updated copy and leaves the original list as it was.
 */
@file:JvmName("BelbeTorListUtils")

package app.extensions

import language.LanguageCenter
import app.resources.ResourceIds2
import dk.zalroza.rema1000.model.job.Job
import dk.zalroza.rema1000.model.belbetor.BelbeTorBasket
import dk.zalroza.rema1000.model.belbetor.BelbeTorBasketItem
import dk.zalroza.rema1000.model.belbetor.BelbeTorShoppingList
import dk.zalroza.rema1000.model.belbetor.BelbeTorShoppingListItem

/**
 * ON_LIST, and any status not listed here, throws IllegalArgumentException, so only status
 * sections can ask for a label.
 */
fun BelbeTorShoppingList.Status.getStatusLabel(languageCenter: LanguageCenter): String = when (this) {
    BelbeTorShoppingList.Status.BOUGHT -> languageCenter.with(ResourceIds2.sectionBoughtKey, ResourceIds2.sectionBoughtFallback)
    BelbeTorShoppingList.Status.REPLACED -> languageCenter.with(ResourceIds2.sectionReplacedKey, ResourceIds2.sectionReplacedFallback)
    BelbeTorShoppingList.Status.SOLD_OUT -> languageCenter.with(ResourceIds2.sectionSoldOutKey, ResourceIds2.sectionSoldOutFallback)
    BelbeTorShoppingList.Status.EXTRA -> languageCenter.with(ResourceIds2.sectionExtraKey, ResourceIds2.sectionExtraFallback)
    else -> throw IllegalArgumentException("Illegal status ${this}")
}

fun Job.Item.Status.toSectionStatus(): BelbeTorShoppingList.Status = when(this) {
    Job.Item.Status.ON_LIST -> BelbeTorShoppingList.Status.ON_LIST
    Job.Item.Status.BOUGHT -> BelbeTorShoppingList.Status.BOUGHT
    Job.Item.Status.REPLACED -> BelbeTorShoppingList.Status.REPLACED
    Job.Item.Status.SOLD_OUT -> BelbeTorShoppingList.Status.SOLD_OUT
}

/**
 * Adds 1000 to the enum position, so ordinal 2 gives 1002 and status sections sort after
 * department sections whose sort is below 1000.
 */
fun BelbeTorShoppingList.Status.statusSortOrder(): Int = ordinal + 1000

fun BelbeTorShoppingListItem.isLinkedToJob(): Boolean = basketItem?.jobItem != null

/**
 * Reads the item's own job item, not the one reached through its basket item, which is what
 * isLinkedToJob checks.
 */
fun BelbeTorShoppingListItem.getItemStatus(): BelbeTorShoppingList.Status = jobItem?.let { it.status.toSectionStatus() }
    ?: BelbeTorShoppingList.Status.EXTRA

fun BelbeTorShoppingListItem.getJobAmount(): Int = basketItem?.jobItem?.amount ?: 1

fun BelbeTorShoppingListItem.getBasketAmount(): Int = basketItem?.amount ?: 0

/**
 * Basket data wins over job data; with neither, the name is an empty string and getItemId gives 0.
 */
fun BelbeTorShoppingListItem.getItemName(): String = basketItem?.name ?: jobItem?.name ?: ""

fun BelbeTorShoppingListItem.getItemPrice(): Double = basketItem?.price ?: 0.0

fun BelbeTorShoppingListItem.getItemId(): Int = basketItem?.id ?: jobItem?.id ?: 0

fun BelbeTorBasket.getTotalAmount(): Int = items?.sumOf { it.amount } ?: 0

/**
 * Searches sections in order and stops at the first match; items without a basket item never
 * match.
 */
fun BelbeTorShoppingList.findItemByBarcode(barcode: String): BelbeTorShoppingListItem? = sections.asSequence()
    .flatMap { section -> section.items.asSequence() }
    .firstOrNull { item -> item.basketItem?.barcode == barcode }

fun BelbeTorShoppingList.isReadyForPayment(): Boolean = synchronized &&
        basket.status == BelbeTorBasket.Status.STARTED &&
        job.status == Job.Status.READY_FOR_PAYMENT

fun BelbeTorShoppingList.addItemToSection(
    item: BelbeTorShoppingListItem,
    languageCenter: LanguageCenter
): BelbeTorShoppingList {
    val status = item.getItemStatus()
    // A section matches on status alone, except for ON_LIST, which also needs the item's
    // department name to equal the section header, so list items are grouped per department.
    val targetSection = sections.firstOrNull { section ->
        status == section.status && (status != BelbeTorShoppingList.Status.ON_LIST || (item.jobItem?.departmentName == section.header))
    }
    // An existing section gets the item at its end; otherwise a new one-item section is added
    // after all others, and nothing here reorders sections by sort.
    val updatedSections = if (targetSection != null) {
        sections.map { current ->
            if (current == targetSection) {
                targetSection.copy(items = targetSection.items + item)
            } else {
                current
            }
        }
    } else {
        // A SOLD_OUT item with no sold-out section gets the localized label as header and
        // SOLD_OUT's statusSortOrder as sort; an ON_LIST item without a job item gets an empty
        // header and sort -1.
        val newHeader = if (status == BelbeTorShoppingList.Status.ON_LIST) {
            item.jobItem?.departmentName.orEmpty()
        } else {
            status.getStatusLabel(languageCenter)
        }

        val newSortOrder = if (status == BelbeTorShoppingList.Status.ON_LIST) {
            item.jobItem?.departmentSort ?: -1
        } else {
            status.statusSortOrder()
        }

        sections + BelbeTorShoppingList.Section(
            status = status,
            header = newHeader,
            sort = newSortOrder,
            items = listOf(item)
        )
    }

    return copy(sections = updatedSections)
}

/**
 * Each item whose basket item id matches takes the passed basket item, and the flag becomes its
 * synchronized value.
 */
fun BelbeTorShoppingList.updateItemFlag(basketItem: BelbeTorBasketItem, flag: Boolean): BelbeTorShoppingList {
    return copy(
        sections = sections.map { section ->
            section.copy(
                items = section.items.replaceWhere(
                    { item -> item.basketItem?.id == basketItem.id },
                    { item -> item.copy(basketItem = basketItem, synchronized = flag) }
                )
            )
        }
    )
}

/**
 * Matches by basket item id when the current item has one, otherwise by job item id; sections left
 * empty are kept.
 */
fun BelbeTorShoppingList.removeItem(item: BelbeTorShoppingListItem): BelbeTorShoppingList {
    return copy(
        sections = sections.map { section ->
            section.copy(
                items = section.items.filterOut { current ->
                    when {
                        current.basketItem != null -> item.basketItem?.id == current.basketItem!!.id
                        current.jobItem != null -> item.jobItem?.id == current.jobItem!!.id
                        else -> false
                    }
                }
            )
        }
    )
}
