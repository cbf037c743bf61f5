/*
 * Holds the support pages, one per sub-provider, in the order they were passed. loadItems reads
 * sectionIndex from the SupportOptions argument and keeps it as the start page. A missing value or
 * one outside the sub-provider range becomes 0. getPosition returns the value from the latest
 * loadItems, or 0 before the first call.
 */
package app.helpdesk

import android.content.Context
import app.config.ArgsBundle
import app.config.ErrorConfig
import app.factory.DefaultFragmentRouter
import app.factory.FragmentFactory
import app.provider.ListSupportProvider
import app.provider.SubProvider
import io.reactivex.Single
import support.SupportOptions

/**
 * The app's support: one page per sub-provider (help centre, chat, contact form), opened on the
 * page the options ask for.
 */
class HelpdeskProvider(
    override val category: ErrorConfig,
    vararg providers: SubProvider
) : ListSupportProvider() {

    override val fragmentFactory: FragmentFactory = DefaultFragmentRouter()

    private var position = 0

    init {
        // The vararg order sets the page order, and with it what each sectionIndex refers to.
        providers.forEach { addSubprovider(it) }
    }

    override fun loadItems(context: Context, arguments: ArgsBundle): Single<out Any> {
        val options = arguments.getArg(SupportOptions::class.java) as SupportOptions?
        position = options?.sectionIndex?.takeIf { it in subproviders.indices } ?: 0
        return super.loadItems(context, arguments)
    }

    override fun getPosition(): Int = position
}
