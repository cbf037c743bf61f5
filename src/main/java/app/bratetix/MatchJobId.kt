/*
 * Matches a shopping list whose job id equals the id given at construction.
 */
package app.bratetix

import dk.zalroza.rema1000.model.belbetor.BelbeTorShoppingList

private class MatchJobId(
    private val jobId: Int,
) : (BelbeTorShoppingList) -> Boolean {
    override fun invoke(it: BelbeTorShoppingList): Boolean = it.job.id == jobId
}
