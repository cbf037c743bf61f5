/*
 * Base for onboarding flows shown as a pager of page fragments, with the number of pages taken
 * from pageCount. Swiping is disabled, so pages change only through goToNextPage and
 * goToPreviousPage, and subclasses gate both through overridable hooks. Back presses go through
 * hasCustomPop, and the flow ends through finishOnboarding.
 */
package app.belbetor

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import control.ComponentManagerHolder
import language.LanguageCenter
import app.screens.SectionFragment
import dk.zalroza.rema1000.databinding.FragmentBelbeTorOnboardingBinding
import dk.zalroza.rema1000.view.theme.VigoTheme

abstract class OnboardingFragment : SectionFragment<FragmentBelbeTorOnboardingBinding, SectionFragment.SectionHost>(), BelbeTorOnboardingPageFragment.PageListener {

    lateinit var languageCenter: LanguageCenter

    lateinit var belbeTorControl: ComponentManagerHolder

    abstract val pageCount: Int

    override fun getComponentThemeType(): VigoTheme.Type = VigoTheme.Type.DELIVERY

    override fun hasCustomPop(): Boolean {
        // The checks short-circuit in order. First it steps one page back if that is allowed and
        // possible. Otherwise, when the back button is hidden, it returns true without finishing.
        // Otherwise it finishes the onboarding.
        return (allowsBackNavigation() && goToPreviousPage()) || !showsBackButton() || finishOnboarding()
    }

    open fun onClosePressed(): Boolean {
        // Finishes only when the back button is hidden; while the button is shown, closing does
        // nothing here and returns false.
        return !showsBackButton() && finishOnboarding()
    }

    open fun allowsBackNavigation(): Boolean {
        return true
    }
    
    protected open fun showsBackButton(): Boolean {
        return true
    }

    protected fun goToNextPage(): Boolean {
        if (hasBinding()) {
            with(binding) {
                val current = belbeTorOnboardingPager.currentItem
                val next = current + 1
                // Moves only when the next index is inside the page count and the subclass allows
                // it. For example, on page 2 of 4 the next index is 3, and canAdvanceTo decides.
                // Returns false when there is no binding.
                if (next < pageCount && canAdvanceTo(current, next)) {
                    next.let { belbeTorOnboardingPager.setCurrentItem(it, true) }
                    return true
                }
            }
        }
        return false
    }

    protected open fun canAdvanceTo(currentPage: Int, nextPage: Int): Boolean {
        return true
    }

    private fun goToPreviousPage(): Boolean {
        if (hasBinding()) {
            with(binding) {
                val current = belbeTorOnboardingPager.currentItem
                // Page 0 has no previous page, so returning false lets hasCustomPop fall through
                // to its next check.
                if (current > 0) {
                    (current - 1).let { belbeTorOnboardingPager.setCurrentItem(it, true) }
                    return true
                }
            }
        }
        return false
    }

    protected open fun finishOnboarding(): Boolean {
        popToSection()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.belbeTorOnboardingPager) {
            // Swiping is disabled so that the navigation rules above cannot be bypassed by the
            // user.
            isUserInputEnabled = false
            adapter = OnboardingPagerAdapter(this@OnboardingFragment)
        }
        if (!showsBackButton()) {
            binding.btnBack.isGone = true
        }
    }

    override fun getBindingClass(): Class<FragmentBelbeTorOnboardingBinding> = FragmentBelbeTorOnboardingBinding::class.java

    private class OnboardingPagerAdapter(private val fragment: OnboardingFragment) : FragmentStateAdapter(fragment) {
        /**
         * The item count reads pageCount on each call, and each page receives only its position,
         * under the "page" argument.
         */
        override fun getItemCount(): Int = fragment.pageCount
        override fun createFragment(position: Int): Fragment = BelbeTorOnboardingPageFragment().apply {
            arguments = Bundle().apply {
                putInt("page", position)
            }
        }
    }
}
