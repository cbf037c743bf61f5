/*
 * Adapts a Zendesk Article into a screen-bound entry whose screen binding uses ArticleScreen with
 * the given ScreenConfig.
 */
package app.entry

import app.config.ScreenConfig
import app.search.SearchItem
import app.ui.binding.ScreenBinding
import form.FormSource
import support.zendesk.article.ArticleScreen
import zendesk.support.Article

class ArticleItem(article : Article, private val configuration : ScreenConfig) : ScreenBinding, SearchItem, AppEntryPoint, FormSource {

    private val title2 : String
    override val id : String = article.id.toString()
    override val title : String = article.title ?: ""
    private val itemClass = ArticleScreen::class.java
    private val label = "Zendesk Article"

    init {
        // Uses the already-defaulted title, so a null title gives an empty heading. A null body is
        // interpolated as the text null.
        title2 = "<h1>$title</h1>${article.body}"
    }

    override fun getTitle2() = title2
    override fun getLabel() = label

    override fun getBinder() = configuration
    override fun getBindingClass() = itemClass

    override fun toString() = "Zendesk article: id: $id, title: $title"
}
