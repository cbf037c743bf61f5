package app.entry

import app.search.SearchItem
import zendesk.support.SimpleArticle

class ArticleStub(private val article : SimpleArticle) : SearchItem, AppEntryPoint {

    /**
     * Converted once to text, since getId returns the id as a string.
     */
    private val id : String = article.id.toString()
    private val title : String = article.title

    fun getArticle() = article

    override fun getId() = id
    override fun getTitle() = title

    override fun toString() = "Zendesk article stub: id: $id, title: $title"
}
