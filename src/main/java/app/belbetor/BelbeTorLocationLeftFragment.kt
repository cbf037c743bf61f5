/*
 * Shows a context screen that cannot be dismissed and has its close button hidden, so the OK
 * button is the only way out. Pressing OK tells the host through onConfirmed when the host
 * implements BelbeTorLocationListener, then pops back to the section.
 */
package app.belbetor

import android.os.Bundle
import android.view.View
import app.screens.BaseBlurFragment
import com.jakewharton.rxbinding3.view.clicks
import dk.zalroza.rema1000.databinding.ContextBelbeTorLocationLeftBinding
import dk.zalroza.rema1000.databinding.FragmentContextBinding
import io.reactivex.rxkotlin.plusAssign

class BelbeTorLocationLeftFragment : HiltBindingFragment<ContextBelbeTorLocationLeftBinding, BelbeTorLocationLeftFragment.BelbeTorLocationListener>() {

	interface BelbeTorLocationListener : BaseBlurFragment.FragmentListener {
		fun onConfirmed()
	}

	override fun getContentClass(): Class<ContextBelbeTorLocationLeftBinding> {
		return ContextBelbeTorLocationLeftBinding::class.java
	}

	override fun isDismissible(): Boolean = false

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		(binding as FragmentContextBinding).contextButtonClose.visibility = View.GONE

		// The click subscription is kept in mDisposables together with the fragment's other
		// subscriptions.
		mDisposables += contentBinding.belbeTorLocationLeftOk.clicks().subscribe {
			onOk()
		}
	}

	private fun onOk() {
		(host as? BelbeTorLocationListener)?.onConfirmed()
		// This runs even when the host is not a listener, so the screen always closes.
		popToSection()
	}
}
