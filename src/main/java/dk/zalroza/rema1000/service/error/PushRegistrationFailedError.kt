/*
 * Wraps the cause of a failed push registration in a VigoError with a fixed message.
 */
package dk.zalroza.rema1000.service.error

class PushRegistrationFailedError(cause: Throwable) : VigoError(cause) {

    override val message get() = "Push registration failed"
}
