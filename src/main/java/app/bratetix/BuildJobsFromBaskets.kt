package app.bratetix

import dk.zalroza.rema1000.model.job.Job
import dk.zalroza.rema1000.model.belbetor.BelbeTorBasket

/**
 * Baskets must line up with jobs by index; zip drops any surplus from the longer list.
 */
internal object BuildJobsFromBaskets : (Pair<List<BelbeTorBasket>, List<Job>>) -> List<Job> {
    override fun invoke(pair: Pair<List<BelbeTorBasket>, List<Job>>): List<Job> {
        val (baskets, jobs) = pair
        // Keeps the jobs whose basket at the same position is still started
        return (jobs zip baskets)
            .filter { it.second.status == BelbeTorBasket.Status.STARTED }
            .map { it.first }
    }
}
