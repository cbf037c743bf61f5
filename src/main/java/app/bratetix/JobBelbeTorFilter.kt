package app.bratetix

import dk.zalroza.rema1000.model.job.Job

/**
 * Predicate that keeps only jobs whose isBelbeTor flag is true.
 */
private object JobBelbeTorFilter : (Job) -> Boolean {
    override fun invoke(it: Job): Boolean = it.isBelbeTor
}
