/*
 * Pairs a URL with a section id, and the title is the id as text, so 15 gives "15".
 */
package com.selrarel.supportuizendesk.article.model

class ZendeskSectionLink(
    override val url: String,
    val sectionId: Long
) : ZendeskLink {
    override val title = sectionId.toString()

    override fun toString(): String =
        "Zendesk section link: $url, id: $sectionId"
}
