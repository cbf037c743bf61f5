/*
 * Renders a support article as HTML inside a WebView and sends the links tapped in it back into
 * the app's navigation. The page is a string resource template filled with the item's title2 and
 * the binder style's CSS. It is loaded against the app's resource base URL, so relative references
 * in it resolve to resources. Each tapped link goes through a lazily created ArticlePresenter. Its
 * results become linear ItemEvents on the provider's event observer, and the subscriptions live in
 * the base class's disposables until the view is destroyed.
 */
package support.fragments

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import com.selrarel.supportui.databinding.FragmentSupportArticleHtmlBinding
import app.core.AppLogger
import app.delivery.common.NavigationMode
import app.events.ScreenShownEvent
import app.event.ItemEvent
import app.presenter.ArticlePresenter
import app.ui.binding.ScreenBinding
import dk.zalroza.rema1000.R
import io.reactivex.rxkotlin.plusAssign

class ArticleHtmlFragment : BaseSupportFragment<FragmentSupportArticleHtmlBinding, ScreenBinding>() {

    /**
     * The template's first placeholder receives title2 and the second the CSS, so the argument
     * order must match the template's placeholders.
     */
    private fun buildHtml(context: Context, screen: ScreenBinding): String {
        val extra = screen.binder.style.css
        return context.getString(R.string.support_article_html_template).format(
            screen.title2,
            extra,
        )
    }

    private class ChromeClient : WebChromeClient() {
        /**
         * Only logs the view's string form; this class does nothing else with the custom view or
         * its callback.
         */
        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            AppLogger.info(view.toString())
        }
    }

    /**
     * Created once, on the first link tap, from the item's bindingClass; item reads the fragment
     * arguments, so setItem must have run before then.
     */
    private val presenterInstance: ArticlePresenter by lazy {
        ArticlePresenter.create(item.bindingClass)
    }

    override fun inflateBinding(inflater: LayoutInflater): FragmentSupportArticleHtmlBinding {
        return FragmentSupportArticleHtmlBinding.inflate(inflater)
    }

    override fun onResume() {
        super.onResume()

        // Sent on every resume, so returning to this screen from another one reports it again.
        provider.eventObserver.onNext(
            ScreenShownEvent(item)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.supportArticleWebView) {
            with(settings) {
                javaScriptEnabled = true
            }
            // The inner class is needed because link handling uses the fragment's presenter,
            // provider, item and disposables.
            webViewClient = LinkClient()
            webChromeClient = ChromeClient()
            // A null history URL is passed; the data is HTML decoded as UTF-8.
            loadDataWithBaseURL(
                "file:///android_res/",
                buildHtml(context, item),
                "text/html",
                "utf-8",
                null,
            )
        }
    }

    // Clicked links are handed to the article presenter instead of being loaded in the web view
    inner class LinkClient : WebViewClient() {

        /**
         * String-based overload used by older platform versions; it parses the URL and shares
         * handleLink with the request-based overload below.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val uri = Uri.parse(url)
            return handleLink(view, uri)
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return handleLink(view, request.url)
        }

        private fun handleLink(view: WebView, uri: Uri): Boolean {
            AppLogger.info("Article link clicked: $uri")
            // Each tap adds a new subscription, and each value the presenter emits becomes its own
            // linear navigation event.
            disposables.plusAssign(presenterInstance.load(view.context, provider, item, uri)
                    .map { ItemEvent(it, NavigationMode.LINEAR) }
                    .subscribe(provider.eventObserver::onNext),
            )
            // Returning true stops the WebView from loading the URL itself, so the presenter is
            // the only thing that acts on a link.
            return true
        }
    }

    /**
     * Takes the binder's rootTitle in place of the base class's item.title.
     */
    override val toolbarTitle: String?
        get() = item.binder.rootTitle

    override val backButton: ImageButton?
        get() = binding.supportToolbarButtonBack

    override val toolbarGroup: Group?
        get() = binding.supportToolbarGroup

    override val toolbarGuideline: Guideline?
        get() = binding.supportToolbarGuidelineHeight

    override val titleView: TextView?
        get() = binding.supportToolbarTitle
}
