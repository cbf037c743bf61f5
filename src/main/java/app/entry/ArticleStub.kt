/*
 * Wraps a Zendesk SimpleArticle as a search entry, copying its id as text and its title at
 * construction.
 */
package app.entry

import app.search.SearchItem
import zendesk.support.SimpleArticle

class ArticleStub(val article : SimpleArticle) : SearchItem, AppEntryPoint {

    override val id : String = article.id.toString()
    override val title : String = article.title

    override fun toString() = "Zendesk article stub: id: $id, title: $title"
}
