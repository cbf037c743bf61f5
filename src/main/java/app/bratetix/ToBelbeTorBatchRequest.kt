/*
 * Wraps a list of requests into one BatchRequest, with the return type inferred.
 */
package app.bratetix

import dk.zalroza.rema1000.service.request.BatchRequest

private object ToBelbeTorBatchRequest : (List<BatchRequest.Request>) -> BatchRequest {
    override fun invoke(it: List<BatchRequest.Request>) = BatchRequest(it)
}
