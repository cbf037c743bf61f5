/*
 * Pairs a URL with an article id, and the title is the id as decimal text, so 42 gives "42".
 */
package com.selrarel.supportuizendesk.article.model

class ZendeskArticleLink(
    override val url: String,
    val articleId: Long
) : ZendeskLink {
    override val title = articleId.toString()

    override fun toString(): String =
        "Zendesk article link: $url, id: $articleId"
}
