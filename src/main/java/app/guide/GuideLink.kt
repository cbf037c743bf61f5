/*
 * Finds the first help-centre link in free text and turns it into an article, section or category
 * link that carries the matched text and the numeric id.
 */
package app.guide

import com.selrarel.supportuizendesk.article.model.ZendeskArticleLink
import com.selrarel.supportuizendesk.article.model.ZendeskCategoryLink
import com.selrarel.supportuizendesk.article.model.ZendeskLink
import com.selrarel.supportuizendesk.article.model.ZendeskSectionLink

/**
 * Finds the first help-centre link (…/hc/[locale/]articles|sections|categories/<id>…) in a text.
 */
object GuideLink {
    /**
     * Group 1 is the kind and group 2 the id. In "…/hc/en-us/articles/123-Name", the kind is
     * articles and the id is 123. The match runs to the next whitespace, so trailing punctuation
     * stays in the url.
     */
    private val PATTERN = Regex("https?://\\S+?/hc/(?:[A-Za-z-]+/)?(articles|sections|categories)/(\\d+)[^\\s]*")

    fun parse(text: String): ZendeskLink? {
        val match = PATTERN.find(text) ?: return null
        val url = match.value
        // An id with too many digits for a Long makes toLong throw NumberFormatException.
        val id = match.groupValues[2].toLong()
        // The regex allows only three kinds, so else means categories.
        return when (match.groupValues[1]) {
            "articles" -> ZendeskArticleLink(url, id)
            "sections" -> ZendeskSectionLink(url, id)
            else -> ZendeskCategoryLink(url, id)
        }
    }
}
