/*
 * Offers two buttons that each report a JobShoppingType back to the caller. "Use" gives SELF_SCAN
 * and "continue" gives REGULAR. Both go through navigateWithResult under the key
 * "self_scan_payment_notice", and both click subscriptions are held in mDisposables.
 */
package app.belbetor

import android.os.Bundle
import android.view.View
import app.rx.plusAssign
import app.screens.BaseBlurFragment
import dk.zalroza.rema1000.databinding.ContextBelbeTorPaymentNoticeBinding
import dk.zalroza.rema1000.model.job.JobShoppingType
import clicks.ViewClicks

class BelbeTorPaymentNoticeFragment : HiltContentFragment<ContextBelbeTorPaymentNoticeBinding, BaseBlurFragment.FragmentListener>() {

    override fun getContentClass(): Class<ContextBelbeTorPaymentNoticeBinding> {
        return ContextBelbeTorPaymentNoticeBinding::class.java
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this.contentBinding
        applyEndMargin(binding.belbeTorPaymentNoticeTitle)

        mDisposables +=
            ViewClicks.clicks(binding.belbeTorPaymentNoticeButtonUseBelbeTor)
                .subscribe { onShoppingTypeSelected(JobShoppingType.SELF_SCAN) }

        mDisposables +=
            ViewClicks.clicks(binding.belbeTorPaymentNoticeButtonContinue)
                .subscribe { onShoppingTypeSelected(JobShoppingType.REGULAR) }
    }

    private fun onShoppingTypeSelected(type: JobShoppingType) {
        // The caller reads the chosen type from the result bundle under "shopping_type".
        navigateWithResult("self_scan_payment_notice") { result ->
            result.putSerializable("shopping_type", type)
        }
    }

    companion object

}
