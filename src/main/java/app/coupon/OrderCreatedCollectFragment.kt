package app.coupon

import android.os.Bundle
import android.view.View
import app.resources.ResourceIds
import dk.zalroza.rema1000.analytics.Analytics
import dk.zalroza.rema1000.databinding.FragmentOrderCreatedCollectBinding
import host.SheetHost.NavigatorListener
import javax.inject.Inject
import markup.MarkupFormatter

class OrderCreatedCollectFragment : HiltBindingSheet<FragmentOrderCreatedCollectBinding, NavigatorListener>() {

    override val screen: Analytics.Screen
        get() = Analytics.Screen.ORDER_CREATED_STATUS

    override val bindingClass: Class<FragmentOrderCreatedCollectBinding> = FragmentOrderCreatedCollectBinding::class.java

    @Inject
    lateinit var boldWrench: MarkupFormatter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        withBinding {
            it.bindContent()
        }
    }

    private fun FragmentOrderCreatedCollectBinding.bindContent() {
        val localized = stringFormatter.formatPair(
            getString(ResourceIds.ORDER_CREATED_DISCLAIMER),
            getString(ResourceIds.ORDER_CREATED_DISCLAIMER_FALLBACK)
        )
        // The !! throws NullPointerException if formatPair returns null for both strings.
        orderCreatedCollectDisclaimer.text = boldWrench.format(localized!!)

        orderCreatedCollectContinue.setOnClickListener {
            navigateToNotificationPermission()
        }
    }

    private fun navigateToNotificationPermission() {
        // The safe calls make navigation a no-op when there is no listener or navigator. getInt
        // returns 0 when "order_id" is absent from args.
        fragmentListener?.navigator
            ?.toScreen(OrderDetailsFragment::class.java)
            ?.asForward()
            ?.put("order_id", args.getInt("order_id"))
            ?.flag("show_notification_permission_context", true)
    }

}
