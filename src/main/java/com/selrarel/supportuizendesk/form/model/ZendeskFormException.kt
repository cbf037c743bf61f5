/*
 * Wraps a Throwable in a SupportException subtype, passing it on as given.
 */
package com.selrarel.supportuizendesk.form.model

import com.selrarel.supportui.error.SupportException

class ZendeskFormException(throwable: Throwable) : SupportException(throwable)
