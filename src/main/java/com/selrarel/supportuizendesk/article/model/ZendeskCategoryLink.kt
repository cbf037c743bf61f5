/*
 * Pairs a URL with a category id, and the title is the id as text, so 7 gives "7".
 */
package com.selrarel.supportuizendesk.article.model

class ZendeskCategoryLink(
    override val url: String,
    val categoryId: Long
) : ZendeskLink {
    override val title = categoryId.toString()

    override fun toString(): String =
        "Zendesk category link: $url, id: $categoryId"
}
