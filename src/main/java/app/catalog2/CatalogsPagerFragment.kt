/*
 * Hosts a pager of two tabs, the catalog overview grid and the item list, under a search field,
 * and gives its VisibleFragment base the page count, page classes, pager and tab layout. On every
 * page selection the tab index is saved in shared preferences and read back as the initial page.
 * Expanding the search jumps to the item list and fades the tabs out, while collapsing fades them
 * in. Every text change reloads the CatalogItemListFragment child, which reads the query back
 * through getFilterText.
 */
package app.catalog2

import app.animation.ViewAnimator
import app.resources.ThemeAttrs
import app.screens.SectionHost
import app.screens.VisibleFragment
import app.tabs.TabTextHolder
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import dk.zalroza.rema1000.databinding.FragmentCatalogsPagerBinding
import dk.zalroza.rema1000.service.support.SupportSection
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject

class CatalogsPagerFragment :
    VisibleFragment<FragmentCatalogsPagerBinding, SectionHost, TabTextHolder>(),
    CatalogItemListFragment.FilterCallback, SupportSection {
    @Inject lateinit var sharedPreferences: SharedPreferences

    override fun getSectionName(): SupportSection.Name =
        SupportSection.Name.SHOP

    // Switches to the item list while searching and hides the tabs
    private fun onSearchExpanded(expanded: Boolean) {
        if (expanded) {
            // Index 1 is the item list in getPageClass, where search results are shown.
            selectPage(1, true)
        }
        withBinding { bindSearchTabs(expanded, it) }
    }

    private fun refreshSearch() {
        // The safe cast gives null when no such child exists yet, and the reload is then skipped.
        val fragment = findChildOfClass(CatalogItemListFragment::class.java) as? CatalogItemListFragment
        fragment?.reload()
    }

    private fun configurePager(binding: FragmentCatalogsPagerBinding) {
        // With only two pages, a limit of 1 keeps both built, so the item list can be reloaded
        // while the overview is showing.
        binding.catalogsPager.setOffscreenPageLimit(1)
    }

    private fun bindSearchTabs(expanded: Boolean, binding: FragmentCatalogsPagerBinding) {
        val subscription = if (expanded)
            ViewAnimator.fadeOut().animateViews(binding.catalogsTabs)
        else
            ViewAnimator.fadeIn().animateViews(binding.catalogsTabs)
        // The animation's subscription joins the fragment's other disposables.
        disposables += subscription
    }

    override fun runPendingActions() {
        super.runPendingActions()
        withBinding { configurePager(it) }
    }

    override fun getFilterText(): String {
        val binding = binding
        // Without a binding the filter is empty.
        return binding?.catalogsSearch?.text?.toString() ?: ""
    }

    override fun getPrimaryTitleRes(): Int {
        return ThemeAttrs.primaryTitle
    }

    override fun getSecondaryTitleRes(): Int {
        return ThemeAttrs.secondaryTitle
    }

    override fun getBindingClass(): Class<FragmentCatalogsPagerBinding> {
        return FragmentCatalogsPagerBinding::class.java
    }

    // Reopens the tab that was selected last time
    override fun getInitialPage(): Int {
        // Falls back to the first tab if injection hasn't happened yet; the key must match the one
        // written in onPageSelected.
        return if (::sharedPreferences.isInitialized)
            sharedPreferences.getInt("sp_catalog_previous_tag_position", 0)
        else 0
    }

    override fun getPageCount(): Int {
        return 2
    }

    override fun getPageClass(position: Int): Class<out Any> {
        // Only positions 0 and 1 exist, matching getPageCount; any other position throws.
        return when (position) {
            0 -> CatalogsOverviewFragment::class.java
            1 -> CatalogItemListFragment::class.java
            else -> throw IllegalStateException("Unimplemented page: $position")
        }
    }

    override fun getViewPager(binding: FragmentCatalogsPagerBinding): ViewPager2 {
        return binding.catalogsPager
    }

    override fun getTabLayout(binding: FragmentCatalogsPagerBinding): TabLayout {
        return binding.catalogsTabs
    }

    override fun createPage(position: Int): TabTextHolder {
        return TabTextHolder()
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // apply updates the preferences in memory at once and writes them to disk in the
        // background.
        val editor = sharedPreferences.edit()
        editor.putInt("sp_catalog_previous_tag_position", position)
        editor.apply()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding
        // Expansion toggles the tabs and the page, while each text change asks the item list to
        // reload with the new filter text.
        disposables += binding.catalogsSearch.expandedChanges().subscribe { this.onSearchExpanded(it) }
        disposables += binding.catalogsSearch.textChanges().subscribe { refreshSearch() }
    }

    companion object {
    }
}
