/*
 * Casts a repository state's data to JobList; a null or other type throws.
 */
package app.bratetix

import dk.zalroza.rema1000.data.repository.reactive.Repository
import dk.zalroza.rema1000.model.job.JobList

private object ExtractJobList : (Repository.DataState<*>) -> JobList {
    override fun invoke(it: Repository.DataState<*>): JobList = it.data as JobList
}
