/*
 * Acts as an RxJava retry predicate: a failed call is tried again only when the failure is an
 * IOException and the retry limit is not yet reached.
 */
package dk.zalroza.rema1000.service.error

import io.reactivex.functions.BiPredicate
import timber.log.Timber
import java.io.IOException

class IOExceptionRetryPredicate(
    private val mRetryLimit: Int
) : BiPredicate<@JvmSuppressWildcards Int, @JvmSuppressWildcards Throwable> {

    companion object {
        @JvmStatic
        val default = IOExceptionRetryPredicate(3)
    }

    /**
     * Retries while retryCount is below the limit, so with the default limit of 3, any count of 3
     * or more stops retrying.
     */
    override fun test(retryCount: Int, throwable: Throwable): Boolean =
        (throwable is IOException && retryCount < mRetryLimit)
            .also { retry ->
                if (retry) {
                    Timber.d("Retrying... (attempt %d)", retryCount)
                }
            }

}
