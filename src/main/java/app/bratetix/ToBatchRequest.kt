/*
 * Wraps a list of requests, in order, into one BatchRequest.
 */
package app.bratetix

import dk.zalroza.rema1000.service.request.BatchRequest

private object ToBatchRequest : (List<BatchRequest.Request>) -> BatchRequest {
    override fun invoke(it: List<BatchRequest.Request>): BatchRequest = BatchRequest(it)
}
