/*
 * Renders one page of an onboarding flow whose content and button handling come from the parent
 * fragment. onAttach must run first so that the PageListener is set before onViewCreated asks it
 * for the page's Content. The page index read from the arguments is used both to load the Content
 * and to tag each button click sent back to the parent.
 */
package app.belbetor

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.jakewharton.rxbinding3.view.clicks
import app.resources.ButtonStyles
import app.resources.DimenRes
import app.rx.plusAssign
import app.screens.ChildFragmentHost
import app.screens.SectionFragment
import app.ui.BulletListBuilder
import dk.zalroza.rema1000.databinding.FragmentBelbeTorOnboardingPageBinding
import dk.zalroza.rema1000.view.theme.VigoTheme

class BelbeTorOnboardingPageFragment : HiltListBindingFragment<FragmentBelbeTorOnboardingPageBinding, SectionFragment.SectionHost>(), ChildFragmentHost {

    companion object {}

    private lateinit var pageListener: PageListener

    override fun getComponentThemeType(): VigoTheme.Type {
        return VigoTheme.Type.DELIVERY
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws if there is no parent fragment or it does not implement PageListener, so this
        // fragment only works when nested in such a parent.
        pageListener = parentFragment as PageListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The -1 default marks a missing argument; page 0 is a valid index.
        val page: Int = safeArguments.getInt("page", -1)
        if (page < 0) {
            throw IllegalArgumentException("Page arg missing")
        }

        val content: Content = pageListener.loadContent(view.context, page)

        binding.belbeTorOnboardingPageHeader.setText(content.header)

        // Null or whitespace-only text hides the view rather than showing an empty gap.
        if (content.text.isNullOrBlank()) {
            binding.belbeTorOnboardingPageText.visibility = View.GONE
        } else {
            binding.belbeTorOnboardingPageText.setText(content.text)
        }

        if (content.bullets.isEmpty()) {
            binding.belbeTorOnboardingPageBullets.visibility = View.GONE
        } else {
            // Bullets are rendered as a single text with two gap lines between items.
            binding.belbeTorOnboardingPageBullets.setText(BulletListBuilder
                    .fromAttributes(this)
                    .addItems(content.bullets)
                    .setGapLines(2)
                    .build())
        }

        for (button in content.buttons) {
            // ActionButton.secondary defaults to false, so buttons use the primary style unless
            // marked otherwise.
            val buttonView = Button(
                    view.context,
                    null,
                    0,
                    if (button.secondary) ButtonStyles.SECONDARY_STYLE
                    else ButtonStyles.PRIMARY_STYLE
                                    )
            buttonView.setText(button.text)

            val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                                                        )
            // Every button except the last one gets spacing above it
            if (button != content.buttons.last()) {
                // The check uses data-class equality, so any button equal to the last one also
                // gets no top margin.
                layoutParams.topMargin = getDimensionPixelSize(DimenRes.BUTTON_SPACING)
            }

            binding.belbeTorOnboardingPageButtonsContainer.addView(buttonView, layoutParams)
            // Each click is mapped to this button's action id and reported with the page index;
            // the subscription is held in mDisposables.
            mDisposables += buttonView.clicks().map { button.action }.subscribe { pageListener.onActionClick(page, it) }
        }
    }

    override fun getBindingClass(): Class<FragmentBelbeTorOnboardingPageBinding> {
        return FragmentBelbeTorOnboardingPageBinding::class.java
    }

    /**
     * Built by the parent's loadContent; an empty bullets or buttons list simply shows nothing for
     * that part.
     */
    data class Content(val header: String, val text: String?, val bullets: List<String>, val buttons: List<ActionButton>) {

        data class ActionButton(val action: Int, val text: String, val secondary: Boolean = false)
    }

    /**
     * Implemented by the parent fragment, which supplies each page's content and handles its
     * button actions.
     */
    interface PageListener {

        fun loadContent(ctx: Context, page: Int): Content

        fun onActionClick(page: Int, action: Int)
    }
}
