/*
 * Opens the support activity for a section. open turns the section and its SupportOptions into
 * launch arguments through the factory. The private launch then starts the activity from the
 * section's fragment activity, or else from the stored context. Most public entry points are
 * aliases of open or of setCurrentSection. currentSection is what a caller such as the support
 * button reads to choose where support opens.
 */
package support

import android.content.Context
import androidx.fragment.app.Fragment
import app.config.ArgsBundle
import app.guide.GuideLink
import app.helpdesk.SupportFactory
import dk.zalroza.rema1000.app.activity.VigoSupportActivity
import dk.zalroza.rema1000.service.support.SupportSection
import support.zendesk.article.ArticleArgs

/**
 * Opens the support centre (VigoSupportActivity) for a screen's support section, and remembers the
 * section currently shown so support opens where the user is.
 */
class SupportLauncher(
    private val context: Context,
    private val factory: SupportFactory
) {

    var currentSection: SupportSection? = null
        private set

    @JvmOverloads
    fun open(section: SupportSection, options: SupportOptions = SupportOptions()) {
        // This call resolves to the private ArgsBundle overload, not the public launch, which
        // would call back into open.
        launch(section, factory.create(section, options))
    }

    @JvmOverloads
    fun launch(section: SupportSection, options: SupportOptions = SupportOptions()) = open(section, options)

    @JvmOverloads
    fun showSupport(section: SupportSection, options: SupportOptions = SupportOptions()) = open(section, options)

    fun openSupport(section: SupportSection) = open(section)

    fun openHome(section: SupportSection) = open(section)

    fun openFaq(section: SupportSection) = open(section, SupportOptions().apply { sectionIndex = PAGE_FAQ })

    fun openRequest(section: SupportSection, options: SupportOptions) {
        // A negative index (the default -1) becomes the form page; the caller's options object
        // itself is modified.
        if (options.sectionIndex < 0) {
            options.sectionIndex = PAGE_FORM
        }
        open(section, options)
    }

    /**
     * Help-centre links open in support; returns false for any other link.
     */
    fun handleLink(section: SupportSection, url: String): Boolean {
        val link = GuideLink.parse(url) ?: return false
        // Links always open on the FAQ page, with the parsed link added as article arguments.
        val args = factory.create(section, SupportOptions().apply { sectionIndex = PAGE_FAQ })
        args.putArg(ArticleArgs().apply { this.link = link })
        launch(section, args)
        return true
    }

    fun setCurrentSection(section: SupportSection) {
        currentSection = section
    }

    fun register(section: SupportSection) = setCurrentSection(section)

    fun refresh(section: SupportSection) = setCurrentSection(section)

    fun track(section: SupportSection) = setCurrentSection(section)

    fun trackView(section: SupportSection) = setCurrentSection(section)

    fun close(section: SupportSection) {
        // Compared by identity, so closing a section that is no longer current leaves the newer
        // one in place.
        if (currentSection === section) {
            currentSection = null
        }
    }

    private fun launch(section: SupportSection, args: ArgsBundle) {
        // A fragment section uses its activity; if it is not a fragment or its activity is null,
        // the constructor's context is used.
        val host = (section as? Fragment)?.activity ?: context
        app.provider.SupportLauncher.launch(host, VigoSupportActivity::class.java, args, REQUEST_CODE)
    }

    companion object {
        const val PAGE_FAQ = 0
        const val PAGE_CHAT = 1
        const val PAGE_FORM = 2
        const val REQUEST_CODE = 4711
    }
}
