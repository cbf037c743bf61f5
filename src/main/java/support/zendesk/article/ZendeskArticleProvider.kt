/*
 * Wraps the help-center provider's callback-based requests in RxJava Singles and turns their
 * results into screen items: FaqItem lists of categories, sections or articles, ArticleItem
 * details and ArticleStub search hits. After attach, it listens on the parent provider's event
 * source, resolves each item event into the item to present, and turns query events from its own
 * search client into search results; both streams send their output back to the provider's event
 * observer. Inside each stream, errorHandler turns a failure into an ErrorInfo value. loadItems
 * and resolveLink serve the same data for the first screen and for deep links passed in
 * ArticleArgs.
 */
package support.zendesk.article

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleTransformer
import io.reactivex.Maybe
import io.reactivex.Observable
import app.event.ItemEvent
import app.event.asPresentEvent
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
import app.provider.SupportBaseProvider
import events.QueryEvent
import events.SearchEvent
import app.support.SupportConfig
import app.support.ZendeskSupportBase
import zendesk.support.Article
import zendesk.support.Category
import zendesk.support.Section
import zendesk.support.SimpleArticle
import zendesk.support.SuggestedArticleResponse
import zendesk.support.SuggestedArticleSearch
import io.reactivex.rxkotlin.plusAssign

/**
 * configuration supplies the root title, root header, empty text, search config and error-handling
 * config used by every FaqItem and ErrorInfo built here.
 */
open class ZendeskArticleProvider(
    context: Context,
    supportConfiguration: SupportConfig,
    protected val configuration: ScreenConfig
) : ZendeskSupportBase(context, supportConfiguration), SubProvider {

    /**
     * Each emit helper hands its emitter, wrapped in SingleCallback, to one helpCenterProvider
     * request, so the emitter only ever hears from that callback.
     */
    private fun emitCategories(emitter: SingleEmitter<List<Category>>) {
        helpCenterProvider.getCategories(SingleCallback(emitter))
    }
    private fun emitCategory(id: Long, emitter: SingleEmitter<Category>) {
        helpCenterProvider.getCategory(id, SingleCallback(emitter))
    }
    private fun emitSection(id: Long, emitter: SingleEmitter<Section>) {
        helpCenterProvider.getSection(id, SingleCallback(emitter))
    }
    private fun emitSections(id: Long, emitter: SingleEmitter<List<Section>>) {
        helpCenterProvider.getSections(id, SingleCallback(emitter))
    }

    private fun emitArticle(id: Long, emitter: SingleEmitter<Article>) {
        helpCenterProvider.getArticle(id, SingleCallback(emitter))
    }
    private fun emitArticles(id: Long, emitter: SingleEmitter<List<Article>>) {
        helpCenterProvider.getArticles(id, SingleCallback(emitter))
    }
    private fun emitSuggestedArticles(search: SuggestedArticleSearch, emitter: SingleEmitter<SuggestedArticleResponse>) {
        helpCenterProvider.getSuggestedArticles(search, SingleCallback(emitter))
    }

    /**
     * Single.create is lazy: no request is made until subscription, and each new subscription
     * makes a fresh provider call.
     */
    protected fun categoriesObservable(): Single<List<Category>> = Single
        .create { emit -> emitCategories(emit) }

    protected fun categoryObservable(id: Long): Single<Category> = Single
        .create { emit -> emitCategory(id, emit) }

    protected fun sectionObservable(id: Long): Single<Section> = Single
        .create { emit -> emitSection(id, emit) }

    protected fun sectionsObservable(id: Long): Single<List<Section>> = Single
        .create { emit -> emitSections(id, emit) }

    protected fun articleObservableById(id: Long): Single<Article> = Single
        .create { emit -> emitArticle(id, emit) }

    protected fun sectionArticlesById(id: Long): Single<List<Article>> = Single
        .create { emit -> emitArticles(id, emit) }

    /**
     * Only the response's results list is passed on; the rest of SuggestedArticleResponse is
     * dropped.
     */
    protected fun suggestedSearchObservable(search: SuggestedArticleSearch): Single<List<SimpleArticle>> =
        Single
            .create<SuggestedArticleResponse> { emit -> emitSuggestedArticles(search, emit) }
            .map { it.results }

    /**
     * One search item is shared by every FaqItem built here. The search subscription in attach
     * matches query events against it, so queries raised from other search items are ignored.
     */
    private val client = FaqSearchItem(configuration.searchConfig)

    override fun attach(provider: SupportBaseProvider) {
        super.attach(provider)

        // Items that are not AppEntryPoint are dropped by ofType and produce no event. Because
        // this is flatMap, several item events can be resolved at once, and their results may
        // arrive in a different order.
        disposables.plusAssign(provider
            .eventSource
            .ofType(ItemEvent::class.java)
            .flatMap { action ->
                Observable
                    .just(action.item)
                    .ofType(AppEntryPoint::class.java)
                    .flatMapSingle { item ->
                        when (item) {
                            is CategoryItem -> categoryArticles(item).map { items ->
                                FaqItem(
                                    title = configuration.rootTitle,
                                    header = item.title,
                                    text = configuration.emptyText,
                                    items = items,
                                    search = client
                                )
                            }
                            is SectionItem -> sectionArticles(item).map { items ->
                                FaqItem(
                                    title = configuration.rootTitle,
                                    header = item.title,
                                    text = configuration.emptyText,
                                    items = items,
                                    search = client
                                )
                            }
                            is ArticleItem -> Single.just(item)
                            is ArticleStub -> articleByStub(item)
                            is FaqSearchItem -> Single.just(item)
                            is ZendeskLink -> linkObservable(item)
                            else -> throw IllegalStateException("Unknown ZendeskArticleBehaviour: $item")
                        }
                            .compose(ActionViewCompletableTransformer(provider))
                            .map { it.asPresentEvent(action.source) }
                            .compose(errorHandler(action))
                    }
            }
            .doOnSubscribe(disposables::add)
            .subscribe(provider.eventObserver::onNext))

        // Search
        disposables.plusAssign(provider.eventSource
            .ofType(QueryEvent::class.java)
            .filter { it.client == client }
            .switchMapSingle { event ->
                suggestedArticlesByQuery(event.query.text)
                    .map { SearchEvent(event, FaqItem(event.client.group.searchResultsTitle, "", "", it, client)) }
                    .compose(errorHandler(event))
            }
            .doOnSubscribe {
                // The upstream subscription's disposable also goes into disposables, so it is
                // released with the others.
                disposables.plusAssign(it)
            }
            .subscribe(provider.eventObserver::onNext))
    }

    /**
     * Replaces any error with an ErrorInfo that wraps it in ZendeskArticleException and carries
     * the configured error handling and the screen or event that started the request. Typed Any to
     * Any, so it can be composed onto Singles of any item type.
     */
    fun errorHandler(event: MainScreen) = SingleTransformer<Any, Any> {
        it.onErrorReturn { error ->
            ErrorInfo(
                error = ZendeskArticleException(error),
                errorHandlingConfig = configuration.errorHandlingConfig,
                screen = event
            )
        }
    }

    /**
     * The search is built from the query text only, with no labels.
     */
    fun suggestedArticlesByQuery(query: String): Single<List<ArticleStub>> {
        val search = SuggestedArticleSearch.Builder()
            .withQuery(query)
            .build()

        return searchArticles(search)
    }

    fun suggestedArticlesByLabels(labels: List<String>): Single<List<ArticleStub>> {
        val search = SuggestedArticleSearch.Builder()
            .withLabelNames(*labels.toTypedArray()) // Vararg
            .build()

        return searchArticles(search)
    }

    /**
     * Each SimpleArticle becomes one ArticleStub, in the original order; when there are no
     * results, toList still emits an empty list.
     */
    fun searchArticles(search: SuggestedArticleSearch): Single<List<ArticleStub>> {
        return suggestedSearchObservable(search)
            .toObservable()
            .flatMapIterable { it }
            .map { ArticleStub(it) }
            .toList()
    }

    fun articleObservable(id: Long) = articleObservableById(id).map { ArticleItem(it, configuration) }

    /**
     * Only the stub's article id is used; the full Article is fetched again before the ArticleItem
     * is built.
     */
    fun articleByStub(stub: ArticleStub): Single<ArticleItem> {
        return articleObservableById(stub.article.id)
            .map {
                ArticleItem(it, configuration)
            }
    }

    fun sectionArticles(section: SectionItem): Single<List<ArticleItem>> {
        // With a null section id, no request is made, and the Single fails with SupportException
        // instead.
        return section.section.id?.let {
            sectionArticlesById(it)
                .toObservable()
                .flatMapIterable { it }
                .map { ArticleItem(it, configuration) }
                .toList()
        }
        ?: Single.error(SupportException("Section id was null"))
    }

    fun categoriesList(): Single<List<CategoryItem>> = categoriesObservable()
        .toObservable()
        .flatMapIterable { it }
        .map { CategoryItem(it) }
        .toList()

    /**
     * A category link needs two requests in sequence: the category, then its sections, and the
     * FaqItem header is the category's title. A section link does the same with the section and
     * its articles, and an article link yields one ArticleItem. An unknown link type throws when
     * this is called, before any Single exists.
     */
    private fun linkObservable(link: ZendeskLink): Single<out Any> = when(link) {
        is ZendeskCategoryLink -> {
            categoryById(link.categoryId).flatMap { category ->
                categoryArticles(category).map { items ->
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
        is ZendeskSectionLink -> sectionById(link.sectionId).flatMap { section ->
            sectionArticles(section).map { items ->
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
     * With no ArticleArgs, or args without a link, this falls back to SubProvider's default
     * resolveLink. Otherwise the resolved link item is cast to Any, so the Maybe emits exactly
     * what linkObservable produced.
     */
    override fun resolveLink(context: Context, arguments: ArgsBundle): Maybe<Any> {
        val args = arguments.getArg(ArticleArgs::class.java) as ArticleArgs?
        return args?.link?.let { link ->
            linkObservable(link)
                .toMaybe()
                .cast(Any::class.java)
        } ?: super<SubProvider>.resolveLink(context, arguments)
    }

    /**
     * Any non-null labels list, even an empty one, takes the suggested-articles path, and
     * categoriesList is used only when labels is null. Unlike the event streams, errors here are
     * not turned into ErrorInfo: they are wrapped in ZendeskArticleException and passed on as
     * failures.
     */
    override fun loadItems(context: Context, arguments: ArgsBundle): Single<FaqItem> {
        val args = arguments.getArg(ArticleArgs::class.java) as ArticleArgs?

        return (
            args?.labels?.let { labels ->
                suggestedArticlesByLabels(labels)
            }
            ?: categoriesList()
        )
            .map { items ->
                FaqItem(
                    title = configuration.rootTitle,
                    header = configuration.rootHeader,
                    text = configuration.emptyText,
                    items = items,
                    search = client
                )
            }
            .onErrorResumeNext { error ->
                Single.error(ZendeskArticleException(error))
            }
    }

    /**
     * categoryById and sectionById each make one request and wrap the result, so linkObservable
     * can pass that item straight on to categoryArticles or sectionArticles.
     */
    fun categoryById(id: Long): Single<CategoryItem> =
        categoryObservable(id).map { CategoryItem(it) }

    fun sectionById(id: Long): Single<SectionItem> =
        sectionObservable(id).map { SectionItem(it) }

    fun categoryArticles(category: CategoryItem): Single<List<SectionItem>> {
        val id = category.category.id
        // This mirrors sectionArticles: a category without an id fails with SupportException, and
        // no sections request is made.
        return if (id != null) {
                sectionsObservable(id)
                    .toObservable()
                    .flatMapIterable { it }
                    .map { SectionItem(it) }
                    .toList()
            } else {
                Single.error(SupportException("Category id was null"))
            }
    }
}
