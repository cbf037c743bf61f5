/*
 * Wraps a Throwable in a SupportException subtype through the base constructor.
 */
package com.selrarel.supportuizendesk.chat.model

import com.selrarel.supportui.error.SupportException

class ZendeskChatException(throwable: Throwable) : SupportException(throwable)
