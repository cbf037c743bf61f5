/*
 * Builds one PATCH batch request per job that marks the job as taken for the given user, keeping
 * the input order; an empty job list yields an empty list.
 */
package app.bratetix

import dk.zalroza.rema1000.model.job.Job
import dk.zalroza.rema1000.model.user.User
import dk.zalroza.rema1000.service.request.BatchRequest

internal object BuildTakeJobRequests : (Pair<List<Job>, User>) -> List<BatchRequest.Request> {
    override fun invoke(pair: Pair<List<Job>, User>): List<BatchRequest.Request> {
        val (jobs, user) = pair
        return jobs.map { job ->
            BatchRequest.Request(
                "PATCH",
                "/api/v3/users/${user.id}/jobs/${job.id}",
                hashMapOf(
                    "status" to "taken",
                ),
            )
        }
    }
}
