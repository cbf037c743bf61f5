/*
 * Builds a four-page help sequence. Each page's title, optional text and bullet list are
 * translated by languageCenter from parallel resource arrays of keys and defaults, picked by page
 * position. Pages 0 to 2 get a Next button and page 3 gets Confirm. Confirming records that the
 * first-job onboarding was shown, then pops back to the section.
 */
package app.belbetor

import android.content.Context
import app.belbetor.BelbeTorOnboardingPageFragment.Content
import dk.zalroza.rema1000.R

class BelbeTorHelpFragment : HiltFragmentBase() {
	companion object {}

	override val pageCount: Int
		get() = 4

	override fun loadContent(context: Context, position: Int): Content {
		val resources = context.resources

		// Each key array is indexed together with its defaults array, so both need at least
		// pageCount entries.
		val headers = resources.getStringArray(R.array.belbeTorHelpHeaderKeys)
		val headerDefaults = resources.getStringArray(R.array.belbeTorHelpHeaderDefaults)

		val contexts = resources.getStringArray(R.array.belbeTorHelpContextKeys)
		val contextDefaults = resources.getStringArray(R.array.belbeTorHelpContextDefaults)

		val bullets = resources.getStringArray(R.array.belbeTorHelpBulletKeys)
		val bulletsDefaults = resources.getStringArray(R.array.belbeTorHelpBulletDefaults)

		val title = languageCenter.getTranslation(headers[position], headerDefaults[position])
		// The context arrays may be shorter than the page count, and pages past their size get
		// null text.
		val text = if (contexts.size > position) languageCenter.getTranslation(contexts[position], contextDefaults[position]) else null
		val bullet = languageCenter.getTranslation(bullets[position], bulletsDefaults[position])
		// Bullet text holds its entries separated by "[o]" markers
		val list: MutableList<String> = ArrayList()
		// Blank pieces are dropped, so "[o]A[o]B" splits into "", "A" and "B" and becomes [A, B].
		for (part in bullet.split("\\[o]".toRegex())) if (!part.isBlank()) list.add(part)
		// Action 1 moves to the next page, action 2 confirms on the last pages
		val button: Content.ActionButton = if (position < 3) {
			Content.ActionButton(
				1,
				languageCenter.getTranslationResource(R.string.onboardingButtonNext, R.string.onboardingButtonNextDefault)
			)
		} else {
			Content.ActionButton(
				2,
				languageCenter.getTranslationResource(R.string.onboardingButtonConfirm, R.string.onboardingButtonConfirmDefault)
			)
		}
		return Content(
			title,
			text,
			list,
			listOf(button)
		)
	}

	override fun showsBackButton(): Boolean = false

	override fun onActionClick(position: Int, action: Int) {
		when (action) {
			1 -> goToNextPage()
			2 -> confirm()
		}
	}

	private fun confirm() {
		// The shown flag is recorded before the screen is popped.
		belbeTorControl.setFirstJobOnboardingShown()
		popToSection()
	}
}
