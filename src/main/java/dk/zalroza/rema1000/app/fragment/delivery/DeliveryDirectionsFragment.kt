/*
 * Shows two buttons that open a maps app and then pop back to the section. One uses the customer
 * coordinates from the fragment arguments. The other uses the favourite store address of the
 * session user. Both click subscriptions are collected in mDisposables.
 */
package dk.zalroza.rema1000.app.fragment.delivery

import android.os.Bundle
import android.view.View
import app.rx.plusAssign
import app.screens.BaseBlurFragment.FragmentListener
import app.util2.IntentLauncher
import services.SessionManager
import dagger.hilt.android.AndroidEntryPoint
import dk.zalroza.rema1000.databinding.ContextDeliveryDirectionsBinding
import dk.zalroza.rema1000.model.user.User
import javax.inject.Inject
import com.jakewharton.rxbinding3.view.clicks

@AndroidEntryPoint
class DeliveryDirectionsFragment : HiltBaseFragment2<ContextDeliveryDirectionsBinding, FragmentListener>() {
    companion object
    @Inject
    lateinit var userControl: SessionManager
    override fun getContentClass(): Class<ContextDeliveryDirectionsBinding> =
        ContextDeliveryDirectionsBinding::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contentBinding.apply { 
            mDisposables += directionsButtonStore.clicks().subscribe { openStoreAddress() }
            mDisposables += directionsButtonCustomer.clicks().subscribe { openCustomerAddress() }
        }
    }

    private fun openCustomerAddress() {
        // With no attached context there is nothing to launch the maps intent from, so the click
        // does nothing.
        val c = context ?: return 
        IntentLauncher.openMapsAt(
            c,
            safeArguments.getDouble("customer_address_latitude"),
            safeArguments.getDouble("customer_address_longitude")
        )
        popToSection()
    }

    private fun openStoreAddress() {
        val c = context ?: return 
        // The store address arrives asynchronously, so the pop happens only after the user loads.
        // A failed load goes to handleError and leaves this screen in place.
        mDisposables += userControl.getUser().subscribe({ user: User ->
            IntentLauncher.openMapsQuery(c, user.favoriteMetaStoreAddress)
            popToSection()
        }, ::handleError)
    }
}
