/*
 * Pairs a job with its basket and total, and splits the list into sections, each tagged with one
 * Status and holding items with a sort value.
 */
package dk.zalroza.rema1000.model.belbetor

import dk.zalroza.rema1000.model.job.Job

data class BelbeTorShoppingList(
    val job: Job,
    val basketId: Int,
    val basket: BelbeTorBasket,
    val total: Double,
    val sections: List<Section>,
    val allowReplacements: Boolean,
    val synchronized: Boolean = true,
) {
    data class Section(
        val status: Status,
        val header: String,
        val sort: Int,
        val items: List<BelbeTorShoppingListItem>
    )

    enum class Status {
        ON_LIST, BOUGHT, REPLACED, EXTRA, SOLD_OUT
    }
}
