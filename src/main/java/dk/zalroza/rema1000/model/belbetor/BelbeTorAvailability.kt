/*
 * Flags for belbeTor and QR availability and for active or previous jobs.
 */
package dk.zalroza.rema1000.model.belbetor

data class BelbeTorAvailability(
    val belbeTorAvailable: Boolean,
    val qrAvailable: Boolean,
    val hasActiveBelbeTorJobs: Boolean,
    val hasActiveQrJobs: Boolean,
    val hasPreviousBelbeTorJobs: Boolean,
)
