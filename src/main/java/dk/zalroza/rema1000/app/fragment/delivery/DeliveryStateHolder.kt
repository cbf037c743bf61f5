/*
 * Lets a screen reach the current delivery through a DeliveryController. Its default methods
 * forward to the controller, or do nothing when getController returns null. DeliveryState bundles
 * the job with its availability and an optional basket. The runWithState helpers hand the job to a
 * callback only when a state exists.
 */
package dk.zalroza.rema1000.app.fragment.delivery

import app.util2.ResultCallback
import app.util2.Transform
import dk.zalroza.rema1000.model.job.Job
import dk.zalroza.rema1000.model.job.JobShoppingType
import dk.zalroza.rema1000.model.belbetor.BelbeTorAvailability
import dk.zalroza.rema1000.model.belbetor.BelbeTorBasket

interface DeliveryStateHolder {

    fun getController(): DeliveryController?

    fun getState(): DeliveryState? = getController()?.getState()

    /**
     * Returns null both when there is no state and when the transform returns null, so callers
     * cannot tell these cases apart. runWithStateOr below returns the caller's default instead.
     */
    @Suppress("UNCHECKED_CAST")
    fun <R : Any?> runWithState(action: Transform<Job, R>): R? = when (val state = getState()) {
        null -> null
        else -> action.transform(state.job)
    }

    @Suppress("UNCHECKED_CAST")
    fun <R : Any?> runWithStateOr(action: Transform<Job, R>, default: R): R = when (val state = getState()) {
        null -> default
        else -> action.transform(state.job)
    }

    /**
     * Android view specific
     */
    fun renderState(state: DeliveryState) {
    }

    /**
     * Android view specific
     */
    fun renderCurrentState() {
        // Does nothing when no state exists. The default renderState is empty, so nothing is drawn
        // unless an implementer overrides it.
        getState()?.let { renderState(it) }
    }

    fun runWithStateVoid(action: ResultCallback<Job>) {
        getState()?.let { action.onResult(it.job) }
    }

    fun onNext() {
        getController()?.onNext()
    }

    fun onDone() {
        getController()?.onDone()
    }

    fun payIfReady() {
        getController()?.payIfReady()
    }

    fun continueJob() {
        getController()?.continueJob()
    }

    fun selectIndex(selectIndex: Int) {
        getController()?.selectItem(selectIndex)
    }

    fun setShoppingType(shoppingType: JobShoppingType) {
        getController()?.setShoppingType(shoppingType)
    }

    fun showPaymentScreen() {
        getController()?.showPaymentScreen()
    }

    interface DeliveryController {

        fun getState(): DeliveryState?

        fun onNext()

        fun onDone()

        fun payIfReady()

        fun continueJob()

        fun showPaymentScreen()

        fun selectItem(selectIndex: Int)

        fun setShoppingType(shoppingType: JobShoppingType)
    }

    /**
     * basket may be null, in which case getBasketStatus also returns null.
     */
    class DeliveryState(@JvmField val job: Job, @JvmField val availability: BelbeTorAvailability, @JvmField val basket: BelbeTorBasket?) {

        fun getBasketStatus(): BelbeTorBasket.Status? = basket?.status

        val isCompletedAndRated: Boolean
            get() = job.status == Job.Status.COMPLETED && job.deliveryGuy.hasRated()

        override fun toString(): String {
            return "Job: %s\nBasket: %s\nAvailability: %s".format(job, basket, availability)
        }
    }
}
