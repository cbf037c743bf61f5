/*
 * Defines a closed set of events as a sealed hierarchy, so a `when` over them can be checked for
 * exhaustiveness; store lookup and payment outcomes form nested sealed groups.
 */
package dk.zalroza.rema1000.model.belbetor

import android.net.Uri

sealed interface BelbeTorEvent {

    data object ConfigurationSuccessful : BelbeTorEvent

    sealed interface LocateStore : BelbeTorEvent {
        data object Cancelled : LocateStore
        data class Success(@JvmField val storeId: Int) : LocateStore
    }

    data class AppSwitch(@JvmField val uri: Uri) : BelbeTorEvent
    data class LeftStoreLocation(val hasItemsInBasket: Boolean) : BelbeTorEvent

    sealed interface Payment : BelbeTorEvent {
        data object Success : Payment
        data object Failure : Payment
        data object Cancelled : Payment
    }

    data class EditBasket(@JvmField val jobId: Int) : BelbeTorEvent

    data class Error(@JvmField val message: String) : BelbeTorEvent
}
