/*
 * Shows a PageGroup's pages in a ViewPager2 with a tab for each page, creating each page fragment
 * through the page factory. After the pager is set up it jumps to item.level without animation.
 * Visibility reaches the pages two ways. This fragment's own visibility is forwarded to the
 * current page. A page-change callback hides the previous page and shows the newly selected one,
 * but only while canNavigate is true.
 */
package support.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.selrarel.supportui.databinding.FragmentSupportPageGroupBinding
import com.selrarel.supportui.error.SupportException
import app.page.PageGroup

class PageGroupFragment : BaseSupportFragment<FragmentSupportPageGroupBinding, PageGroup>() {

    private val currentPageFragment: Fragment?
        get() = findPageFragment(binding.supportPageGroupViewPager.currentItem)

    private fun findPageFragment(position: Int): Fragment? {
        // FragmentStateAdapter tags its fragments "f" plus the item id, which by default is the
        // position, so position 2 is "f2"; returns null when the fragment is not added.
        return if (isAdded) childFragmentManager.findFragmentByTag("f$position") else null
    }

    override fun inflateBinding(inflater: LayoutInflater): FragmentSupportPageGroupBinding {
        return FragmentSupportPageGroupBinding.inflate(inflater)
    }

    override fun setVisibleToUser(isVisibleToUser: Boolean) {
        super.setVisibleToUser(isVisibleToUser)
        val fragment = currentPageFragment as? VisibleFragment
        fragment?.setVisibleToUser(isVisibleToUser)
    }

    override fun onDestroyView() {
        // Must run before super, which sets the binding to null.
        binding.supportPageGroupViewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.supportPageGroupViewPager.run {
            adapter = PageAdapter()
            registerOnPageChangeCallback(pageChangeCallback)
            // Posted so the jump runs after the pager has taken the adapter; false selects the
            // page without a smooth scroll.
            post { setCurrentItem(item.level, false) }
        }
        // Each tab takes its text from the title of the page at the same position.
        TabLayoutMediator(
            binding.supportPageGroupTabLayout,
            binding.supportPageGroupViewPager,
            TabLayoutMediator.TabConfigurationStrategy { tab, position -> tab.text = item.pages[position].title },
        ).attach()
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

        // Starts at NO_POSITION (-1), so the first selection has no previous page to hide.
        private var currentIndex = RecyclerView.NO_POSITION

        private val handler = Handler(Looper.getMainLooper())

        override fun onPageSelected(position: Int) {
            if (canNavigate) {
                if (currentIndex >= 0) {
                    val fragment = findPageFragment(currentIndex) as? VisibleFragment
                    fragment?.setVisibleToUser(false)
                }
                // The selected page is marked visible on the next main loop pass
                handler.post {
                    // If no fragment has the position's tag by then, no page is marked visible.
                    val fragment = findPageFragment(position) as? VisibleFragment
                    fragment?.setVisibleToUser(true)
                }
                // Updated only while canNavigate is true, so selections made while navigation is
                // not allowed are not recorded.
                currentIndex = position
            }
        }
    }

    inner class PageAdapter : FragmentStateAdapter(this@PageGroupFragment) {
        override fun getItemCount(): Int {
            // One page fragment per entry in item.pages.
            return item.pages.size
        }

        override fun createFragment(position: Int): Fragment {
            // Throws SupportException when the factory returns null for a page.
            return pageFactory.create(item.pages[position]) ?: throw SupportException("Page group page fragment could not be created for position $position")
        }
    }
}
