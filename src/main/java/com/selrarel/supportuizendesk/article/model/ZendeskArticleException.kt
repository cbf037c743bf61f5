/*
 * Wraps any Throwable in a SupportException subtype by passing it to the base constructor.
 */
package com.selrarel.supportuizendesk.article.model

import com.selrarel.supportui.error.SupportException

class ZendeskArticleException(throwable: Throwable) : SupportException(throwable)
