package support.zendesk.article

import android.content.Context
import android.net.Uri
import app.component.BaseComponent
import app.guide.GuideLink
import app.link.ZendeskLinkFallback
import app.presenter.ArticlePresenter
import app.provider.SupportProviderApi
import com.selrarel.supportui.parser.link.SupportWebLink
import io.reactivex.Single

/**
 * Help-centre links open in support; any other link is handed on as an external link.
 */
class ArticleScreen : ArticlePresenter {
    override fun load(context: Context, provider: SupportProviderApi, item: BaseComponent, uri: Uri): Single<Any> =
        Single.fromCallable {
            val text = uri.toString()
            GuideLink.parse(text) ?: ZendeskLinkFallback.parse(text) ?: SupportWebLink(text)
        }
}
