/*
 * Shows a title and body taken from the fragment arguments, plus a localized button that opens
 * support through supportLauncher. The title and body are read from the "context_title" and
 * "context_text" keys. The button's click subscription is added to disposables. isNavigable
 * returns false.
 */
package app.hilt.fragments

import android.os.Bundle
import android.view.View
import language.LanguageCenter
import app.resources.ResourceIds2
import app.rx.plusAssign
import app.screens.BaseBlurFragment
import support.SupportOptions
import com.jakewharton.rxbinding3.view.clicks
import dk.zalroza.rema1000.databinding.ContextSimpleBinding
import dk.zalroza.rema1000.service.support.SupportSection
import javax.inject.Inject

class ContextFragment : BaseHiltFragment<ContextSimpleBinding, BaseBlurFragment.FragmentListener>(), SupportSection {

    companion object

    @Inject
    lateinit var languageCenter: LanguageCenter

    override fun isNavigable(): Boolean = false

    override fun getContentClass(): Class<ContextSimpleBinding> = ContextSimpleBinding::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        withContentBinding {
            applyEndMargin(it.contextTitle)

            // A missing key gives an empty string, so an absent title or body leaves that view
            // blank instead of failing.
            it.contextTitle.text = safeArguments.getString("context_title", "")
            it.contextText.text = safeArguments.getString("context_text", "")

            it.contextButton.text = languageCenter.getString(ResourceIds2.contextButtonKey, ResourceIds2.contextButtonDefault)
            disposables += it.contextButton.clicks().subscribe { showDialog() }
        }
    }

    private fun showDialog() {
        // The support options are built with sectionIndex set to 2, and this fragment is passed as
        // the launch host.
        supportLauncher.launch(this, SupportOptions().apply { sectionIndex = 2 })
    }

}
