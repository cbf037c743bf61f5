/*
 * Runs a four-page onboarding flow that ends in configuring the self-scan component and reports
 * the outcome as a fragment result. Pages 0 and 1 only advance, page 2 offers configure or skip,
 * and page 3 is the final page. Normal advancing cannot reach page 3; it is shown only through
 * goToFinalPage, which also marks the configuration as successful. That flag decides the code that
 * finishOnboarding sends, and the page buttons feed their action codes back through onActionClick.
 */
package app.belbetor

import android.content.Context
import android.os.Bundle
import android.view.View
import app.resources.ResourceIds
import app.resources.ThemeAttrsStandard
import app.rx.plusAssign

class ConfigurationOnboardingFragment : HiltFragmentBaseAlt() {

    companion object {
        private const val RESULT_CONFIGURATION = "self_scan_configuration"
    }

    private var configurationSuccessful = false

    override val pageCount: Int
        get() = 4

    override fun allowsBackNavigation(): Boolean {
        // Back is allowed only while the pager is on page 0 or 1, because current must be below 4
        // - 2. From the configure page or the final page it is blocked, and it is also blocked
        // while there is no binding.
        return hasBinding() && binding.belbeTorOnboardingPager.currentItem < pageCount - 2
    }

    override fun canAdvanceTo(currentPage: Int, nextPage: Int): Boolean {
        // Blocks advancing onto the last page: nextPage must be below 3, so goToNextPage fails
        // when called from page 2.
        return nextPage < pageCount - 1
    }

    override fun finishOnboarding(): Boolean {
        // 0 reports a successful configuration, 1 a skipped one
        sendConfigurationResult(if (configurationSuccessful) 0 else 1)
        return true
    }

    override fun onActionClick(page: Int, action: Int) {
        // Action codes match the ids of the buttons built in createPageModel
        when (action) {
            1 -> goToNextPage()
            2 -> observeConfiguration()
            3 -> sendConfigurationResult(1)
            4 -> sendConfigurationResult(0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A caller can report an earlier successful configuration through this argument. The jump
        // is then posted through postOnView and runs without animation.
        if (safeArguments.getBoolean("configuration_successful", false)) {
            postOnView {
                goToFinalPage(false)
            }
        }
    }

    override fun loadContent(context: Context, position: Int): BelbeTorOnboardingPageFragment.Content {
        val titleList = context.resources.let { res ->
            res.getStringArray(ThemeAttrsStandard.belbetor_onboarding_title).zip(res.getStringArray(ThemeAttrsStandard.belbetor_onboarding_title_web))
        }
        val subtitleList = context.resources.let { res ->
            res.getStringArray(ThemeAttrsStandard.belbetor_onboarding_subtitle).zip(res.getStringArray(ThemeAttrsStandard.belbetor_onboarding_subtitle_web))
        }
        // Each theme array is zipped with its web counterpart, so a single position yields both
        // resource ids for the translation lookup.
        val title = languageCenter.getTranslation(titleList[position].first, titleList[position].second)
        val subtitle = languageCenter.getTranslation(subtitleList[position].first, subtitleList[position].second)
        val contentList = context.resources.let { res ->
            res.getStringArray(ThemeAttrsStandard.belbetor_onboarding_content).zip(res.getStringArray(ThemeAttrsStandard.belbetor_onboarding_content_web))
        }
        // Content text is split into items at each [o] marker and blank pieces are dropped, so
        // "[o]A[o]B" gives A and B. The final page at position 3 gets no content.
        val content = if (position < 3) {
            languageCenter.getTranslation(contentList[position].first, contentList[position].second).split("\\[o]".toRegex()).filterNot { it.isBlank() }
        } else {
            listOf()
        }
        val actionButtons = mutableListOf<BelbeTorOnboardingPageFragment.Content.ActionButton>()
        if (position < 2) {
            actionButtons.add(BelbeTorOnboardingPageFragment.Content.ActionButton(1, languageCenter.getTranslation(ResourceIds.belbetor_onboarding_button, ResourceIds.belbetor_onboarding_button_web)))
        } else if (position == 2) {
            actionButtons.add(BelbeTorOnboardingPageFragment.Content.ActionButton(2, languageCenter.getTranslation(ResourceIds.belbetor_onboarding_configure, ResourceIds.belbetor_onboarding_configure_web)))
            actionButtons.add(BelbeTorOnboardingPageFragment.Content.ActionButton(3, languageCenter.getTranslation(ResourceIds.belbetor_onboarding_skip_configure, ResourceIds.belbetor_onboarding_skip_configure_web), true))
        } else {
            actionButtons.add(BelbeTorOnboardingPageFragment.Content.ActionButton(4, languageCenter.getTranslation(ResourceIds.belbetor_onboarding_jump_configuration, ResourceIds.belbetor_onboarding_jump_configuration_web)))
        }
        return BelbeTorOnboardingPageFragment.Content(title, subtitle, content, actionButtons)
    }

    private fun observeConfiguration() {
        // Success needs no handling here, errors go to handleError, and the subscription is added
        // to mDisposables.
        mDisposables += belbeTorControl.configure()
            .subscribe({ }, { handleError(it) })
    }

    private fun sendConfigurationResult(result: Int) {
        // The result is sent under the self_scan_configuration key, with the code stored as
        // self_scan_configuration_result.
        setResultWith(RESULT_CONFIGURATION) {
            it.putInt("self_scan_configuration_result", result)
        }
    }

    fun showFinalPage() {
        goToFinalPage(true)
    }

    private fun goToFinalPage(animated: Boolean) {
        // The flag is set even when there is no binding, so a later finishOnboarding still reports
        // success.
        configurationSuccessful = true
        if (hasBinding()) {
            with(binding) {
                belbeTorOnboardingPager.setCurrentItem(pageCount - 1, animated)
            }
        }
    }
}
