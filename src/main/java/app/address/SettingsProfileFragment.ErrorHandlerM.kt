/*
 * Passes every Throwable it receives to the fragment's handleError, acting as an error callback.
 */
package app.address

private class ErrorHandlerM(private val receiver: SettingsProfileFragment) : Function1<Throwable, Unit> {
        fun onError(e: Throwable) = receiver.handleError(e)

        override operator fun invoke(p1: Throwable) = onError(p1)
    }
