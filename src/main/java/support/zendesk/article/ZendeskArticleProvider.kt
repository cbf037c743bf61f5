package support.zendesk.article

import B6.C_2
import B6.D_2
import B6.H_2
import B6.o_2
import B6.v_2
import app.rx.a_2
import action.ViewAction
import app.actionview.ActionViewCompletableTransformer
import android.content.Context
import app.base.ErrorInfo
import app.base.MainScreen
import app.support.zendesk.SingleCallback
import com.selrarel.supportui.error.SupportException
import com.selrarel.supportuizendesk.article.model.ZendeskArticleException
import com.selrarel.supportuizendesk.article.model.ZendeskArticleLink
import com.selrarel.supportuizendesk.article.model.ZendeskCategoryLink
import com.selrarel.supportuizendesk.article.model.ZendeskLink
import com.selrarel.supportuizendesk.article.model.ZendeskSectionLink
import app.config.ArgsBundle
import app.config.ScreenConfig
import app.entry.AppEntryPoint
import app.entry.ArticleItem
import app.entry.ArticleStub
import app.entry.CategoryItem
import app.entry.FaqItem
import app.entry.FaqSearchItem
import app.entry.SectionItem
import app.provider.SubProvider
import app.provider.SupportProviderBase
import search.SearchEvent
import search.SearchResultEvent
import app.support.SupportConfig
import app.support.ZendeskSupportBase
import zendesk.support.Article
import zendesk.support.Category
import zendesk.support.Section
import zendesk.support.SimpleArticle
import zendesk.support.SuggestedArticleResponse
import zendesk.support.SuggestedArticleSearch

open class ZendeskArticleProvider(
    context: Context,
    supportConfiguration: SupportConfig,
    protected val configuration: ScreenConfig
) : ZendeskSupportBase(context, supportConfiguration), SubProvider {

    /**
     * Each helper passes its emitter to a SingleCallback, so the help center's asynchronous result
     * or failure is delivered to that emitter.
     */
    private fun emitCategories(emitter: D_2<List<Category>>) {
        helpCenterProvider.getCategories(SingleCallback(emitter))
    }
    private fun emitCategory(id: Long, emitter: D_2<Category>) {
        helpCenterProvider.getCategory(id, SingleCallback(emitter))
    }
    private fun emitSection(id: Long, emitter: D_2<Section>) {
        helpCenterProvider.getSection(id, SingleCallback(emitter))
    }
    private fun emitSections(id: Long, emitter: D_2<List<Section>>) {
        helpCenterProvider.getSections(id, SingleCallback(emitter))
    }

    private fun emitArticle(id: Long, emitter: D_2<Article>) {
        helpCenterProvider.getArticle(id, SingleCallback(emitter))
    }
    private fun emitArticles(id: Long, emitter: D_2<List<Article>>) {
        helpCenterProvider.getArticles(id, SingleCallback(emitter))
    }
    private fun emitSuggestedArticles(search: SuggestedArticleSearch, emitter: D_2<SuggestedArticleResponse>) {
        helpCenterProvider.getSuggestedArticles(search, SingleCallback(emitter))
    }

    protected fun categoriesObservable(): C_2<List<Category>> = C_2
        .j { emit -> emitCategories(emit) }

    protected fun categoryObservable(id: Long): C_2<Category> = C_2
        .j { emit -> emitCategory(id, emit) }

    protected fun sectionObservable(id: Long): C_2<Section> = C_2
        .j { emit -> emitSection(id, emit) }

    protected fun sectionsObservable(id: Long): C_2<List<Section>> = C_2
        .j { emit -> emitSections(id, emit) }

    protected fun articleObservableById(id: Long): C_2<Article> = C_2
        .j { emit -> emitArticle(id, emit) }

    protected fun sectionArticlesById(id: Long): C_2<List<Article>> = C_2
        .j { emit -> emitArticles(id, emit) }

    /**
     * Only the results list of the response is kept.
     */
    protected fun suggestedSearchObservable(search: SuggestedArticleSearch): C_2<List<SimpleArticle>> =
        C_2
            .j<SuggestedArticleResponse> { emit -> emitSuggestedArticles(search, emit) }
            .C { it.results }

    /**
     * One search item is shared by every FaqItem built here, and the search stream below compares
     * event.client to it, so only searches started from this provider's screens are answered.
     */
    private val client = FaqSearchItem(configuration.searchConfig)

    override fun attach(provider: SupportProviderBase) {
        super.attach(provider)

        // Each ViewAction item that is an AppEntryPoint is turned into the screen it opens:
        // categories and sections load their children first, stubs fetch the full article, and
        // links are resolved by linkObservable. Any other entry type throws IllegalStateException.
        a_2.b(disposables, provider
            .eventSource
            .h0(ViewAction::class.java)
            .H { action ->
                v_2
                    .Z(action.item)
                    .h0(AppEntryPoint::class.java)
                    .Q { item ->
                        when (item) {
                            is CategoryItem -> categoryArticles(item).C { items ->
                                FaqItem(
                                    title = configuration.rootTitle,
                                    header = item.title,
                                    text = configuration.emptyText,
                                    items = items,
                                    search = client
                                )
                            }
                            is SectionItem -> sectionArticles(item).C { items ->
                                FaqItem(
                                    title = configuration.rootTitle,
                                    header = item.title,
                                    text = configuration.emptyText,
                                    items = items,
                                    search = client
                                )
                            }
                            is ArticleItem -> C_2.B(item)
                            is ArticleStub -> articleByStub(item)
                            is FaqSearchItem -> C_2.B(item)
                            is ZendeskLink -> linkObservable(item)
                            else -> throw IllegalStateException("Unknown ZendeskArticleBehaviour: $item")
                        }
                            .f(ActionViewCompletableTransformer(provider))
                            .C { it.asPresentEvent(action.source) }
                            .f(errorHandler(action))
                    }
            }
            .y(disposables::e)
            .o0(provider.eventObserver::i))

        // Search
        a_2.b(disposables, provider.eventSource
            .h0(SearchEvent::class.java)
            .E { it.client == client }
            .Q { event ->
                suggestedArticlesByQuery(event.request.query)
                    .C { SearchResultEvent(event, EmptyStateFragment(event.client.config.title, it)) }
                    .f(errorHandler(event))
            }
            .y {
                a_2.b(disposables, it)
            }
            .o0(provider.eventObserver::i))
    }

    /**
     * Any error is wrapped in ZendeskArticleException and reported against the given screen, using
     * the configured error handling.
     */
    fun errorHandler(event: MainScreen) = H_2<Any, Any> {
        it.G { error ->
            ErrorInfo(
                error = ZendeskArticleException(error),
                errorHandlingConfig = configuration.errorHandlingConfig,
                screen = event
            )
        }
    }

    fun suggestedArticlesByQuery(query: String): C_2<List<ArticleStub>> {
        val search = SuggestedArticleSearch.Builder()
            .withQuery(query)
            .build()

        return searchArticles(search)
    }

    fun suggestedArticlesByLabels(labels: List<String>): C_2<List<ArticleStub>> {
        val search = SuggestedArticleSearch.Builder()
            .withLabelNames(*labels.toTypedArray()) // Vararg
            .build()

        return searchArticles(search)
    }

    /**
     * Each suggested article becomes an ArticleStub that holds just the search result;
     * articleByStub fetches the full article by its id later.
     */
    fun searchArticles(search: SuggestedArticleSearch): C_2<List<ArticleStub>> {
        return suggestedSearchObservable(search)
            .R()
            .N { it }
            .a0 { ArticleStub(it) }
            .A0()
    }

    fun articleObservable(id: Long) = articleObservableById(id).C { ArticleItem(it, configuration) }

    /**
     * The stub is discarded and the article is loaded again by id, because ArticleItem is built
     * from an Article, not from a search result.
     */
    fun articleByStub(stub: ArticleStub): C_2<ArticleItem> {
        return articleObservableById(stub.article.id)
            .C {
                ArticleItem(it, configuration)
            }
    }

    fun sectionArticles(section: SectionItem): C_2<List<ArticleItem>> {
        // A section without an id cannot be queried, so this fails with SupportException and sends
        // no request.
        return section.section.id?.let {
            sectionArticlesById(it)
                .R()
                .N { it }
                .a0 { ArticleItem(it, configuration) }
                .A0()
        }
        ?: C_2.t(SupportException("Section id was null"))
    }

    fun categoriesList(): C_2<List<CategoryItem>> = categoriesObservable()
        .R()
        .N { it }
        .a0 { CategoryItem(it) }
        .A0()

    /**
     * Category and section links first load the item by id and then its children, so the header
     * shows the fetched title. Any other ZendeskLink subtype throws IllegalStateException.
     */
    private fun linkObservable(link: ZendeskLink): C_2<out Any> = when(link) {
        is ZendeskCategoryLink -> {
            categoryById(link.categoryId).w { category ->
                categoryArticles(category).C { items ->
                    FaqItem(
                        title = configuration.rootTitle,
                        header = category.title,
                        text = configuration.emptyText,
                        items = items,
                        search = client
                    )
                }
            }
        }
        is ZendeskSectionLink -> sectionById(link.sectionId).w { section ->
            sectionArticles(section).C { items ->
                FaqItem(
                    title = configuration.rootTitle,
                    header = section.title,
                    text = configuration.emptyText,
                    items = items,
                    search = client
                )
            }
        }
        is ZendeskArticleLink -> articleObservable(link.articleId)
        else -> throw IllegalStateException("Unknown SupportLink: $link")
    }

    /**
     * This applies only when ArticleArgs carries a link; otherwise the base class resolves it.
     */
    override fun resolveLink(context: Context, arguments: ArgsBundle): o_2<*> {
        val args = arguments.getArg(ArticleArgs::class.java)
        return args?.link?.let { link ->
            linkObservable(link)
                .Q()
        } ?: super.resolveLink(context, arguments)
    }

    /**
     * When labels are given, even as an empty list, the root shows label-suggested articles
     * instead of categories. Every error is wrapped in ZendeskArticleException.
     */
    override fun loadItems(context: Context, arguments: ArgsBundle): C_2<FaqItem> {
        val args = arguments.getArg(ArticleArgs::class.java)

        return (
            args?.labels?.let { labels ->
                suggestedArticlesByLabels(labels)
            }
            ?: categoriesList()
        )
            .C { items ->
                FaqItem(
                    title = configuration.rootTitle,
                    header = configuration.rootHeader,
                    text = configuration.emptyText,
                    items = items,
                    search = client
                )
            }
            .F { error ->
                C_2.t(ZendeskArticleException(error))
            }
    }

    fun categoryById(id: Long): C_2<CategoryItem> =
        categoryObservable(id).C { CategoryItem(it) }

    fun sectionById(id: Long): C_2<SectionItem> =
        sectionObservable(id).C { SectionItem(it) }

    fun categoryArticles(category: CategoryItem): C_2<List<SectionItem>> {
        // A null category id gives a failing stream with SupportException instead of a sections
        // request.
        val id = category.category.id
        return if (id != null) {
                sectionsObservable(id)
                    .R()
                    .N { it }
                    .a0 { SectionItem(it) }
                    .A0()
            } else {
                C_2.t(SupportException("Category id was null"))
            }
    }
}
