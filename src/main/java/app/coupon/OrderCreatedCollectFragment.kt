/*
 * Bottom sheet shown after an order for collection is created. It shows a marked-up disclaimer.
 * Continue navigates to OrderDetailsFragment for the same order_id and asks it to show the
 * notification permission context. Binding runs directly in onViewCreated through withBinding.
 */
package app.coupon

import android.os.Bundle
import android.view.View
import app.resources.ResourceIds
import dk.zalroza.rema1000.analytics.Analytics
import dk.zalroza.rema1000.databinding.FragmentOrderCreatedCollectBinding
import app.screens.SectionFragment
import javax.inject.Inject
import markup.MarkupFormatter

class OrderCreatedCollectFragment : HiltBindingSheet<FragmentOrderCreatedCollectBinding, SectionFragment.SectionHost>() {

    override fun getScreen(): Analytics.Screen = Analytics.Screen.ORDER_CREATED_STATUS

    override fun getBindingClass(): Class<FragmentOrderCreatedCollectBinding> = FragmentOrderCreatedCollectBinding::class.java

    @Inject
    lateinit var boldWrench: MarkupFormatter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        withBinding {
            it.bindContent()
        }
    }

    private fun FragmentOrderCreatedCollectBinding.bindContent() {
        // resolvePair chooses between the localized text and its fallback. If it returns null, the
        // !! below throws NullPointerException.
        val localized = stringFormatter.resolvePair(
            getString(ResourceIds.ORDER_CREATED_DISCLAIMER),
            getString(ResourceIds.ORDER_CREATED_DISCLAIMER_FALLBACK)
        )
        // boldWrench applies the markup before the text is set.
        orderCreatedCollectDisclaimer.setText(boldWrench.format(localized!!))

        orderCreatedCollectContinue.setOnClickListener {
            navigateToNotificationPermission()
        }
    }

    private fun navigateToNotificationPermission() {
        // With no host or navigator2, the safe calls make the tap do nothing. getInt yields 0 when
        // "order_id" is absent from the arguments.
        host?.navigator2
            ?.navigateTo(OrderDetailsFragment::class.java)
            ?.withInt("order_id", safeArguments.getInt("order_id"))
            ?.withBoolean("show_notification_permission_context", true)
    }

}
