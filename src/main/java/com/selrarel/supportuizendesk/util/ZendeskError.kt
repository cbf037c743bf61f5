/*
 * An exception built from an ErrorResponse that passes nothing to the base constructor. It keeps
 * the response and its body, and toString lists the reason, status, HTTP flag, body, body type and
 * URL.
 */
package com.selrarel.supportuizendesk.util

import com.zendesk.service.ErrorResponse
import com.selrarel.supportui.error.SupportException

class ZendeskError(private val error: ErrorResponse) : SupportException() {

    private val responseBody: String? = error.responseBody

    override fun toString(): String {
        return "reason: ${error.reason} status: ${error.status} is http: ${error.isHttpError} body: $responseBody body type: ${error.responseBodyType} url: ${error.url}"
    }

}
