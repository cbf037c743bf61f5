package support.zendesk.article

import com.selrarel.supportuizendesk.article.model.ZendeskLink
import java.io.Serializable

/**
 * What the help centre opens with: articles carrying these labels instead of the categories, or
 * the page a link points to.
 */
class ArticleArgs : Serializable {
    var labels: List<String>? = null
    var link: ZendeskLink? = null
    var locale: String? = null
}
