package app.coupon

import app.util2.ResultCallback2
import dk.zalroza.rema1000.app.fragment.delivery.DeliveryContactActions
import dk.zalroza.rema1000.model.job.Job

/**
 * For Java classes implementing DeliveryContactActions: without -Xjvm-default=all the Kotlin
 * interface's default body is invisible to Java, so they override callDeliveryContact and pass it
 * here; it runs the interface's own default body with every other member forwarded to them.
 */
object DeliveryContactCalls {

    @JvmStatic
    fun callDeliveryContact(actions: DeliveryContactActions, job: Job, contactType: Int, onAllowed: ResultCallback2<String?>) {
        Delegate(actions).callDeliveryContact(job, contactType, onAllowed)
    }

    private class Delegate(actions: DeliveryContactActions) : DeliveryContactActions by actions {
        override fun callDeliveryContact(job: Job, contactType: Int, onAllowed: ResultCallback2<String?>) =
            super.callDeliveryContact(job, contactType, onAllowed)
    }
}
