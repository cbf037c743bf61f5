/*
 * Pairs a basket item with a job item, and either may be null.
 */
package dk.zalroza.rema1000.model.belbetor

import dk.zalroza.rema1000.model.job.Job

data class BelbeTorShoppingListItem(
    val basketItem: BelbeTorBasketItem?,
    val jobItem: Job.Item?,
    val synchronized: Boolean = true,
) {
}
