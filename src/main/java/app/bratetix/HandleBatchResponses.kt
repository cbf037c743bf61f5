/*
 * Throws a VigoError for the first response that is not OK and has a body, using the controller's
 * language center to turn its error type and message into text.
 */
package app.bratetix

import extensions.ResponseStatus
import app.extensions.toErrorKey
import dk.zalroza.rema1000.service.error.VigoError
import dk.zalroza.rema1000.service.response.BatchResponse

private class HandleBatchResponses(
    private val controller: BelbeTorController,
) : (List<BatchResponse>) -> Unit {
    override fun invoke(responses: List<BatchResponse>) {
        // Non-OK responses without a body pass silently.
        responses
            .firstOrNull { !ResponseStatus.isOk(it.status) && it.body != null }
            ?.body
            ?.let {
                throw VigoError(
                    controller.languageCenter.getErrorMessage(
                        it.error_type.toErrorKey("self_scan_list"),
                        it.message,
                    ),
                )
            }
    }
}
