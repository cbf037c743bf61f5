/*
 * Logs the app-switch Uri at debug level and returns nothing.
 */
package app.bratetix

import android.net.Uri
import timber.log.Timber

private object LogAppSwitch : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        Timber.d("Self scan app switch uri: $uri")
    }
}
