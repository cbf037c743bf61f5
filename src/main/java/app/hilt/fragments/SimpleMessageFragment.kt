/*
 * Shows a localized title, text and button, each read from languageCenter by a ResourceIds2 key
 * with a ResourceIds2 default. Pressing the button opens the app's settings screen and then pops
 * back to the section. The click subscription is held in disposables.
 */
package app.hilt.fragments

import android.os.Bundle
import android.view.View
import language.LanguageCenter
import app.resources.ResourceIds2
import app.rx.plusAssign
import app.screens.BaseBlurFragment
import app.util2.IntentLauncher
import com.jakewharton.rxbinding3.view.clicks
import dk.zalroza.rema1000.databinding.ContextSimpleMessageBinding
import javax.inject.Inject

class SimpleMessageFragment : BaseFragment<ContextSimpleMessageBinding, BaseBlurFragment.FragmentListener>() {

    @Inject
    lateinit var languageCenter: LanguageCenter

    override fun getContentClass(): Class<ContextSimpleMessageBinding> = ContextSimpleMessageBinding::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        contentBinding.run {
            simpleMessageTitle.text = languageCenter.getString(ResourceIds2.simpleMessageTitleKey, ResourceIds2.simpleMessageTitleDefault)
            simpleMessageText.text = languageCenter.getString(ResourceIds2.simpleMessageTextKey, ResourceIds2.simpleMessageTextDefault)
            simpleMessageButton.text = languageCenter.getString(ResourceIds2.simpleMessageButtonKey, ResourceIds2.simpleMessageButtonDefault)

            disposables += simpleMessageButton.clicks().subscribe { dismiss() }
        }
    }

    private fun dismiss() {
        // Settings open only while an activity is attached. popToSection still runs without one,
        // so a detached fragment pops back without opening settings.
        activity?.let {
            IntentLauncher.openAppSettings(it)
        }
        popToSection()
    }
}
