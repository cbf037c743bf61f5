package app.hilt.fragments

import android.os.Bundle
import android.view.View
import app.language.LanguageCenter
import app.resources.ResourceIds2
import app.rx.plusAssign
import app.screens.BaseBlurFragment
import app.support.SupportOptions
import app.widget.clicks
import dk.zalroza.rema1000.databinding.ContextSimpleBinding
import dk.zalroza.rema1000.service.support.SupportSection
import javax.inject.Inject

class ContextFragment : BaseHiltFragment<ContextSimpleBinding, BaseBlurFragment.FragmentListener>(), SupportSection {

    companion object

    @Inject
    lateinit var languageCenter: LanguageCenter

    override fun isNavigable(): Boolean = false

    override val contentClass: Class<ContextSimpleBinding>
        get() = ContextSimpleBinding::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        withBinding {
            it.contextTitle.applyEndMargin()

            // Title and text come from the launch arguments; a missing key shows empty text.
            it.contextTitle.text = safeArguments.getString("context_title", "")
            it.contextText.text = safeArguments.getString("context_text", "")

            it.contextButton.text = languageCenter.getString(ResourceIds2.contextButtonKey, ResourceIds2.contextButtonDefault)
            // Held in disposables, so showDialog stops being called once they are disposed.
            disposables += it.contextButton.clicks.subscribe { showDialog() }
        }
    }

    private fun showDialog() {
        navigator.launch(this, SupportOptions().apply { setMode(2) })
    }

}
