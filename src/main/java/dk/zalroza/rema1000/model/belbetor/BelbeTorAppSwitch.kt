/*
 * Each subclass is an app-switch target carrying a path; queryParameters defaults to empty.
 */
package dk.zalroza.rema1000.model.belbetor

sealed class BelbeTorAppSwitch(val path: String) {
    data object Configure : BelbeTorAppSwitch("configure")
    data object Payment : BelbeTorAppSwitch("payment")
    /**
     * Same "payment" path as Payment; only its showQrForJobId query parameter tells them apart.
     */
    data class PaymentValidation(val jobId: Int) : BelbeTorAppSwitch("payment") {
        override val queryParameters: Map<String, Any>
            get() = mapOf(
                "showQrForJobId" to jobId
            )
    }
    data object LocateStore : BelbeTorAppSwitch("locatestore")

    open val queryParameters: Map<String, Any>
        get() = emptyMap()
}
