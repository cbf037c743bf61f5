/*
 * Logs a fixed error message through Timber and leaves out the received Throwable's details.
 */
package app.address

import timber.log.Timber

private object UpdateFailureLogger : Function1<Throwable, Unit> {
        override operator fun invoke(p1: Throwable) = Timber.e("Update failed")
    }
