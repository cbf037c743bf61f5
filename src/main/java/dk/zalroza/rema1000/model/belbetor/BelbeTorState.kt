/*
 * Holds setup status, an optional store id and a first-job onboarding flag.
 */
package dk.zalroza.rema1000.model.belbetor

data class BelbeTorState(
    val isConfigured: Boolean,
    val storeId: Int?,
    val showFirstJobOnboarding: Boolean,
)
